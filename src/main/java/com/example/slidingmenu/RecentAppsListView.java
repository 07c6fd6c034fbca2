/*
 * Shows up to five recently used apps as icon slots and launches the matching app when a slot is
 * tapped. The list, a raw ArrayList of ResolveInfo entries, is passed in at construction or
 * through setRecentApps. Each time, refreshSlots clears all five slots and then fills and enables
 * slot n for list entry n-1. Icons come from the shared IconCache, then from the PackageManager,
 * and a default slot drawable is used when neither gives a usable icon. A tap reads the current
 * list at the index that matches the slot.
 */
package com.example.slidingmenu;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.s8.s8launcher.note8.AppCatalog;
import com.s8.s8launcher.note8.IconCache;
import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.AnalyticsUtils;

import java.util.ArrayList;

public final class RecentAppsListView extends LinearLayout implements View.OnClickListener {

  private Context context;
  /**
   * A raw list whose entries are cast to ResolveInfo. It must not be null, because refreshSlots
   * reads its size.
   */
  private ArrayList recentApps;

  private View rootView;
  private LinearLayout recentSlot1, recentSlot2, recentSlot3, recentSlot4, recentSlot5;
  private ImageView slotIcon1, slotIcon2, slotIcon3, slotIcon4, slotIcon5;
  IconCache iconCache;

  public RecentAppsListView(Context context, ArrayList recentApps) {
    super(context);
    this.context = context;
    this.recentApps = recentApps;

    LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    rootView = inflater.inflate(R.layout.recent_apps_view_layout, this);
    recentSlot1 = (LinearLayout) rootView.findViewById(R.id.recent_slot_1);
    recentSlot2 = (LinearLayout) rootView.findViewById(R.id.recent_slot_2);
    recentSlot3 = (LinearLayout) rootView.findViewById(R.id.recent_slot_3);
    recentSlot4 = (LinearLayout) rootView.findViewById(R.id.recent_slot_4);
    recentSlot5 = (LinearLayout) rootView.findViewById(R.id.recent_slot_5);
    slotIcon1 = (ImageView) rootView.findViewById(R.id.recent_slot_icon_1);
    slotIcon2 = (ImageView) rootView.findViewById(R.id.recent_slot_icon_2);
    slotIcon3 = (ImageView) rootView.findViewById(R.id.recent_slot_icon_3);
    slotIcon4 = (ImageView) rootView.findViewById(R.id.recent_slot_icon_4);
    slotIcon5 = (ImageView) rootView.findViewById(R.id.recent_slot_icon_5);

    recentSlot5.setOnClickListener(this);
    recentSlot4.setOnClickListener(this);
    recentSlot3.setOnClickListener(this);
    recentSlot2.setOnClickListener(this);
    recentSlot1.setOnClickListener(this);

    iconCache = AppCatalog.getInstance().getIconCache();

    // Fills the slots at once, so the constructor also needs a non-null list.
    this.refreshSlots();
  }

  /**
   * Replaces the list reference and redraws every slot from it right away.
   */
  public final void setRecentApps(ArrayList recentApps) {
    this.recentApps = recentApps;
    refreshSlots();
  }

  /**
   * Every icon background is cleared and every slot disabled first, so slots past the list size
   * stay blank and cannot be tapped.
   */
  private void refreshSlots() {
    setIconBackground(slotIcon5, null);
    setIconBackground(slotIcon4, null);
    setIconBackground(slotIcon3, null);
    setIconBackground(slotIcon2, null);
    setIconBackground(slotIcon1, null);
    recentSlot5.setClickable(false);
    recentSlot4.setClickable(false);
    recentSlot3.setClickable(false);
    recentSlot2.setClickable(false);
    recentSlot1.setClickable(false);
    // Only the first five entries are shown. A list of 8 gives a count of 5, and a list of 2 fills
    // slots 1 and 2 and leaves 3 to 5 blank.
    int recentAppCount = this.recentApps.size();
    if (recentAppCount > 5)
      recentAppCount = 5;
    // Used for any slot whose icon cannot be loaded or whose bitmap has been recycled.
    Drawable defaultIcon = getResources().getDrawable(R.drawable.sidebar_slot);
    // Cases fall through so every filled slot gets its icon
    switch (recentAppCount) {
      case 5:
        recentSlot5.setClickable(true);
        setSlotIcon(slotIcon5, loadAppIcon((ResolveInfo) recentApps.get(4)), defaultIcon);
      case 4:
        recentSlot4.setClickable(true);
        setSlotIcon(slotIcon4, loadAppIcon((ResolveInfo) recentApps.get(3)), defaultIcon);
      case 3:
        recentSlot3.setClickable(true);
        setSlotIcon(slotIcon3, loadAppIcon((ResolveInfo) recentApps.get(2)), defaultIcon);

      case 2:
        recentSlot2.setClickable(true);
        setSlotIcon(slotIcon2, loadAppIcon((ResolveInfo) recentApps.get(1)), defaultIcon);
      case 1:
        recentSlot1.setClickable(true);
        setSlotIcon(slotIcon1, loadAppIcon((ResolveInfo) recentApps.get(0)), defaultIcon);
      // An empty list matches here: nothing is enabled and all five slots stay blank.
      case 0:
    }
  }

