/*
 * A final class that declares no members or constructors.
 */
package com.s8.s8launcher.note8;

public final class LauncherConstants {
}
