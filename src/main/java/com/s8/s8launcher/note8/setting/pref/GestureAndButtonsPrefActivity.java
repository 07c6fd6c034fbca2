/*
 * Shows the gesture and button settings screen and colours the status bar on API 19 and later. It
 * wires each gesture preference to a click listener and builds summaries from the actions stored
 * in AppSettings, in onCreate and again in onResume. The two turn-off checkboxes share one device
 * admin. Their listeners call setDeviceAdminEnabled, and the grant result returns through
 * onActivityResult under code 1001 or 1002. A removal clears deviceAdminEnabled, which blocks new
 * requests until ResetRunnable runs a second later. Clicks on the gated preferences are reported
 * from onPreferenceTreeClick once prefsReady is set.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import com.s8.s8launcher.note8.R;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.s8.s8launcher.note8.DeviceAdminHomeButtonReceiver;
import com.s8.s8launcher.note8.Launcher;
import com.s8.s8launcher.note8.LauncherSetting;
import com.s8.s8launcher.note8.gesture.AppChooserActivity;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.util.GestureActions;
import com.umeng.analytics.MobclickAgent;

import java.net.URISyntaxException;

import static ads.base.core.util.log.AdLog.Log;
import static com.s8.s8launcher.note8.util.AnalyticsUtils.logEvent;

public class GestureAndButtonsPrefActivity extends PreferenceActivity {

    /**
     * Any of these may be null if the XML lacks its key, so registration and summary code check
     * each one first.
     */
    private Preference swipeDownPref;
    private Preference swipeUpPref;
    private Preference pinchInPref;
    private Preference pinchOutPref;
    private Preference desktopDoubleTapPref;
    private Preference longPressMenuPref;
    private Preference twoFingersUpPref;
    private Preference twoFingersDownPref;
    private Preference twoFingersRotateCcwPref;
    private Preference twoFingersRotateCwPref;
    
    /**
     * Set at the end of onCreate. Until then the pinch, double-tap and two-finger summaries are
     * skipped and gated clicks are not reported.
     */
    private boolean prefsReady = false;
    
    /* package */ CheckBoxPreference homeButtonTurnOffPref;
    /* package */ CheckBoxPreference desktopDoubleTapTurnOffPref;
    
    /**
     * The admin receiver component, built just before each request or removal and set to null
     * again after a removal.
     */
    private ComponentName adminComponent;
    /**
     * Gate for admin requests. It is false from a removal until performReset runs, and while it is
     * false an enable call does nothing.
     */
    boolean deviceAdminEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log("Ads_Position_GestureAndButtonsPrefActivity");
        Launcher.loadAds("GestureAndButton");
        // The preferences must be inflated before any findPreference lookup below.
        addPreferencesFromResource(R.xml.gesture_and_buttons_preferences);
        Window window = getWindow();
        // From API 21 the window draws the status bar background itself, so the translucent flag
        // is cleared and the bar gets status_bar_color.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        } else if (android.os.Build.VERSION.SDK_INT >= 19 && android.os.Build.VERSION.SDK_INT < 21) {
            ViewGroup container = (ViewGroup) findViewById(android.R.id.content);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = 0;
            // This is the platform's status_bar_height dimen; if it is not found, the height stays
            // 0 and no space is reserved.
            int identifierStatusHeight = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifierStatusHeight > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(identifierStatusHeight);
            }
            View content = container.getChildAt(0);
            if (content != null) {
                // Children of the android.R.id.content frame carry FrameLayout params, which the
                // cast relies on.
                FrameLayout.LayoutParams contentLp = (FrameLayout.LayoutParams) content.getLayoutParams();
                // Pushes the content below the bar: a 0 px margin with a 72 px bar becomes 72 px.
                // The height check skips a child that is already a bar-tall tint view, so the
                // margin is not added twice.
                if (contentLp != null && contentLp.topMargin < statusBarHeight
                        && contentLp.height != statusBarHeight) {
                    ViewCompat.setFitsSystemWindows(content, false);
                    contentLp.topMargin += statusBarHeight;
                    content.setLayoutParams(contentLp);
                }
            }
            // Child 0 is checked again. A view exactly as tall as the bar is reused as the tint;
            // otherwise a new view is inserted at index 0, where it draws under the content and
            // fills the margin gap.
            View statusBarTintView = container.getChildAt(0);
            if (statusBarTintView != null && statusBarTintView.getLayoutParams() != null
                    && statusBarTintView.getLayoutParams().height == statusBarHeight) {
                statusBarTintView.setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color));
            } else {
                statusBarTintView = new View(this);
                // The tint spans the full width and is exactly as tall as the status bar.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                statusBarTintView.setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_color));
                container.addView(statusBarTintView, 0, lp);
            }
        }
        swipeDownPref = findPreference("pref_guesture_swipe_down");
        if (swipeDownPref != null) {
            swipeDownPref.setOnPreferenceClickListener(new SwipeDownChooserListener(this));
        }
        swipeUpPref = findPreference("pref_guesture_swipe_up");
        if (swipeUpPref != null) {
            swipeUpPref.setOnPreferenceClickListener(new SwipeUpChooserListener(this));
        }
        pinchInPref = findPreference("pref_guesture_pinch_in");
        if (pinchInPref != null) {
            pinchInPref.setOnPreferenceClickListener(new PinchInChooserListener(this));
        }
        pinchOutPref = findPreference("pref_guesture_pinch_out");
        if (pinchOutPref != null) {
            pinchOutPref.setOnPreferenceClickListener(new PinchOutChooserListener(this));
        }
        desktopDoubleTapPref = findPreference("pref_guesture_desktop_double_tap");
        if (desktopDoubleTapPref != null) {
            desktopDoubleTapPref.setOnPreferenceClickListener(new DesktopDoubleTapChooserListener(this));
        }
        twoFingersUpPref = findPreference("pref_guesture_two_fingers_up");
        if (twoFingersUpPref != null) {
            twoFingersUpPref.setOnPreferenceClickListener(new TwoFingersUpChooserListener(this));
        }
        twoFingersDownPref = findPreference("pref_guesture_two_fingers_down");
        if (twoFingersDownPref != null) {
            twoFingersDownPref.setOnPreferenceClickListener(new TwoFingersDownChooserListener(this));
        }
        twoFingersRotateCcwPref = findPreference("pref_guesture_two_fingers_rotate_ccw");
        if (twoFingersRotateCcwPref != null) {
            twoFingersRotateCcwPref.setOnPreferenceClickListener(new TwoFingersRotateCcwChooserListener(this));
        }
        twoFingersRotateCwPref = findPreference("pref_guesture_two_fingers_rotate_cw");
        if (twoFingersRotateCwPref != null) {
            twoFingersRotateCwPref.setOnPreferenceClickListener(new TwoFingersRotateCwChooserListener(this));
        }
        longPressMenuPref = findPreference("pref_guesture_long_press_menu_button");
        if (longPressMenuPref != null) {
            longPressMenuPref.setOnPreferenceClickListener(new LongPressMenuChooserListener(this));
        }
        homeButtonTurnOffPref
                = (CheckBoxPreference) findPreference("pref_guesture_home_button_to_turn_off_screen");
        if (homeButtonTurnOffPref != null) {
            homeButtonTurnOffPref.setOnPreferenceClickListener(new HomeButtonTurnOffListener(this));
        }
        desktopDoubleTapTurnOffPref
                = (CheckBoxPreference) findPreference("pref_guesture_desktop_double_tap_to_turn_off_screen");
        if (desktopDoubleTapTurnOffPref != null) {
            desktopDoubleTapTurnOffPref.setOnPreferenceClickListener(new DesktopDoubleTapTurnOffListener(this));
        }
        // A preference keeps only the click listener set on it last, so these decide what a click
        // on each turn-off box does.
        homeButtonTurnOffPref
                = (CheckBoxPreference) findPreference("pref_guesture_home_button_to_turn_off_screen");
        if (homeButtonTurnOffPref != null) {
            homeButtonTurnOffPref
                    .setOnPreferenceClickListener(new HomeButtonTurnOffLauncherListener(this));
        }
        desktopDoubleTapTurnOffPref
                = (CheckBoxPreference) findPreference("pref_guesture_desktop_double_tap_to_turn_off_screen");
        if (desktopDoubleTapTurnOffPref != null) {
            desktopDoubleTapTurnOffPref
                    .setOnPreferenceClickListener(new DesktopDoubleTapTurnOffLauncherListener(this));
        }
        // Each gesture preference likewise keeps the setting listener set here as its click
        // listener.
        swipeDownPref = findPreference("pref_guesture_swipe_down");
        if (swipeDownPref != null) {
            swipeDownPref.setOnPreferenceClickListener(new SwipeDownSettingListener(this));
        }
        swipeUpPref = findPreference("pref_guesture_swipe_up");
        if (swipeUpPref != null) {
            swipeUpPref.setOnPreferenceClickListener(new SwipeUpSettingListener(this));
        }
        pinchInPref = findPreference("pref_guesture_pinch_in");
        if (pinchInPref != null) {
            pinchInPref.setOnPreferenceClickListener(new PinchInSettingListener(this));
        }
        pinchOutPref = findPreference("pref_guesture_pinch_out");
        if (pinchOutPref != null) {
            pinchOutPref.setOnPreferenceClickListener(new PinchOutSettingListener(this));
        }
        desktopDoubleTapPref = findPreference("pref_guesture_desktop_double_tap");
        if (desktopDoubleTapPref != null) {
            desktopDoubleTapPref.setOnPreferenceClickListener(new DesktopDoubleTapSettingListener(this));
        }
        twoFingersUpPref = findPreference("pref_guesture_two_fingers_up");
        if (twoFingersUpPref != null) {
            twoFingersUpPref.setOnPreferenceClickListener(new TwoFingersUpSettingListener(this));
        }
        twoFingersDownPref = findPreference("pref_guesture_two_fingers_down");
        if (twoFingersDownPref != null) {
            twoFingersDownPref.setOnPreferenceClickListener(new TwoFingersDownSettingListener(this));
        }
        twoFingersRotateCcwPref = findPreference("pref_guesture_two_fingers_rotate_ccw");
        if (twoFingersRotateCcwPref != null) {
            twoFingersRotateCcwPref.setOnPreferenceClickListener(new TwoFingersRotateCcwSettingListener(this));
        }
        twoFingersRotateCwPref = findPreference("pref_guesture_two_fingers_rotate_cw");
        if (twoFingersRotateCwPref != null) {
            twoFingersRotateCwPref.setOnPreferenceClickListener(new TwoFingersRotateCwSettingListener(this));
        }
        longPressMenuPref = findPreference("pref_guesture_long_press_menu_button");
        if (longPressMenuPref != null) {
            longPressMenuPref.setOnPreferenceClickListener(new LongPressMenuSettingListener(this));
        }
        // Set once every preference is wired; refreshSummaries and onPreferenceTreeClick both read
        // it.
        prefsReady = true;
        if (!prefsReady) {
            if (!AppSettings.isFeatureUnlocked(this)) {
                if (AppSettings.canUnlockFeature(this)) {
                    AppSettings.unlockFeature(this);
                  } else {
                    homeButtonTurnOffPref.setLayoutResource(R.layout.preference_locked);
                    markUnavailable(homeButtonTurnOffPref);
                }
            }
            desktopDoubleTapTurnOffPref.setLayoutResource(R.layout.preference_locked);
            markUnavailable(desktopDoubleTapTurnOffPref);
            pinchInPref.setLayoutResource(R.layout.preference_locked);
            markUnavailable(pinchInPref);
            pinchOutPref.setLayoutResource(R.layout.preference_locked);
            markUnavailable(pinchOutPref);
            desktopDoubleTapPref.setLayoutResource(R.layout.preference_locked);
            markUnavailable(desktopDoubleTapPref);
            twoFingersUpPref.setLayoutResource(R.layout.preference_locked);
            markUnavailable(twoFingersUpPref);
            twoFingersDownPref.setLayoutResource(R.layout.preference_locked);
            markUnavailable(twoFingersDownPref);
            twoFingersRotateCcwPref.setLayoutResource(R.layout.preference_locked);
            markUnavailable(twoFingersRotateCcwPref);
            twoFingersRotateCwPref.setLayoutResource(R.layout.preference_locked);
            markUnavailable(twoFingersRotateCwPref);
        }
        // Fills in the summaries now, and onResume repeats this after a return from another
        // screen.
        refreshSummaries();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume for the analytics session.
        MobclickAgent.onPause(this);
    }

    @Override
    @Deprecated
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference p) {
        // Every tree click is logged, and the gated preferences are also reported by key.
        // Listeners that return false let their clicks reach this method.
        LauncherSetting.logPreferenceTreeClick(p);
        if (prefsReady) {
            if (p == homeButtonTurnOffPref
                    || p == desktopDoubleTapTurnOffPref
                    || p == pinchInPref
                    || p == pinchOutPref
                    || p == desktopDoubleTapPref
                    || p == twoFingersUpPref
                    || p == twoFingersDownPref
                    || p == twoFingersRotateCcwPref
                    || p == twoFingersRotateCwPref) {
                LauncherSetting.onGatedPreferenceClick(p.getKey());
            }
        }
        return super.onPreferenceTreeClick(preferenceScreen, p);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored actions, since a chooser or another screen may have changed them
        // while this one was paused.
        refreshSummaries();
        MobclickAgent.onResume(this);
    }

    private void refreshSummaries() {
        // The label array is indexed by action number, so every stored action must be a valid
        // index into it.
        String[] actions = getResources().getStringArray(R.array.gesture_action_labels);
        if (swipeDownPref != null) {
            applySummary(AppSettings.getSwipeDownAction(this),
                    "pref_guesture_swipe_down_string", swipeDownPref, actions);
        }
        if (swipeUpPref != null) {
            applySummary(AppSettings.getSwipeUpAction(this),
                    "pref_guesture_swipe_up_string", swipeUpPref, actions);
        }
        // The pinch and double-tap summaries wait for prefsReady, which onCreate sets before its
        // own call here.
        if (prefsReady) {
            if (pinchInPref != null) {
                applySummary(AppSettings.getPinchInAction(this),
                        "pref_guesture_pinch_in_string", pinchInPref, actions);
            }
            if (pinchOutPref != null) {
                applySummary(AppSettings.getPinchOutAction(this),
                        "pref_guesture_pinch_out_string", pinchOutPref, actions);
            }
            if (desktopDoubleTapPref != null) {
                applySummary(AppSettings.getDesktopDoubleTapAction(this),
                        "pref_guesture_desktop_double_tap_string", desktopDoubleTapPref, actions);
            }
        }
        if (longPressMenuPref != null) {
            applySummary(AppSettings.getLongPressMenuButtonAction(this),
                    "pref_guesture_long_press_menu_button_string", longPressMenuPref, actions);
        }
        if (prefsReady) {
            if (twoFingersUpPref != null) {
                applySummary(AppSettings.getTwoFingersUpAction(this),
                        "pref_guesture_two_fingers_up_string", twoFingersUpPref, actions);
            }
            if (twoFingersDownPref != null) {
                applySummary(AppSettings.getTwoFingersDownAction(this),
                        "pref_guesture_two_fingers_down_string", twoFingersDownPref, actions);
            }
            if (twoFingersRotateCcwPref != null) {
                applySummary(AppSettings.getTwoFingersRotateCcwAction(this),
                        "pref_guesture_two_fingers_rotate_ccw_string", twoFingersRotateCcwPref, actions);
            }
            if (twoFingersRotateCwPref != null) {
                applySummary(AppSettings.getTwoFingersRotateCwAction(this),
                        "pref_guesture_two_fingers_rotate_cw_string", twoFingersRotateCwPref, actions);
            }
        }
    }

    /**
     * Sets one preference's summary from its stored action number, falling back to the plain label
     * when no custom name is found; for example, action 3 shows actions[3].
     */
    private void applySummary(int action, String stringKey,
            Preference pref, String[] actions) {
        // Action 6 keeps its label at index 2 of the stored value; action 7 keeps an intent URI.
        if (action == 6) {
            String value = AppSettings.getGestureActionString(this, stringKey);
            String[] parts = GestureActions.splitSemicolon(value);
            // A null split keeps the previous summary, and the stored value needs at least three
            // parts for index 2 to exist.
            if (parts != null) {
                pref.setSummary(parts[2]);
            }
        } else if (action == 7) {
            String actionName = null;
            try {
                // The URI is looked up by the preference's own key, not by stringKey.
                String value = AppSettings.getGestureIntentUri(this, pref.getKey());
                Intent intent = Intent.parseUri(value, 0);
                actionName = intent.getStringExtra("shortcut_extra_name");
                if (actionName == null) {
                    // The intent has no name extra, so the generic label for action 7 is shown; a
                    // malformed URI falls back the same way below.
                    actionName = actions[action];
                }
            } catch (URISyntaxException e) {
                actionName = actions[action];
            }
            pref.setSummary(actionName);
        } else {
            pref.setSummary(actions[action]);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 and 1002 are the codes the turn-off listeners hand to DeviceAdminConfirmListener. A
        // box is ticked only on RESULT_OK, so a cancelled request leaves it unchecked.
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    homeButtonTurnOffPref.setChecked(true);
                }
                break;
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    desktopDoubleTapTurnOffPref.setChecked(true);
                }
                break;
        }
    }

    /**
     * Removes the shared admin; the -1 request code plays no part on the removal path.
     */
    synchronized void disableDeviceAdmin(Context ctx) {
        setDeviceAdminEnabled(ctx, false, -1);
    }

    final synchronized void setDeviceAdminEnabled(
            Context ctx, boolean enable, int requestCode) {
        if (enable) {
            try {
                // Skipped while the block after a removal is still in force.
                if (deviceAdminEnabled) {
                    adminComponent = new ComponentName(ctx.getApplicationContext(),
                            DeviceAdminHomeButtonReceiver.class);
                    // The system admin screen is started for a result, so the grant or refusal
                    // returns to onActivityResult under requestCode. ctx must be an Activity; any
                    // failure, such as a cast error, is caught and nothing happens.
                    Intent i = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    i.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
                    ((Activity) ctx).startActivityForResult(i, requestCode);
                }
            } catch (Exception ex) {
            }
        } else {
            try {
                // Cleared before the removal, so any enable request made before the reset does
                // nothing.
                deviceAdminEnabled = false;
                // The component is built here as well, so the admin granted on an earlier visit
                // of this screen is removed too.
                adminComponent = new ComponentName(ctx.getApplicationContext(),
                        DeviceAdminHomeButtonReceiver.class);
                {
                    DevicePolicyManager mgr = ((DevicePolicyManager) ctx.getSystemService(
                            Context.DEVICE_POLICY_SERVICE));
                    mgr.removeActiveAdmin(adminComponent);
                }
                adminComponent = null;
                // The Handler is bound to the calling thread's looper, and ResetRunnable is posted
                // 1000 ms later to lift the block.
                new Handler().postDelayed(new ResetRunnable(this), 1000);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * OK in a turn-off confirm dialog: asks for the device admin, the result comes back under
     * requestCode (1001 Home button, 1002 desktop double tap).
     */
    static void requestDeviceAdmin(GestureAndButtonsPrefActivity activity, GestureAndButtonsPrefActivity ctx,
            int requestCode) {
        // The enable path starts the admin request from ctx, so the result returns to that
        // activity's onActivityResult.
        activity.setDeviceAdminEnabled(ctx, true, requestCode);
    }

    /**
     * Runs one second after the admin was removed: the next tick may ask for it again.
     */
    static void performReset(GestureAndButtonsPrefActivity activity) {
        activity.deviceAdminEnabled = true;
    }

    @Override
    protected void onDestroy() {
        // Clears the preference fields once the activity is destroyed; the listeners still hold
        // the activity itself.
        super.onDestroy();
        swipeDownPref = null;
        swipeUpPref = null;
        pinchInPref = null;
        pinchOutPref = null;
        desktopDoubleTapPref = null;
        longPressMenuPref = null;
        twoFingersUpPref = null;
        twoFingersDownPref = null;
        twoFingersRotateCcwPref = null;
        twoFingersRotateCwPref = null;
        homeButtonTurnOffPref = null;
        desktopDoubleTapTurnOffPref = null;
    }

    public static void openSettings(Context context) {
        // Starts the screen from the given context and records one analytics event.
        context.startActivity(new Intent(context, GestureAndButtonsPrefActivity.class));
        logEvent("StartPrefActivity", "GestureAndButtonsPrefActivity", "label");
    }
    public static void reportPreferenceClick(Preference preference) {
        Log("Ads_Position_onPreferenceClick_GestureAndButtonsPrefActivity");
        // Errors from logging, such as a null preference failing on getKey, are caught so a failed
        // log never breaks the click.
        try {
            logEvent("KKSetting_onPreferenceClick", preference.getKey(), "label");
        } catch (Exception e) {
        }
    }
    protected final void openAppChooser(Preference preference) {
        // Hands the preference key to AppChooserActivity, which is started from this activity.
        AppChooserActivity.startForKey(this, preference.getKey());
    }

    private void markUnavailable(Preference preference) {
        if (preference instanceof CheckBoxPreference
                || preference instanceof DialogPreference) {
            preference.setEnabled(false);
            preference.setSummary(R.string.pro_only_summary);
        } else {
            preference.setOnPreferenceClickListener(new ProKeyInstallClickListener(this));
        }
    }
}
