// Stand-in for the ad SDK's build flags: the install notifier shows ads, so it is off.
package com.s.config.flags;

public final class AdFlags {
    public static boolean notifyOnInstall = false;
}
