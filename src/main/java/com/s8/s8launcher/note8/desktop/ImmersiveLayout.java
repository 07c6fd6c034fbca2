/*
 * show adds the overlay to the launcher's window manager as an application window, turns on
 * fullscreen, hides the bars and schedules removal 15 seconds later. While it is up,
 * SystemUiListener re-posts HideUiRunnable whenever the bars change, and DoubleTapListener
 * receives every touch. removeLayout turns fullscreen off, drops both pending callbacks and
 * detaches the view.
 */
package com.s8.s8launcher.note8.desktop;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.s8.s8launcher.note8.Launcher;
import com.s8.s8launcher.note8.util.GestureActions;

/**
 * Black full-screen overlay that intercepts all touches, re-hides the system
 * UI when it shows up and can remove itself after a delay.
 */
public final class ImmersiveLayout extends FrameLayout
{
    Runnable hideUiRunnable;
    /**
     * Set only when the context is a Launcher; show and removeLayout both dereference it.
     */
    Launcher launcher;
    Runnable removeRunnable;
    private Handler handler;
    private GestureDetector gestureDetector;

    public ImmersiveLayout(Context context)
    {
        super(context);
        // Bound to the looper of the thread that creates the view, where removeRunnable will run.
        handler = new Handler();
        hideUiRunnable = new HideUiRunnable(this);
        removeRunnable = new HideLayoutRunnable(this);
        gestureDetector = new GestureDetector(new DoubleTapListener(this));
        if (context instanceof Launcher)
            launcher = (Launcher) context;
        setBackgroundColor(Color.BLACK);
        setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));
    }

    public final boolean onTouchEvent(MotionEvent e)
    {
        return gestureDetector.onTouchEvent(e);
    }

    public final boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Always intercepts, so no child ever receives a touch and all gestures go to
        // onTouchEvent.
        return true;
    }

    public final void removeLayout()
    {
        // Any exception, such as from removing a view that is not attached, is ignored.
        try
        {
            // Both branches turn fullscreen off; API 16 and later also set the immersive flag and
            // a translucent navigation bar.
            if (Build.VERSION.SDK_INT < 16)
                GestureActions.setFullscreen(launcher, false);
            else
            {
                GestureActions.setFullscreen(launcher, false);
                launcher.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
                launcher.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            // hideUiRunnable was posted through the view by SystemUiListener and removeRunnable
            // through the handler, so each is removed from where it was queued.
            removeCallbacks(hideUiRunnable);
            handler.removeCallbacks(removeRunnable);
            launcher.getWindowManager().removeView(this);
        }
        catch (Exception localException)
        {
        }
    }

    /** Covers the launcher's window with the system bars hidden, until a double tap or the timeout. */
    public final void show()
    {
        launcher.getWindowManager().addView(this, new android.view.WindowManager.LayoutParams(
                android.view.WindowManager.LayoutParams.TYPE_APPLICATION));
        GestureActions.setFullscreen(launcher, true);
        hideUiRunnable.run();
        scheduleRemove();
    }

    public final void scheduleRemove()
    {
        // After 15000 ms, HideLayoutRunnable notifies the launcher and calls removeLayout.
        handler.postDelayed(removeRunnable, 15000L);
    }
}
