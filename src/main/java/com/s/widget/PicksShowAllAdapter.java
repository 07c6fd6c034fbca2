/*
 * Lists app picks for a PicksShowAllActivity, reading its items and firstItems lists directly.
 * While firstItems has entries, position 0 becomes a PicksFirstView built from them, and every
 * other position becomes a row with icon, title and description for the item at that index. Icons
 * come from a file on disk through a per-package bitmap cache, or are fetched in the background
 * from a URL, with the default icon on any failure.
 */
package com.s.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.util.BitmapUtils;
import com.s8.s8launcher.note8.util.StoragePaths;

import java.io.File;
import java.util.HashMap;

public final class PicksShowAllAdapter extends BaseAdapter {
    private PicksItem currentItem;
    final PicksShowAllActivity activity;
    /**
     * Maps package name to a one-element Bitmap array; entries are never removed here, so a
     * decoded icon stays for the adapter's lifetime.
     */
    private HashMap bitmapCache = new HashMap();

    public PicksShowAllAdapter(PicksShowAllActivity activity, Context context) {
        this.activity = activity;
        // The inflater is stored on the activity and getView reads it from there, so this
        // constructor must run before any row is built.
        activity.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // The count follows items alone, so while firstItems has entries, items' element 0 is
        // covered by the first view and not shown as a row.
        return this.activity.items.size();
    }

    @Override
    public final Object getItem(int position) {
        if (this.activity.firstItems.size() > 0 && position == 0) {
            return this.activity.firstItems;
        }
        return this.activity.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // convertView is not reused, so each call inflates a fresh row or builds a fresh first
        // view.
        if (this.activity.firstItems.size() <= 0 || position != 0) {
            this.currentItem = (PicksItem) this.activity.items.get(position);
            view = this.activity.inflater.inflate(R.layout.picks_list_item, parent, false);
            ImageView icon = (ImageView) view.findViewById(R.id.picks_item_icon);
            if (icon != null) {
                PicksItem item = this.currentItem;
                try {
                    // Sources are tried in order: the cached file, then a background download when
                    // a URL exists, else the default icon. A file that fails to decode is deleted,
                    // so a later bind falls through to the URL.
                    if (StoragePaths.fileExists(item.iconPath)) {
                        try {
                            Bitmap bitmap = loadBitmap(item.packageName, item.iconPath);
                            if (bitmap == null) {
                                icon.setImageResource(R.drawable.default_icon);
                                StoragePaths.deleteFile(item.iconPath);
                            } else {
                                icon.setImageBitmap(bitmap);
                            }
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            icon.setImageResource(R.drawable.default_icon);
                        }
                    } else if (item.iconUrl != null) {
                        PicksShowAllIconTask task = new PicksShowAllIconTask(this);
                        task.setImageView(icon);
                        // The task writes into this row's icon when it finishes; the flag travels
                        // as its string form, and only "true" reads back as set.
                        task.execute(new String[]{item.iconUrl, item.packageName, "" + item.flag});
                    } else {
                        icon.setImageResource(R.drawable.default_icon);
                    }
                } catch (OutOfMemoryError e2) {
                    System.gc();
                    icon.setImageResource(R.drawable.default_icon);
                } catch (Exception e3) {
                    icon.setImageResource(R.drawable.default_icon);
                }
            }
            TextView titleText = (TextView) view.findViewById(R.id.picks_item_title);
            TextView descriptionText = (TextView) view.findViewById(R.id.picks_item_description);
            titleText.setText(this.currentItem.title);
            descriptionText.setText(this.currentItem.description);
            view.setTag(this.currentItem);
            view.setOnClickListener(new PicksItemClickListener(this));
        } else {
            // The starting page is offset modulo the first-items count, e.g. offset 7 with 3 items
            // starts at 1; this branch guarantees the count is not zero.
            PicksFirstView fv = new PicksFirstView(this.activity, parent, this.activity.firstItems, this.activity.offset % this.activity.firstItems.size(), this.activity.firstWidth, this.activity.firstHeight, this.activity.source);
            this.activity.firstView = fv;
            view = fv;
        }
        return view;
    }

    // Decodes the icon file once per package and caches it; unreadable files are deleted.
    private Bitmap loadBitmap(String pkgName, String filePath) {
        Bitmap[] wrapper = (Bitmap[]) this.bitmapCache.get(pkgName);
        if (wrapper == null) {
            wrapper = new Bitmap[1];
            this.bitmapCache.put(pkgName, wrapper);
        }
        // A null slot means the icon was never decoded or the last decode failed, so a failed
        // package is decoded again on the next call instead of staying cached as missing.
        if (wrapper[0] == null) {
            wrapper[0] = BitmapUtils.decodeFile(filePath);
            if (wrapper[0] == null) {
                try {
                    new File(filePath).delete();
                } catch (Exception e) {
                }
            }
        }
        return wrapper[0];
    }
}
