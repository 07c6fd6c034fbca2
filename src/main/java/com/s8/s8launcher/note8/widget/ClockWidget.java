/*
 * Draws an analog clock from three hand images and keeps them turning. A ClockHandsTicker posted
 * on the widget's Handler rotates the hands and reposts itself each second. Time-tick, time-change
 * and time-zone broadcasts post it again, and a screen on/off receiver starts or stops that flow.
 * The attach, window-visibility and detach callbacks register and unregister both receivers, with
 * flags guarding each one. Tapping the minute hand starts whichever clock app findAlarmIntent
 * located at construction.
 */
package com.s8.s8launcher.note8.widget;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.s8.s8launcher.note8.DragFrameLayout;

public final class ClockWidget extends DragFrameLayout {
    /**
     * Null when no listed clock activity exists and is exported; the click listener then does
     * nothing.
     */
    Intent alarmIntent;
    /**
     * Display size captured once in the constructor; the ticker checks the widget's window
     * position against it.
     */
    int screenHeight;
    int screenWidth;
    private final BroadcastReceiver screenReceiver;
    /**
     * These flags let register and unregister be called repeatedly, since unregisterReceiver
     * throws IllegalArgumentException for a receiver that is not registered.
     */
    private boolean screenRegistered;
    private boolean timeTickRegistered;
    private final BroadcastReceiver timeTickReceiver;
    ImageView hourHand;
    ImageView minuteHand;
    ImageView secondHand;
    ClockHandsTicker ticker;
    /**
     * Created in the constructor, so it runs on the Looper of the thread that built the view.
     */
    Handler handler;

    public ClockWidget(Context context) {
        super(context);
        this.timeTickReceiver = new TimeTickReceiver(this);
        this.screenReceiver = new ScreenReceiver(this);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        LayoutInflater.from(context).inflate(com.s8.s8launcher.note8.R.layout.note8_clock_hand_layout, this);
        this.hourHand = (ImageView) findViewById(com.s8.s8launcher.note8.R.id.clock_hand_hour);
        this.minuteHand = (ImageView) findViewById(com.s8.s8launcher.note8.R.id.clock_hand_min);
        this.secondHand = (ImageView) findViewById(com.s8.s8launcher.note8.R.id.clock_hand_sec);
        this.ticker = new ClockHandsTicker(this);
        this.handler = new Handler();
        // Looked up once here, so a clock app installed later is only seen by a newly created
        // widget.
        this.alarmIntent = findAlarmIntent(context);
        this.minuteHand.setOnClickListener(new AlarmClickListener(this));
    }

    protected final void onAttachedToWindow() {
        // Starts the ticker chain as soon as the widget is attached.
        if (!(this.handler == null || this.ticker == null)) {
            this.handler.post(this.ticker);
        }
        registerTimeTick();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        if (!this.screenRegistered) {
            getContext().registerReceiver(this.screenReceiver, filter);
            this.screenRegistered = true;
        }
        super.onAttachedToWindow();
    }

    protected final void onWindowVisibilityChanged(int visibility) {
        // Only GONE stops the ticker and time receiver; INVISIBLE leaves them running.
        if (visibility == View.VISIBLE) {
            if (!(this.ticker == null || this.handler == null)) {
                this.handler.post(this.ticker);
                registerTimeTick();
            }
        } else if (View.GONE == visibility && !(this.ticker == null || this.handler == null)) {
            unregisterTimeTick();
            this.handler.removeCallbacks(this.ticker);
        }
        super.onWindowVisibilityChanged(visibility);
    }

    protected final void onDetachedFromWindow() {
        unregisterTimeTick();
        if (this.screenRegistered) {
            // Cleared here so a later attach registers the screen receiver again.
            getContext().unregisterReceiver(this.screenReceiver);
            this.screenRegistered = false;
        }
        if (!(this.handler == null || this.ticker == null)) {
            this.handler.removeCallbacks(this.ticker);
        }
        super.onDetachedFromWindow();
    }

    final void registerTimeTick() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        if (!this.timeTickRegistered) {
            // getHandler() is the view's handler once attached; a null handler makes the
            // broadcasts arrive on the main thread.
            getContext().registerReceiver(this.timeTickReceiver, filter, null, getHandler());
            this.timeTickRegistered = true;
        }
    }

    final void unregisterTimeTick() {
        if (this.timeTickRegistered) {
            getContext().unregisterReceiver(this.timeTickReceiver);
            this.timeTickRegistered = false;
        }
    }

    // Probes known clock apps; the last exported match is launched on click.
    private static Intent findAlarmIntent(Context context) {
        // Stays false unless at least one row resolves to an exported activity.
        boolean find = false;
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER");
        String[][] clocks = new String[][]{new String[]{"HTC Alarm Clock", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl"}, new String[]{"Standar Alarm Clock", "com.android.deskclock", "com.android.deskclock.AlarmClock"}, new String[]{"Froyo Nexus Alarm Clock", "com.google.android.deskclock", "com.android.deskclock.DeskClock"}, new String[]{"Moto Blur Alarm Clock", "com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock"}, new String[]{"Samsung Galaxy Clock", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage"}, new String[]{"google 2.1 Clock", "com.android.deskclock", "com.android.deskclock.DeskClock"}, new String[]{"google 5.0 Clock", "com.android.deskclock", "com.android.deskclock.DockClock"}, new String[]{"emulator 2.1 Clock", "com.android.alarmclock", "com.android.alarmclock.AlarmClock"}, new String[]{"alarmclock", "com.android.alarmclock", "AlarmClock"}, new String[]{"Clock", "com.android.clock", "Clock"}, new String[]{"desk_AlarmClock", "com.android.deskclock", "AlarmClock"}, new String[]{"zte", "zte.com.cn.alarmclock", "AlarmClock"}, new String[]{"com.google.android.deskclock", "com.google.android.deskclock", "com.android.deskclock.AlarmClock"}, new String[]{"motorola", "com.motorola.blur.alarmclock", "AlarmClock"}, new String[]{"sonyericsson", "com.sonyericsson.organizer", "Organizer_WorldClock"}};
        int length = clocks.length;
        // Every row is tried with no early exit: if both com.android.deskclock.AlarmClock and
        // com.android.deskclock.DeskClock resolve and are exported, the later DeskClock row is
        // kept.
        for (int i = 0; i < length; i++) {
            // Column 0 is only a display name and is never read; columns 1 and 2 give the package
            // and class.
            String p = clocks[i][1];
            String c = clocks[i][2];
            try {
                ComponentName cn = new ComponentName(p, c);
                ActivityInfo ai = packageManager.getActivityInfo(cn, PackageManager.GET_META_DATA);
                // Activities that are not exported cannot be started from this app, so they are
                // skipped.
                if (ai.exported) {
                    intent.setComponent(cn);
                    find = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        // The intent keeps MAIN and LAUNCHER with the chosen explicit component.
        if (find) {
            return intent;
        }
        return null;
    }
}
