/*
 * Adapter for the online wallpaper grid, where each cell shows the preview of one WallpaperItem. A
 * preview comes first from an in-memory cache keyed by preview URL, then from a local preview
 * file, then from a PreviewLoadTask started for the URL, with the placeholder shown while nothing
 * is available. The running task is stored in the image view's tag so that a reused cell can
 * cancel it. release clears the items and must be the last call, since the list is null
 * afterwards.
 */
package com.s8.s8launcher.note8.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.theme.store.model.WallpaperItem;
import com.s8.s8launcher.note8.util.StoragePaths;
import com.s8.s8launcher.note8.theme.store.config.DisplayInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class WallpaperGridAdapter extends BaseAdapter {
  public static final String[] previewNames = {"theme_preview1", "theme_preview",
      "preview", "preview1", "themepreview"};
  Context context;
  private int columnCount;
  /**
   * Maps a preview URL to its decoded Bitmap; only loadBitmap adds entries, and this class removes
   * none.
   */
  private HashMap bitmapCache;
  private List items;
  protected LayoutInflater inflater;
  private int itemWidth;
  private int itemHeight;

  public final Object getItem(int position) {
    return this.items.get(position);
  }

  public WallpaperGridAdapter(Context context, List items) {
    super();
    this.context = context;
    this.bitmapCache = new HashMap();
    this.items = items;
    this.columnCount = this.context.getResources().getInteger(R.integer.wallpaper_grid_columns);
    // Screen width minus the gaps around each column, shared between the columns.
    this.itemWidth = (int) ((DisplayInfo.widthPixels
        - (this.columnCount + 1) * 10 * DisplayInfo.density) / this.columnCount);
    this.itemHeight = (int) (this.itemWidth * 0.8F);
    this.inflater = (LayoutInflater) this.context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
  }

  public final int getCount() {
    return this.items != null ? this.items.size() : 0;
  }

  public final long getItemId(int position) {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = this.inflater.inflate(R.layout.wallpaper_grid_item, parent, false);
      convertView.getLayoutParams().height = this.itemHeight;
    }

    WallpaperItem item = (WallpaperItem) this.items.get(position);
    ImageView preview = (ImageView) convertView.findViewById(R.id.wallpaper_preview);

    try {
      Bitmap cached = (Bitmap) this.bitmapCache.get(item.previewUrl);
      // A task left on a reused cell is cancelled and detached, so its bitmap cannot overwrite
      // this item's preview.
      PreviewLoadTask task = (PreviewLoadTask) preview.getTag();
      if (task != null) {
        task.cancel(true);
        task.setImageView(null);
        preview.setImageResource(R.drawable.wallpaper_placeholder);
      }
      if (cached == null) {
        if (StoragePaths.fileExists(item.previewPath)) {
          try {
            cached = this.loadBitmap(position, item.previewPath);
            if (cached == null) {
              preview.setImageResource(R.drawable.wallpaper_placeholder);
            } else {
              preview.setImageBitmap(cached);
            }
          } catch (OutOfMemoryError oom) {
            // On out of memory, a garbage collection is requested and the placeholder is set as
            // the background, which keeps the cell usable.
            System.gc();
            preview.setBackgroundResource(R.drawable.wallpaper_placeholder);
          }
        } else if (item.previewUrl != null) {
          preview.setImageResource(R.drawable.wallpaper_placeholder);
          task = new PreviewLoadTask(this);
          task.setImageView(preview);
          task.execute(new String[]{item.previewUrl});
          // The tag lets the next getView for this view find and cancel the task.
          preview.setTag(task);
        } else {
          preview.setBackgroundResource(R.drawable.wallpaper_placeholder);
        }
      } else {
        preview.setImageBitmap(cached);
      }
    } catch (OutOfMemoryError oom) {
      System.gc();
      preview.setBackgroundResource(R.drawable.wallpaper_placeholder);
    } catch (Exception e) {
      preview.setBackgroundResource(R.drawable.wallpaper_placeholder);
    }

    // The cell tag holds the item it shows, separate from the preview view's task tag.
    convertView.setTag(item);
    return convertView;
  }

  /**
   * Wipes each item's fields, marks it released with state 0, then empties and drops the list;
   * getCount returns 0 afterwards.
   */
  public final void release() {
    this.inflater = null;

    for (Iterator iterator = this.items.iterator(); iterator.hasNext(); ) {
      WallpaperItem item = (WallpaperItem) iterator.next();
      item.url = null;
      item.previewUrl = null;
      item.previewPath = null;
      item.name = null;
      item.released = true;
      item.state = 0;
    }

    this.items.clear();
    this.items = null;
  }

  /**
   * The bitmap is cached by the item's preview URL, not by the file path, so two items with the
   * same URL share one bitmap.
   */
  private Bitmap loadBitmap(int position, String path) {
    String key = ((WallpaperItem) this.items.get(position)).previewUrl;
    Bitmap bitmap = (Bitmap) this.bitmapCache.get(key);
    if (bitmap == null) {
      bitmap = BitmapFactory.decodeFile(path);
      // Because the undecodable file is deleted, the next getView for this item fails the file
      // check and downloads the preview from its URL, if there is one.
      if (bitmap == null) {
        // The file cannot be decoded, so drop it.
        try {
          (new File(path)).delete();
        } catch (Exception e) {
          ;
        } finally {
          bitmap = null;
        }
      } else {
        this.bitmapCache.put(key, bitmap);
      }
    }

    return bitmap;
  }
}
