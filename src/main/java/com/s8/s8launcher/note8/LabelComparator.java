/*
 * Orders widget provider infos, resolve infos and ItemData by label, using a Collator for the
 * default locale. Labels are cached in a HashMap keyed by the compared object, which saves
 * repeated package-manager loads.
 */
package com.s8.s8launcher.note8;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Sort label.
 * 
 */
public final class LabelComparator implements Comparator {
  /**
   * cached labels, item -> label
   */
  private HashMap labelCache;
  
  /**
   * Package manager to load items
   */
  private PackageManager packageManager;
  
  /**
   * Collator gives locale-aware ordering instead of raw character-code order.
   */
  private Collator collator;

  /**
   * 
   * @param packageManager
   */
  LabelComparator(PackageManager packageManager) {
    this.packageManager = packageManager;
    labelCache = new HashMap();
    collator = Collator.getInstance();
  }

  /**
   * compare label; only the first item's label is cached
   */
  @Override
  public final int compare(Object o1, Object o2) {
    String o1label;
    if (labelCache.containsKey(o1)) {
      o1label = (String)labelCache.get(o1);
    } else {
      if(o1 instanceof ItemData) {
        // Every ItemData gets the same label "S", so two ItemData compare as equal.
        o1label = "S";
      } else if (o1 instanceof AppWidgetProviderInfo) {
        o1label = ((AppWidgetProviderInfo) o1).label;
      } else {
        // Any other object is cast to ResolveInfo, so a different type throws ClassCastException;
        // the label is loaded and trimmed.
        o1label = ((ResolveInfo) o1).loadLabel(packageManager).toString().trim();
      }
      labelCache.put(o1, o1label);
    }
    String o2label;
    // A label cached earlier while this object was the first argument is reused here.
    if (labelCache.containsKey(o2)) {
      o2label = (String)labelCache.get(o2);
    } else {
      if (o2 instanceof ItemData) {
        o2label = "S";
      } else if (o2 instanceof AppWidgetProviderInfo) {
        o2label = ((AppWidgetProviderInfo) o2).label;
      } else {
        o2label = ((ResolveInfo) o2).loadLabel(packageManager).toString().trim();
      }
    }
    return collator.compare(o1label, o2label);
  }
}
