/*
 * Reacts to a click on the Home button turn-off checkbox. A tick opens the device admin confirm
 * dialog under request code 1001 and clears the box until the grant returns. An untick removes the
 * admin when the desktop double-tap box is off as well.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.app.AlertDialog;
import android.preference.Preference;

import com.s8.s8launcher.note8.MyOnPreferenceClickListener;
import com.s8.s8launcher.note8.util.DialogUtils;

import com.s8.s8launcher.note8.R;

final class HomeButtonTurnOffListener extends MyOnPreferenceClickListener {

    final GestureAndButtonsPrefActivity activity;

    HomeButtonTurnOffListener(GestureAndButtonsPrefActivity act) {
        activity = act;
    }

    @Override
    public final boolean onPreferenceClick(Preference p) {
        super.onPreferenceClick(p);
        // Logging goes through reportPreferenceClick, which catches its own errors.
        GestureAndButtonsPrefActivity.reportPreferenceClick(p);
        if (activity.homeButtonTurnOffPref.isChecked()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle(R.string.notice)
                    .setMessage(R.string.device_admin_message)
                    .setPositiveButton(R.string.activate,
                        new DeviceAdminConfirmListener(activity, 1001));
            DialogUtils.showDialog(activity, dialog);
            activity.homeButtonTurnOffPref.setChecked(false);
        } else if (!activity.desktopDoubleTapTurnOffPref.isChecked()) {
            activity.disableDeviceAdmin(activity);
        }
        // True marks the click as handled, so onPreferenceTreeClick is not called for it.
        return true;
    }
}
