/*
 * Runnable wrapper that calls refreshSettings on the held activity, so a refresh can be posted; it
 * runs on whatever thread executes it.
 */
package com.s8.s8launcher.note8;

final class LauncherSettingRunnable implements Runnable {
    final LauncherSetting launcherSetting;

    LauncherSettingRunnable(LauncherSetting launcherSetting) {

        this.launcherSetting = launcherSetting;
    }

    @Override
    public final void run() {
        this.launcherSetting.refreshSettings();
    }
}
