package com.s8.s8launcher.note8.setting.pref;

import android.preference.Preference;

import com.s8.s8launcher.note8.LauncherSetting;
import com.s8.s8launcher.note8.MyOnPreferenceClickListener;
import com.s8.s8launcher.note8.util.DialogUtils;

import android.supports.v7.appcompat.R;

/**
 * Same flow as DesktopDoubleTapTurnOffListener, but logged through LauncherSetting and returning
 * false.
 */
final class DesktopDoubleTapTurnOffLauncherListener extends MyOnPreferenceClickListener {

    final GestureAndButtonsPrefActivity activity;

    DesktopDoubleTapTurnOffLauncherListener(GestureAndButtonsPrefActivity act) {
        activity = act;
    }

    @Override
    public final boolean onPreferenceClick(Preference p) {
        super.onPreferenceClick(p);
        LauncherSetting.logPreferenceClick(p);
        if (activity.desktopDoubleTapTurnOffPref.isChecked()) {
            android.app.AlertDialog.Builder dialog
                    = new android.app.AlertDialog.Builder(activity);
            dialog
                    .setTitle(R.style.TextAppearance_AppCompat_Display2)
                    .setMessage(R.style.Widget_AppCompat_DrawerArrowToggle)
                    .setPositiveButton(R.style.Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item,
                                    new ResetConfirmDialogListener(
                                            activity, 1002));
            DialogUtils.show(activity, dialog);
            // The box is checked again only when request 1002 returns RESULT_OK.
            activity.desktopDoubleTapTurnOffPref.setChecked(false);
        } else if (!activity.homeButtonTurnOffPref.isChecked()) {
            activity.disableDeviceAdmin(activity);
        }
        // False lets the click continue to onPreferenceTreeClick.
        return false;
    }
}
