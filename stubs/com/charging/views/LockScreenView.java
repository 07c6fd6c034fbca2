// Stand-in for the charging-screen ad SDK's lock-screen view: its ads are never enabled.
package com.charging.views;

import android.content.Context;

public final class LockScreenView {

    public static boolean isAdEnabled(Context context) {
        return false;
    }
}
