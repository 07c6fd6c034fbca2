package com.s8.s8launcher.note8;

/** What an AppNameComparator2 is made for. */
interface GridOwner {
}
