/*
 * Handles a tap in the three-row change-icon list. The choice dialog is dismissed first. Row 0
 * then restores the default icon, row 1 asks the system for a square crop of a gallery image
 * written to a timestamped file, and row 2 opens the theme picker. The crop result is not read
 * here. Only its target path is stored in cropImagePath, which applyPickedImage decodes when it is
 * called with a null Uri.
 */
package com.s8.s8launcher.note8;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.s8.s8launcher.note8.theme.ThemePicker;
import com.s8.s8launcher.note8.util.DialogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class IconChoiceClickListener implements AdapterView.OnItemClickListener {
    final ItemIconEditor outer;
    final AlertDialog dialog;

    IconChoiceClickListener(ItemIconEditor itemIconEditor, AlertDialog alertDialog) {
        outer = itemIconEditor;
        dialog = alertDialog;
    }

    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        DialogUtils.dismissDialog(this.dialog);

        switch (position) {
            case 0: // 0为重置，1为选择手机图片，2为选择主题
                outer.resetDefaultIcon();
                break;
            case 1: // 手机图片，跳转系统自带截图界面进行截图
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddhh-mm-ss", Locale.SIMPLIFIED_CHINESE);

                // Crops are written to a folder on external storage, which is created below if it
                // is absent.
                String cropPath = Environment.getExternalStorageDirectory().getPath() + "/SLauncher/.cropicon";

                outer.cropImagePath = cropPath + "/slauncher_" + sdf.format(new Date()) + ".jpg";

                File cropPathFile = new File(cropPath);
                if (!cropPathFile.exists()) {
                    cropPathFile.mkdirs();
                }

                Intent it = new Intent();
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                    it.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                    it.setAction(Intent.ACTION_PICK);
                }
                it.setType("image/*");
                // The crop extras ask for a 1:1 aspect and an output of app_icon_size pixels per
                // side, written as JPEG to the cropImagePath file.
                it.putExtra("crop", "true");
                it.putExtra("aspectX", 1);
                it.putExtra("aspectY", 1);

                int imgSize = (int) outer.launcher.getResources()
                        .getDimension(R.dimen.app_icon_size);
                it.putExtra("outputX", imgSize);
                it.putExtra("outputY", imgSize);
                it.putExtra("output", Uri.fromFile(new File(outer.cropImagePath)));
                it.putExtra("outputFormat", "JPEG");
                // Request code 15 tags this result when it comes back to the launcher activity.
                if (outer.launcher instanceof Launcher) {
                    IconUtils.startActivityForResult(outer.launcher,
                            Intent.createChooser(it,
                                    outer.launcher.getString(R.string.open_file)), 15);

                }
                break;
            case 2:
                //主题
                ThemePicker themePicker = new ThemePicker();
                // The picker's themes are loaded before show. The callback wraps this listener so
                // it can reach back to the editor.
                themePicker.initTheme();
                themePicker.show(outer.launcher, new ThemeSelectCallback(this));
                break;
            default:
                break;
        }
    }
}
