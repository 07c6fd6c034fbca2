package com.s8.s8launcher.note8;

/** What a ModelHolder holds. */
interface ModelSource {
}
