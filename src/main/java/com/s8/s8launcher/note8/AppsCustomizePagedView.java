package com.s8.s8launcher.note8;

/** The all-apps drawer. For now only its switch that sends every new app to the desktop. */
public class AppsCustomizePagedView {
    /** True: every installed app gets a desktop icon; false: only games (to the game folder). */
    public static boolean addAllNewApps = true;
}
