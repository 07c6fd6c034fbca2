// Stand-in for the ad SDK's install recorder (install attribution): logs the package, keeps nothing.
package com.s.install;

import android.content.Context;
import android.util.Log;

public final class InstallRecorder {
    private static InstallRecorder instance;

    public static InstallRecorder get(Context context) {
        if (instance == null) {
            instance = new InstallRecorder();
        }
        return instance;
    }

    public void record(String packageName) {
        Log.d("InstallRecorder", packageName);
    }
}
