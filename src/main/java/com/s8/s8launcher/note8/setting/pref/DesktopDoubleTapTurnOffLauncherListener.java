/*
 * Handles clicks on the desktop double-tap turn-off checkbox. A tick asks for device admin through
 * a confirm dialog, and an untick gives up the admin unless the Home button box still needs it.
 * The click is logged through LauncherSetting and left unhandled.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.preference.Preference;

import com.s8.s8launcher.note8.LauncherSetting;
import com.s8.s8launcher.note8.MyOnPreferenceClickListener;
import com.s8.s8launcher.note8.util.DialogUtils;

import com.s8.s8launcher.note8.R;

final class DesktopDoubleTapTurnOffLauncherListener extends MyOnPreferenceClickListener {

    final GestureAndButtonsPrefActivity activity;

    DesktopDoubleTapTurnOffLauncherListener(GestureAndButtonsPrefActivity act) {
        activity = act;
    }

    @Override
    public final boolean onPreferenceClick(Preference p) {
        super.onPreferenceClick(p);
        LauncherSetting.logPreferenceClick(p);
        // The box has already toggled when the listener runs, so checked means the user has just
        // ticked it.
        if (activity.desktopDoubleTapTurnOffPref.isChecked()) {
            android.app.AlertDialog.Builder dialog
                    = new android.app.AlertDialog.Builder(activity);
            dialog
                    .setTitle(R.string.notice)
                    .setMessage(R.string.device_admin_message)
                    .setPositiveButton(R.string.activate,
                                    new DeviceAdminConfirmListener(
                                            activity, 1002));
            DialogUtils.showDialog(activity, dialog);
            // The tick is undone at once; onActivityResult sets it again under code 1002 only when
            // the admin request returns RESULT_OK.
            activity.desktopDoubleTapTurnOffPref.setChecked(false);
        } else if (!activity.homeButtonTurnOffPref.isChecked()) {
            // Both turn-off boxes share one device admin, so it is removed only when the Home
            // button box is off too.
            activity.disableDeviceAdmin(activity);
        }
        // False lets the click go on to the activity's onPreferenceTreeClick, which reports this
        // gated preference.
        return false;
    }
}
