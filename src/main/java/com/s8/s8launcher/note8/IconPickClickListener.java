/*
 * Tapping the icon in the edit dialog stores the typed title in customTitle before opening the
 * change-icon choices, so a rebuilt edit dialog can show it again.
 */
package com.s8.s8launcher.note8;

import android.view.View;
import android.widget.EditText;

final class IconPickClickListener implements View.OnClickListener {
    final ItemIconEditor outer;
    final EditText textField;

    IconPickClickListener(ItemIconEditor itemIconEditor, EditText editText) {
        outer = itemIconEditor;
        textField = editText;
    }

    public final void onClick(View view) {
        outer.customTitle = this.textField.getText().toString();
        outer.showChangeIconChoices();
    }
}
