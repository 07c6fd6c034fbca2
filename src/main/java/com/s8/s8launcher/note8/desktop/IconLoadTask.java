/*
 * Loads a batch of icon bitmaps for one IconSingleListItemView off the UI thread, then applies
 * them to that view's image views. The constructor fetches the source package's Resources once and
 * stores them on the item view. The worker shares that view's lock, locked flag and viewCache with
 * other tasks. doInBackground waits while the item view is locked, then builds a key-to-bitmap map
 * from the cache or by decoding drawables. onPostExecute pairs that map with the views by index.
 */
package com.s8.s8launcher.note8.desktop;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import com.s8.s8launcher.note8.R;
import android.widget.ImageView;

import com.s8.s8launcher.note8.util.BitmapUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

final class IconLoadTask
  extends AsyncTask
{
  final IconSingleListItemView itemView;
  /**
   * Drawable names, in the same order as iconViews: key i is the icon for view i.
   */
  ArrayList iconKeys;
  /**
   * The views are held weakly, and any view that has already been collected is skipped in
   * onPostExecute.
   */
  ArrayList iconViews;
  String packageName;
  int position;
  
  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return loadIcons();
  }
  
  @Override
  protected final void onPostExecute(Object paramObject)
  {
    HashMap localHashMap = (HashMap)paramObject;
    // A cancelled task applies nothing, but it still passes null on to the superclass.
    if (isCancelled()) {
      localHashMap = null;
    }
    if ((localHashMap != null) && (this.iconViews != null))
    {
      int i = 0;
      while (i < this.iconViews.size())
      {
        WeakReference localReference = (WeakReference)this.iconViews.get(i);
        if ((localReference != null) && (localReference.get() != null))
        {
          ImageView localImageView = (ImageView)localReference.get();
          Bitmap localBitmap = null;
          // Views past the end of the key list get no bitmap, so they end up disabled.
          if (i < this.iconKeys.size()) {
            localBitmap = (Bitmap)localHashMap.get(this.iconKeys.get(i));
          }
          if ((localImageView == null) || (localBitmap == null))
          {
            // A missing bitmap clears the image and the click listener and disables the view, so
            // the view keeps neither the previous icon nor its click action.
            localImageView.setEnabled(false);
            localImageView.setOnClickListener(null);
            localImageView.setImageBitmap(null);
          }
          else
          {
            localImageView.setImageBitmap(localBitmap);
            localImageView.setEnabled(true);
          }
        }
        i += 1;
      }
    }
    super.onPostExecute(localHashMap);
  }
  
  public IconLoadTask(IconSingleListItemView paramIconSingleListItemView, int paramInt, ArrayList keys, ArrayList views, String paramString)
  {
    this.itemView = paramIconSingleListItemView;
    this.position = paramInt;
    this.iconViews = views;
    this.iconKeys = keys;
    this.packageName = paramString;
    // Resources are fetched only while the item view has none; an unknown package leaves them
    // null, and loadIcon then returns null for every key.
    if (this.itemView.resources == null)
    {
      PackageManager localPackageManager = this.itemView.context.getPackageManager();
      try
      {
        this.itemView.resources = localPackageManager.getResourcesForApplication(this.packageName);
        return;
      }
      catch (PackageManager.NameNotFoundException localNameNotFoundException) {}
    }
  }
  
  private HashMap loadIcons()
  {
    // wait until the item view allows loading again
    synchronized (this.itemView.lock)
    {
      // The flag is rechecked after each wake-up. Cancelling with interruption breaks the wait
      // through the caught InterruptedException, and isCancelled() then ends the loop.
      while ((this.itemView.locked) && (!isCancelled())) {
        try
        {
          this.itemView.lock.wait();
        }
        catch (InterruptedException localInterruptedException) {}
      }
    }
    if ((this.iconKeys != null) && (!isCancelled()))
    {
      int count = this.iconKeys.size();
      HashMap localHashMap = new HashMap(count);
      int i = 0;
      while (i < count)
      {
        String localKey = (String)this.iconKeys.get(i);
        Bitmap localBitmap = null;
        // A cached reference may be cleared, or may hold a recycled bitmap; in either case the
        // icon is decoded again.
        if (this.itemView.viewCache.get(localKey) != null) {
          localBitmap = (Bitmap)((WeakReference)this.itemView.viewCache.get(localKey)).get();
        }
        if ((localBitmap != null) && (!localBitmap.isRecycled()))
        {
          localHashMap.put(localKey, localBitmap);
        }
        else
        {
          localBitmap = loadIcon(this.packageName, localKey);
          if ((localBitmap != null) && (!localBitmap.isRecycled()))
          {
            this.itemView.viewCache.put(localKey, new WeakReference(localBitmap));
            localHashMap.put(localKey, localBitmap);
          }
          else
          {
            // One failed key is cached as an empty reference and makes the whole batch return
            // null, so onPostExecute then leaves every view as it was.
            this.itemView.viewCache.put(localKey, new WeakReference(null));
            return null;
          }
        }
        i += 1;
      }
      return localHashMap;
    }
    return null;
  }
  
  private Bitmap loadIcon(String iconPackage, String iconName)
  {
    try
    {
      if ((this.itemView.resources != null) && (iconName != null))
      {
        // The target size comes from this app's own dimension, while the identifier is looked up
        // in the source package's resources.
        int size = (int)this.itemView.context.getResources().getDimension(R.dimen.app_icon_size);
        int identifier = this.itemView.resources.getIdentifier(iconName, "drawable", iconPackage);
        // getIdentifier returns 0 when that package has no drawable with this name.
        if (identifier != 0) {
          return BitmapUtils.decodeSampledResource(this.itemView.resources, identifier, size, size);
        }
      }
    }
    catch (Exception|Error localThrowable) {}
    // Any exception or error raised while decoding, including running out of memory, ends up here
    // as null.
    return null;
  }
}
