/*
 * Runs the unlock check on a new background thread and reports progress to a Handler through arg1
 * codes, and every message carries the same TrialStatus object. The pro key is checked first, and
 * the one-day trial only when no key is found. cancelTrial sets a flag that suppresses further
 * messages but does not stop the thread.
 */
package com.s8.s8launcher.note8.drawer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.util.AdUtils;

/**
 * The trial checker (kept under the name its callers use). It checks, off the UI thread, whether
 * the pro key app is installed and whether the one-day trial earned through the browser offer is
 * running, and reports to the handler: arg1 1 = status text, 2 = count of checks done, 3 = done
 * (TrialStatus.completed tells whether one of them passed).
 */
public class FontHelper {
    private static final String PRO_KEY = "com.s8.s8launcher.note8.prokey";
    private static final String PRO_PERMISSION = "com.s8.s8launcher.note8.PREMIUN_KEY";
    private static final String TRIAL_APP = "com.uc.browser.en";
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long TRIAL_LENGTH = 24L * 60L * 60L * 1000L;

    private static FontHelper instance;

    /**
     * Volatile, so the worker thread sees a cancelTrial made from another thread.
     */
    private volatile boolean cancelled;

    public static synchronized FontHelper getInstance() {
        if (instance == null) {
            instance = new FontHelper();
        }
        return instance;
    }

    public void startTrialCheck(final Context context, final Handler handler) {
        // Reset at each start, so an earlier cancel does not silence a new check; because the flag
        // is shared by the singleton, a cancel stops the messages of every running check.
        cancelled = false;
        final Context app = context.getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                // One status object is changed and sent again at each step, so a receiver reading
                // an earlier message sees the latest values, not a snapshot.
                TrialStatus status = new TrialStatus();
                status.statusMessage = "Checking the pro key";
                send(handler, 1, status);
                boolean passed = AdUtils.hasProKey(app, PRO_KEY, PRO_PERMISSION);
                status.count++;
                send(handler, 2, status);
                if (!passed) {
                    status.statusMessage = "Checking the one-day trial";
                    send(handler, 1, status);
                    passed = isTrialRunning(app);
                    status.count++;
                    send(handler, 2, status);
                }
                status.completed = passed;
                status.statusMessage = passed ? "Unlocked" : "No key and no trial found";
                send(handler, 1, status);
                // The final text (arg1 1) always goes out before the done message (arg1 3), and
                // completed is already set when the done message arrives.
                send(handler, 3, status);
            }
        }.start();
    }

    /** The trial runs for one day from the install time recorded for the offered app. */
    static boolean isTrialRunning(Context context) {
        long start = AppSettings.getUcTrialTime(context);
        // Both an unset start (0) and an offer that was only clicked (-1) fail start > 0. Example:
        // an elapsed time of 86,340,000 ms is under 86,400,000, so the trial still runs, but only
        // if the offered app is still installed.
        return start > 0L && System.currentTimeMillis() - start < TRIAL_LENGTH
                && AdUtils.isAppInstalled(context, TRIAL_APP);
    }

    private void send(Handler handler, int what, TrialStatus status) {
        // Checked before each message, so a cancel takes effect at the next send.
        if (cancelled) {
            return;
        }
        // The code goes into arg1 while what keeps its default, so the receiver has to switch on
        // arg1.
        Message message = handler.obtainMessage();
        message.arg1 = what;
        message.obj = status;
        handler.sendMessage(message);
    }

    public void cancelTrial() {
        cancelled = true;
    }
}
