// Stand-in for the vendor base library's feature flags: the persistent notification is available
// (the user's own setting still decides whether it shows).
package com.s.base.config;

public final class FeatureConfig {
    public static boolean persistentNotificationEnabled = true;
}
