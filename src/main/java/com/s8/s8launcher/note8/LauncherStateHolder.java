package com.s8.s8launcher.note8;

/**
 * The counter starts at zero for each new holder.
 */
final class LauncherStateHolder implements LauncherCallbacks {
	int count;

	final Launcher launcher;
	
	LauncherStateHolder(Launcher launcher)
	{
		this.launcher = launcher;
		this.count = 0;
	}
}
