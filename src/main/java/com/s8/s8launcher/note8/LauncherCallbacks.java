package com.s8.s8launcher.note8;

/** Marks what holds the Launcher's state (LauncherStateHolder). */
interface LauncherCallbacks {
}
