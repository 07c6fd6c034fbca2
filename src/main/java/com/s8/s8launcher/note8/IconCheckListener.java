/*
 * Copies the dialog checkbox state into the editor's useDefaultIcon flag, which the save path
 * later reads when writing title and icon.
 */
package com.s8.s8launcher.note8;

import android.widget.CompoundButton;

final class IconCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ItemIconEditor outer;

    IconCheckListener(ItemIconEditor itemIconEditor) {
        outer = itemIconEditor;
    }

    public final void onCheckedChanged(CompoundButton buttonView,
                                       boolean isChecked) {
        outer.useDefaultIcon = isChecked;
    }
}
