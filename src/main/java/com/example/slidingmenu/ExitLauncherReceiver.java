/*
 * On the exit-launcher broadcast, finishes the given activity and then kills the app's own
 * process; any other action or a null intent is ignored.
 */
package com.example.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

final class ExitLauncherReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    ExitLauncherReceiver(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null
                && TextUtils.equals(intent.getAction(),
                        "com.s8.s8launcher.note8.broadcast.action_exit_launcher")) {
            activity.finish();
            // The process is killed right after finish, so it ends without waiting for the
            // activity's normal teardown.
            Process.killProcess(Process.myPid());
        }
    }
}
