/*
 * Binds ThemeItem rows to theme cards that show a preview image, a name, an optional badge and an
 * applied check. A preview comes first from the theme package's own drawables through
 * loadPackagePreview, then from a preview file through loadPreview, then from a download by
 * ThemePreviewLoadTask. A placeholder color shows while waiting or on failure. Decoded bitmaps are
 * cached in bitmapCache as a one-slot array per package name, and both loaders share that slot.
 * After release, getCount returns 0 and the adapter can no longer bind views.
 */
package com.s8.s8launcher.note8.theme.store;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.theme.store.model.ThemeItem;
import com.s8.s8launcher.note8.util.BitmapUtils;
import com.s8.s8launcher.note8.util.StoragePaths;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public final class ThemeAdapter extends BaseAdapter {
    /**
     * Drawable names tried in this order inside a theme package when its theme_preview1 string is
     * missing or names no drawable.
     */
    public static final String[] previewFileNames = new String[]{"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};
    /**
     * Maps a package name to a one-element Bitmap array. A null slot means nothing has been
     * decoded yet or decoding failed, and such a slot is retried on the next bind.
     */
    private HashMap bitmapCache;
    private Context context;
    protected LayoutInflater inflater;
    /**
     * Set by setLargeLayout and never cleared. It only affects views inflated afterwards, because
     * recycled views keep the layout they were made with.
     */
    private boolean largeLayout = false;
    /**
     * Raw list of ThemeItem, shared with the caller's list object, and null after release.
     */
    private List items;
    private Resources resources;

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public ThemeAdapter(Context context, List list) {
        this.context = context;
        this.resources = this.context.getResources();
        this.bitmapCache = new HashMap();
        this.items = list;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final void setLargeLayout() {
        this.largeLayout = true;
    }

    @Override
    public final int getCount() {
        // A null list, as after release, counts as empty.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Only a fresh view is inflated and sized. A recycled convertView keeps its layout, so
        // every per-item field below must be set on each bind.
        if (view == null) {
            if (this.largeLayout) {
                view = inflater.inflate(R.layout.theme_store_item_large, viewGroup, false);
                // On large screens the frame gets fixed cell dimensions from resources, taking the
                // place of the layout's own size.
                if (ThemeTabActivity.isLargeScreen) {
                    FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.theme_item_frame);
                    android.view.ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                    layoutParams.width = this.resources.getDimensionPixelSize(R.dimen.theme_cell_large_width);
                    layoutParams.height = this.resources.getDimensionPixelSize(R.dimen.theme_cell_large_height);
                    frameLayout.setLayoutParams(layoutParams);
                }
            } else {
                view = inflater.inflate(R.layout.theme_store_item, viewGroup, false);
                if (ThemeTabActivity.isLargeScreen) {
                    FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.theme_item_frame);
                    android.view.ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                    layoutParams.width = this.resources.getDimensionPixelSize(R.dimen.theme_cell_width);
                    layoutParams.height = this.resources.getDimensionPixelSize(R.dimen.theme_cell_height);
                    frameLayout.setLayoutParams(layoutParams);
                }
            }
        }
        ThemeItem item = (ThemeItem) this.items.get(i);
        TextView textView = (TextView) view.findViewById(R.id.theme_name);
        ImageView previewView = (ImageView) view.findViewById(R.id.theme_preview);
        ImageView checkView = (ImageView) view.findViewById(R.id.theme_applied_check);
        // Lookup order: cache or package resources, then the file at previewFileName, then a
        // download from previewUrl, else the placeholder.
        try {
            Bitmap preview = loadPackagePreview(item.packageName);
            // A null here means neither the cache slot nor the package's resources gave a bitmap.
            if (preview == null) {
                if (StoragePaths.fileExists(item.previewFileName)) {
                    try {
                        preview = loadPreview(i, item.previewFileName);
                        // An undecodable file has already been deleted by loadPreview. It is also
                        // passed to StoragePaths.deleteFile, and the slot stays null so a later
                        // bind tries again.
                        if (preview == null) {
                            previewView.setBackgroundResource(R.color.theme_preview_placeholder);
                            StoragePaths.deleteFile(item.previewFileName);
                        } else {
                            previewView.setBackgroundDrawable(new BitmapDrawable(preview));
                        }
                    } catch (OutOfMemoryError e) {
                        System.gc();
                        previewView.setBackgroundResource(R.color.theme_preview_placeholder);
                    }
                } else if (item.previewUrl != null) {
                    // The placeholder stays until the task replaces it. The task gets this
                    // adapter, the target view, the preview url and the package name.
                    previewView.setBackgroundResource(R.color.theme_preview_placeholder);
                    ThemePreviewLoadTask previewLoadTask = new ThemePreviewLoadTask(this);
                    previewLoadTask.setTarget(previewView);
                    previewLoadTask.execute(new String[]{item.previewUrl, item.packageName});
                } else {
                    previewView.setBackgroundResource(R.color.theme_preview_placeholder);
                }
            } else {
                previewView.setBackgroundDrawable(new BitmapDrawable(preview));
            }
        } catch (OutOfMemoryError e2) {
            System.gc();
            previewView.setBackgroundResource(R.color.theme_preview_placeholder);
        } catch (Exception e3) {
            previewView.setBackgroundResource(R.color.theme_preview_placeholder);
        }
        textView.setText(item.name);
        int state = item.state;
        View primaryBadge = view.findViewById(R.id.theme_badge_new);
        View secondaryBadge = view.findViewById(R.id.theme_badge_hot);
        // State 1 shows only theme_badge_new, state 2 only theme_badge_hot, and any other value
        // hides both. Both visibilities are always set, so a recycled view keeps no stale badge.
        switch (state) {
            case 1:
                primaryBadge.setVisibility(View.VISIBLE);
                secondaryBadge.setVisibility(View.GONE);
                break;
            case 2:
                primaryBadge.setVisibility(View.GONE);
                secondaryBadge.setVisibility(View.VISIBLE);
                break;
            default:
                primaryBadge.setVisibility(View.GONE);
                secondaryBadge.setVisibility(View.GONE);
                break;
        }
        // The tag lets code holding the card read which theme package it shows, without knowing
        // the position.
        view.setTag(item.packageName);
        // Visibility is set on both branches because a recycled card may still show a previous
        // item's check.
        if (item.applied) {
            checkView.setVisibility(View.VISIBLE);
            checkView.setImageResource(R.drawable.applied_check);
        } else {
            checkView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Clears every item's fields, then clears and drops the list. Because items is the caller's
     * list object, the caller's list is emptied too. Afterwards getCount returns 0, while getItem
     * or getView would fail on the null list. bitmapCache and resources are kept.
     */
    public final void release() {
        this.context = null;
        this.inflater = null;
        for (ThemeItem themeItem : (List<ThemeItem>) this.items) {
            themeItem.name = null;
            themeItem.packageName = null;
            themeItem.previewFileName = null;
            themeItem.applied = false;
            themeItem.state = 0;
        }
        this.items.clear();
        this.items = null;
    }

    /**
     * Decodes the file at path into the cache slot of item i's package, with the size arguments
     * 360 and 640 used for resources too. A filled slot is returned as is, so after one successful
     * decode, later binds are served from the cache by loadPackagePreview without reading the
     * file.
     */
    private Bitmap loadPreview(int i, String path) {
        String packageName = ((ThemeItem) this.items.get(i)).packageName;
        Bitmap[] bitmaps = (Bitmap[]) this.bitmapCache.get(packageName);
        if (bitmaps == null) {
            bitmaps = new Bitmap[1];
            this.bitmapCache.put(packageName, bitmaps);
        }
        if (bitmaps[0] == null) {
            bitmaps[0] = BitmapUtils.decodeSampledFile(path, 360, 640);
            if (bitmaps[0] == null) {
                // Unreadable preview file: remove it.
                try {
                    new File(path).delete();
                } catch (Exception e) {
                }
            }
        }
        return bitmaps[0];
    }

    /**
     * Returns the cached bitmap for packageName. Otherwise it resolves the package's preview
     * drawable and decodes it into the shared cache slot.
     */
    private Bitmap loadPackagePreview(String packageName) {
        Bitmap[] bitmaps = (Bitmap[]) this.bitmapCache.get(packageName);
        Context context;
        // After release, with no cache entry, this returns null before touching the context.
        if (bitmaps == null && this.items == null) {
            return null;
        }
        if (bitmaps == null || bitmaps[0] == null) {
            // Also on a re-bind whose slot is still empty, so that slot is decoded again.
            try {
                // CONTEXT_IGNORE_SECURITY lets this read another package's resources. A package
                // that is not installed falls back to this app's context, so the lookups below run
                // against this app's own resources.
                context = this.context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                context = this.context;
            }
            if (context == null) {
                return null;
            }
        } else {
            // On a cache hit no context is needed, since the slot is returned unchanged below.
            context = null;
        }
        if (bitmaps == null) {
            bitmaps = new Bitmap[1];
            this.bitmapCache.put(packageName, bitmaps);
        }
        if (bitmaps[0] == null) {
            int identifier;
            Resources resources = context.getResources();
            // This launcher and the name "native" use built-in drawables, looked up under this
            // app's package name in the resolved context's resources.
            if (packageName.equals("com.s8.s8launcher.note8")) {
                identifier = resources.getIdentifier("theme_preview_default", "drawable", this.context.getPackageName());
            } else if (packageName.equals("native")) {
                identifier = resources.getIdentifier("theme_preview_native", "drawable", this.context.getPackageName());
            } else {
                // The theme may name its preview drawable in a string resource; otherwise try the usual names.
                identifier = resources.getIdentifier("theme_preview1", "string", context.getPackageName());
                // A positive id means the string exists, and its value names the drawable.
                // Example: a string theme_preview1 holding "my_preview" resolves drawable
                // my_preview. If that drawable is missing, getIdentifier gives 0 and the list
                // below is tried.
                if (identifier > 0) {
                    identifier = resources.getIdentifier(resources.getString(identifier), "drawable", context.getPackageName());
                } else {
                    identifier = 0;
                }
                if (identifier == 0) {
                    int i = 0;
                    // Stops at the first name found. If none matches, identifier stays 0 from the
                    // last try, and 0 is passed to the decoder.
                    while (i < previewFileNames.length) {
                        identifier = resources.getIdentifier(previewFileNames[i], "drawable", context.getPackageName());
                        if (identifier > 0) {
                            break;
                        }
                        i++;
                    }
                }
            }
            // A null result leaves the slot empty, so getView can fill the same slot from a file
            // through loadPreview, or a later bind can retry.
            bitmaps[0] = BitmapUtils.decodeSampledResource(resources, identifier, 360, 640);
        }
        return bitmaps[0];
    }
}
