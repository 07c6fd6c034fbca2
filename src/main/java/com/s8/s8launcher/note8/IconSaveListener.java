/*
 * OK button of the edit dialog. Shortcuts and app entries are handed to updateItemTitle. A folder
 * with a changed title or icon is updated here directly: its on-screen icon view and FolderInfo
 * are patched, then only the changed columns are written through LauncherModel.updateItem. In
 * every case the default-icon flag is cleared and the launcher is told that editing is done.
 */
package com.s8.s8launcher.note8;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

final class IconSaveListener implements DialogInterface.OnClickListener {
    final ItemIconEditor outer;
    final EditText textField;

    IconSaveListener(ItemIconEditor itemIconEditor, EditText editText) {
        outer = itemIconEditor;
        textField = editText;
    }

    public final void onClick(DialogInterface dialog, int which) {
        String title = textField.getText().toString();
        // The typed title is compared with the text shown when the dialog opened. For example,
        // changing the name and then retyping the same name counts as no change.
        outer.titleChanged = !outer.originalTitle.equals(title);

        if ((outer.info instanceof ShortcutInfo) || outer.info instanceof AppInfo) {
            outer.updateItemTitle(title);
        } else if (outer.info instanceof FolderInfo && (outer.titleChanged || outer.iconChanged)) {
        	Bitmap b = null;
        	ImageView iconImageView = null;
            if (outer.iconChanged) {
            	// The shown bitmap is copied into a new mutable ARGB_8888 bitmap, so the folder
            	// view does not share the dialog's bitmap.
            	b = ((BitmapDrawable) outer.iconView.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                iconImageView = (ImageView) outer.itemView.findViewById(R.id.folder_grid_icon);
                int i = 10;
                iconImageView.setPadding(i, i, i, i);
                
                iconImageView.setImageBitmap(b);
            }

            if (outer.titleChanged) {
                // Both the model title and the folder's title view are updated, so the change
                // shows without a reload.
                outer.info.title = title;
                ((FolderIcon) outer.itemView).setTitle(title);
                ((FolderIcon) outer.itemView).titleView.setText(title);
            }

            //updateItem
            ContentValues values = new ContentValues();
            if (outer.titleChanged) {
                values.put("title", title);
            }

            if (outer.iconChanged) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) outer.iconView.getDrawable();
                if (bitmapDrawable != null) {
                	b = bitmapDrawable.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    byte[] update = ItemInfo.toBytes(b);
                    // iconType 2 with a blob marks a custom folder icon. A reset, or a failed
                    // encoding, writes iconType 0 (as every other reset does) and clears
                    // useCustomIcon instead.
                    if (outer.useDefaultIcon || update == null) {
                        values.put("iconType", 0);
                        ((FolderInfo) outer.info).useCustomIcon = false;
                    } else {
                        values.put("iconType", 2);
                        values.put("icon", update);
                        ((FolderInfo) outer.info).useCustomIcon = true;
                        ((FolderInfo) outer.info).customIcon = b;
                    }
                }
            }

            // Only the folder branch writes here. Shortcut and app writes happen inside
            // updateItemTitle.
            LauncherModel.updateItem(outer.launcher, values, outer.info);
        }

        // The flag is cleared so the checkbox starts unchecked the next time the edit dialog is
        // shown.
        outer.useDefaultIcon = false;

        outer.launcher.onEditDone();
    }
}
