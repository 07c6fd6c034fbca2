/*
 * Long-pressing any local grid cell except the first opens a confirmation dialog whose delete
 * button removes that wallpaper through DeleteConfirmListener.
 */
package com.s8.s8launcher.note8.theme.store;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.s8.s8launcher.note8.util.DialogUtils;

final class LocalItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final WallpaperLocalView localView;

  LocalItemLongClickListener(WallpaperLocalView localView) {
    super();
    this.localView = localView;
  }

  public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
    if (id != 0L) {
      AlertDialog dialog = (new AlertDialog.Builder(this.localView.activity)).create();
      dialog.setTitle("deletewallpaper");
      dialog.setButton("delete", new DeleteConfirmListener(this, view, dialog));
      DialogUtils.showDialog(this.localView.activity, dialog);
    }

    // Returning true consumes the long press, on the first cell too, so no click follows it.
    return true;
  }
}
