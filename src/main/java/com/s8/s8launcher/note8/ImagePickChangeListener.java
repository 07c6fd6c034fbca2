/*
 * Reacts to a change of the image-option list preference. Every change first calls
 * onImageOptionChanged on the settings screen. For option 99 the code saves option 2 and then
 * option 99, then opens a chooser for picking an image, and its result comes back to the settings
 * screen with request code 1.
 */
package com.s8.s8launcher.note8;

import android.content.Intent;
import android.os.Build;
import android.preference.Preference;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

final class ImagePickChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;

    ImagePickChangeListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.handlePreferenceChange(preference, obj);
        int option = Integer.parseInt((String) obj);
        this.setting.onImageOptionChanged();
        // Any other option stops after onImageOptionChanged; only option 99 saves anything here.
        if (option == 99) {
            AppSettings.saveOption(this.setting, Integer.toString(2));
            AppSettings.saveOption(this.setting, Integer.toString(99));
            try {
                Intent intent = new Intent().setType("image/*");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                    intent.setAction(Intent.ACTION_PICK);
                }
                // If starting the chooser throws, the exception is dropped and the change is still
                // accepted.
                this.setting.startActivityForResult(Intent.createChooser(intent, this.setting.getString(R.string.choose_image)), 1);
            } catch (Exception e) {
            }
        }
        return true;
    }
}
