/*
 * Handles clicks on the Home button turn-off checkbox. A tick asks for device admin through a
 * confirm dialog under request code 1001, and an untick gives up the admin unless the desktop
 * double-tap box still needs it. The click is logged through LauncherSetting and left unhandled.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.app.AlertDialog;
import android.preference.Preference;

import com.s8.s8launcher.note8.LauncherSetting;
import com.s8.s8launcher.note8.MyOnPreferenceClickListener;
import com.s8.s8launcher.note8.util.DialogUtils;

import com.s8.s8launcher.note8.R;

final class HomeButtonTurnOffLauncherListener extends MyOnPreferenceClickListener {

    final GestureAndButtonsPrefActivity activity;

    HomeButtonTurnOffLauncherListener(GestureAndButtonsPrefActivity act) {
        activity = act;
    }

    @Override
    public final boolean onPreferenceClick(Preference p) {
        super.onPreferenceClick(p);
        LauncherSetting.logPreferenceClick(p);
        // The box has already toggled when the listener runs, so checked means it was just ticked.
        if (activity.homeButtonTurnOffPref.isChecked()) {
            AlertDialog.Builder dialog
                    = new AlertDialog.Builder(activity);
            dialog
                    .setTitle(R.string.notice)
                    .setMessage(R.string.device_admin_message)
                    .setPositiveButton(R.string.activate,
                                    new DeviceAdminConfirmListener(
                                            activity, 1001));
            DialogUtils.showDialog(activity, dialog);
            // The tick is undone at once and is set again only by onActivityResult on RESULT_OK
            // under code 1001.
            activity.homeButtonTurnOffPref.setChecked(false);
        } else if (!activity.desktopDoubleTapTurnOffPref.isChecked()) {
            // The admin is shared with the desktop double-tap box, so it is removed only when both
            // boxes are off.
            activity.disableDeviceAdmin(activity);
        }
        // False lets the click reach the activity's onPreferenceTreeClick, which reports this
        // gated preference.
        return false;
    }
}