  /**
   * Returns null for a null entry. Otherwise it tries the shared IconCache first, fetching the
   * cache again if the field is null, and falls back to ResolveInfo.loadIcon when the cache gives
   * nothing. A failure in loadIcon also leaves null.
   */
  private Drawable loadAppIcon(ResolveInfo info) {
    Drawable drawable = null;
    if (info == null) {

    } else {
      if (this.iconCache == null)
        this.iconCache = AppCatalog.getInstance().getIconCache();
      drawable = this.iconCache.getIcon(info);
      if (drawable == null) {
        PackageManager pm = context.getPackageManager();
        try {
          drawable = info.loadIcon(pm);
        } catch (Exception ex) {

        }
      }
    }
    return drawable;
  }

  /**
   * Uses the given icon unless it is null or a BitmapDrawable whose bitmap has been recycled;
   * drawing a recycled bitmap throws, so those cases get the default. Any exception during the
   * check also falls back to the default.
   */
  private static void setSlotIcon(ImageView view, Drawable drawable, Drawable defaultDrawable) {
    if (view != null)
      try {
        if (drawable != null) {
          if (drawable instanceof BitmapDrawable) {
            if (!((BitmapDrawable) drawable).getBitmap().isRecycled()) {
              setIconBackground(view, drawable);
            } else {
              setIconBackground(view, defaultDrawable);
            }
          } else {
            setIconBackground(view, drawable);
          }
        } else {
          setIconBackground(view, defaultDrawable);
        }
      } catch (Exception ex) {
        setIconBackground(view, defaultDrawable);
      }
  }

  /**
   * Icons are shown as the ImageView's background, not its image. API 16 and later use
   * setBackground, older releases use setBackgroundDrawable, and null clears the background.
   */
  private static void setIconBackground(ImageView view, Drawable drawable) {
    if (view != null) {
      if (Build.VERSION.SDK_INT >= 16) {
        view.setBackground(drawable);
      } else {
        view.setBackgroundDrawable(drawable);
      }
    }
  }

  @Override
  public final void onClick(View view) {
    // Slot n launches list entry n-1 by its activity's package and class name. Any failure, such
    // as an index past the end of the list, is swallowed, and the analytics event is logged either
    // way.
    if (view == recentSlot1) {
      try {
        AdUtils.launchApp(context, ((ResolveInfo) this.recentApps.get(0)).activityInfo.packageName, ((ResolveInfo) this.recentApps.get(0)).activityInfo.name);
      } catch (Exception ex) {

      }
      AnalyticsUtils.logEvent("Sidebar", "Recent1 + Fav", "label");
    }
    if (view == recentSlot2) {
      try {
        AdUtils.launchApp(context, ((ResolveInfo) this.recentApps.get(1)).activityInfo.packageName, ((ResolveInfo) this.recentApps.get(1)).activityInfo.name);
      } catch (Exception ex) {

      }
      AnalyticsUtils.logEvent("Sidebar", "Recent2 + Fav", "label");
    }
    if (view == recentSlot3) {
      try {
        AdUtils.launchApp(context, ((ResolveInfo) this.recentApps.get(2)).activityInfo.packageName, ((ResolveInfo) this.recentApps.get(2)).activityInfo.name);
      } catch (Exception ex) {

      }
      AnalyticsUtils.logEvent("Sidebar", "Recent3 + Fav", "label");
    }
    if (view == recentSlot4) {
      try {
        AdUtils.launchApp(context, ((ResolveInfo) this.recentApps.get(3)).activityInfo.packageName, ((ResolveInfo) this.recentApps.get(3)).activityInfo.name);
      } catch (Exception ex) {

      }
      AnalyticsUtils.logEvent("Sidebar", "Recent4 + Fav", "label");
    }
    if (view == recentSlot5) {
      try {
        AdUtils.launchApp(context, ((ResolveInfo) this.recentApps.get(4)).activityInfo.packageName, ((ResolveInfo) this.recentApps.get(4)).activityInfo.name);
      } catch (Exception ex) {

      }
      AnalyticsUtils.logEvent("Sidebar", "Recent5 + Fav", "label");
    }
  }
}
