/*
 * Saves an image in the background through WallpaperFiles, using the path set by setPath and the
 * first execute argument, then marks the holder loaded and ends the activity's loading state.
 */
package com.s8.s8launcher.note8.theme.store;

import android.os.AsyncTask;

import com.s8.s8launcher.note8.theme.store.util.WallpaperFiles;

final class SaveImageTask extends AsyncTask {
   final WallpaperViewPagerActivity activity;
   private ImageHolder holder;
   private String path;

   private SaveImageTask(WallpaperViewPagerActivity owner) {
      super();
      this.holder = null;
      this.path = null;
      this.activity = owner;
   }

   SaveImageTask(WallpaperViewPagerActivity owner, byte unused) {
      this(owner);
   }

   protected final Object doInBackground(Object[] params) {
      String[] args = (String[]) params;
      WallpaperFiles.saveImage(this.activity, this.path, args[0]);
      return null;
   }

   /**
    * setHolder and setPath must be called before execute, since both values are read after the
    * task starts.
    */
   protected final void onPostExecute(Object params) {
      this.holder.loaded = true;
      this.activity.setLoading(false);
   }

   public final void setPath(String path) {
      this.path = path;
   }

   public final void setHolder(ImageHolder holder) {
      this.holder = holder;
   }
}
