/*
 * Reacts to a click on the desktop double-tap turn-off checkbox. A tick opens the device admin
 * confirm dialog under request code 1002 and clears the box until the grant returns. An untick
 * removes the admin when the Home button box is off as well.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.preference.Preference;

import com.s8.s8launcher.note8.MyOnPreferenceClickListener;
import com.s8.s8launcher.note8.util.DialogUtils;

import com.s8.s8launcher.note8.R;

final class DesktopDoubleTapTurnOffListener extends MyOnPreferenceClickListener {

    final GestureAndButtonsPrefActivity activity;

    DesktopDoubleTapTurnOffListener(GestureAndButtonsPrefActivity act) {
        activity = act;
    }

    @Override
    public final boolean onPreferenceClick(Preference p) {
        super.onPreferenceClick(p);
        // Logging goes through the activity's reportPreferenceClick, which catches its own errors.
        GestureAndButtonsPrefActivity.reportPreferenceClick(p);
        if (activity.desktopDoubleTapTurnOffPref.isChecked()) {
            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(activity);
            dialog.setTitle(R.string.notice)
                    .setMessage(R.string.device_admin_message)
                    .setPositiveButton(R.string.activate,
                            new DeviceAdminConfirmListener(
                                    activity, 1002));
            DialogUtils.showDialog(activity, dialog);
            // The box is ticked again only by onActivityResult on RESULT_OK.
            activity.desktopDoubleTapTurnOffPref.setChecked(false);
        } else if (!activity.homeButtonTurnOffPref.isChecked()) {
            activity.disableDeviceAdmin(activity);
        }
        // True marks the click as handled, so the activity's onPreferenceTreeClick is not reached.
        return true;
    }
}
