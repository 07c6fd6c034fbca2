package com.s8.s8launcher.note8;

/** What a FolderNameComparator is made for. */
interface GridOwner {
}
