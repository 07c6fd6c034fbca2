/*
 * Feeds the local wallpaper grid. Cell 0 is the add item, and each later cell shows the file at
 * index position - 1 of the owner's file list, loaded with Picasso at a fixed cell size. Item ids
 * equal positions, which the click listeners use to tell the add cell from file cells. Both
 * layouts share one view type, so getView checks each recycled view and inflates the right layout
 * when it does not match.
 */
package com.s8.s8launcher.note8.theme.store;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.theme.store.config.DisplayInfo;
import com.squareup.picasso.Picasso;

import java.io.File;

final class LocalWallpaperAdapter extends BaseAdapter {
   final WallpaperLocalView owner;
   int columnCount;
   int itemWidth;
   int itemHeight;

   private LocalWallpaperAdapter(WallpaperLocalView owner) {
      super();
      this.owner = owner;
      this.columnCount = this.owner.getContext().getResources().getInteger(R.integer.wallpaper_grid_columns);
      // For example, with 3 columns, a width of 1080 and a density of 3, the gaps take 4 * 10 * 3
      // = 120 px, so each cell is (1080 - 120) / 3 = 320 px wide and 256 px tall.
      this.itemWidth = (int) ((DisplayInfo.widthPixels - (this.columnCount + 1) * 10 * DisplayInfo.density) / this.columnCount);
      this.itemHeight = (int) (this.itemWidth * 0.8F);
   }

   LocalWallpaperAdapter(WallpaperLocalView owner, byte unused) {
      this(owner);
   }

   // The first cell is an extra item ahead of the local files.
   public final int getCount() {
      return this.owner.fileList.size() + 1;
   }

   public final Object getItem(int position) {
      return Integer.valueOf(position);
   }

   public final long getItemId(int position) {
      return position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      if (convertView == null) {
         if (position == 0) {
            convertView = LayoutInflater.from( this.owner.activity).inflate(R.layout.wallpaper_add_item, parent, false);
         } else {
            convertView = LayoutInflater.from( this.owner.activity).inflate(R.layout.wallpaper_grid_item, parent, false);
         }

         // Each newly inflated cell gets the computed height, so rows keep the 0.8 height-to-width
         // ratio.
         convertView.getLayoutParams().height = this.itemHeight;
         view = convertView;
      }

      // A recycled view without the preview image view cannot be bound, so a fresh file cell is
      // inflated instead. Position 0 likewise gets a fresh first cell for a recycled file cell.
      if (!this.bindPreview(view, position) && position != 0) {
         view = LayoutInflater.from( this.owner.activity).inflate(R.layout.wallpaper_grid_item, parent, false);
         view.getLayoutParams().height = this.itemHeight;
         this.bindPreview(view, position);
      } else if (position == 0 && view.findViewById(R.id.wallpaper_preview) != null) {
         view = LayoutInflater.from( this.owner.activity).inflate(R.layout.wallpaper_add_item, parent, false);
         view.getLayoutParams().height = this.itemHeight;
      }

      return view;
   }

   private boolean bindPreview(View view, int position) {
      if (position != 0) {
         ImageView preview = (ImageView)view.findViewById(R.id.wallpaper_preview);
         if (preview != null) {
             Picasso.with(this.owner.activity).load(Uri.fromFile(new File((String) this.owner.fileList.get(position - 1)))).resize(this.itemWidth, this.itemHeight).centerCrop().placeholder(this.owner.placeholderDrawable).into(preview);
             // The tag is the file name with .png removed; the delete and pager screens read it
             // back.
             view.setTag((new File((String) this.owner.fileList.get(position - 1))).getName().replace(".png", ""));
            return true;
         }
      }

      // False means nothing was bound: either position 0 or a view without the preview image.
      return false;
   }
}
