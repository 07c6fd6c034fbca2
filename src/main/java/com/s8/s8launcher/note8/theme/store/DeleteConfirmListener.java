/*
 * Handles the delete button of the wallpaper dialog: it removes the stored image for the pressed
 * cell, reloads the local file list, refreshes the grid and closes the dialog.
 */
package com.s8.s8launcher.note8.theme.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.s8.s8launcher.note8.theme.store.util.WallpaperFiles;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
  final LocalItemLongClickListener parent;
  final View itemView;
  final AlertDialog dialog;

  DeleteConfirmListener(LocalItemLongClickListener parent, View itemView, AlertDialog dialog) {
    super();
    this.parent = parent;
    this.itemView = itemView;
    this.dialog = dialog;
  }

  public final void onClick(DialogInterface dialogInterface, int which) {
    // The cell tag is the file name with .png removed, so both the .jpg and .png variants are
    // deleted.
    String fileName = this.itemView.getTag().toString();
    WallpaperFiles.deleteFile(fileName + ".jpg");
    WallpaperFiles.deleteFile(fileName + ".png");
    this.parent.localView.fileList = WallpaperFiles.listWallpapers();
    this.parent.localView.wallpaperAdapter.notifyDataSetChanged();
    this.dialog.cancel();
  }
}
