/*
 * Starts the tapped shortcut-creating activity for a result; AppChooserActivity.onActivityResult
 * handles the reply under shortcutRequestCode.
 */
package com.s8.s8launcher.note8.gesture;

import android.view.View;
import android.widget.AdapterView;

final class ShortcutLaunchListener implements AdapterView.OnItemClickListener {
    final AppChooserActivity chooser;

    ShortcutLaunchListener(AppChooserActivity paramAppChooserActivity) {
        this.chooser = paramAppChooserActivity;
    }

    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The shortcut adapter has no header, so the position maps straight to an item.
        chooser.startActivityForResult(chooser.shortcutAdapter.getIntentAt(paramInt),
                AppChooserActivity.shortcutRequestCode);
    }
}
