/*
 * Drawer page that shows apps and folders in one ListView split into titled sections. onPrepare
 * rebuilds everything on each call. It clears the old list, sorts folders by name and groups apps
 * by install age or by first letter, depending on the sort-order setting. It then hands the page
 * range and device profile to the adapter before attaching it. reset turns off caching and layers
 * and empties the list, and onPrepare always calls it first.
 */
package com.s8.s8launcher.note8;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.TranslationManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class AppListView extends AppsPageLayout {
  private ListView listView;

  private DeviceProfile config;

  private Launcher launcher;

  public AppListView(Launcher l, AppsCustomizePagedView view) {
    super(l, view);
    launcher = l;
    // Removes any children the parent added, so the ListView is the only child.
    removeAllViews();
    config = AppCatalog.getInstance().getGrid().getDeviceProfile();
    listView = new ListView(launcher);
    listView.setDivider(null);
    addView(listView);
  }

  @Override
  public final void onScrollChanged(int l, int t) {
    super.onScrollChanged(l, l);
  }

  @Override
  public final void reset() {
    if (!listView.isHardwareAccelerated()) {
      setChildrenDrawnWithCacheEnabled(false);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      listView.setLayerType(View.LAYER_TYPE_NONE, null);
    }
    listView.removeAllViewsInLayout();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      setLayerType(View.LAYER_TYPE_NONE, null);
    }
  }

  @Override
  public final int getValue() {
    return 1;
  }

  @Override
  public final void clearKeyListeners() {
  }

  @Override
  public final void onPrepare() {
    if (listView != null) {
      reset();
      System.gc();

      ArrayList allApps = pagedView.apps;
      ArrayList folders = new ArrayList();
      // Folders come from the static folder map and are copied into a list so they can be sorted
      // without touching the map.
      for (FolderInfo info : (Collection<FolderInfo>) LauncherModel.folderMap.values()) {
        folders.add(info);
      }
      Collections.sort(folders, new NameComparator(this));

      AppPageAdapter adapter = new AppPageAdapter(launcher, listView);
      // Sort order 2 gives install-age sections oldest first, 1 gives them newest first, and any
      // other value gives alphabetic sections.
      switch (AppSettings.getSortOrder(launcher)) {
      case 2:
        addSectionsByTab(adapter, allApps, folders, 2);
        break;
      case 1:
        addSectionsByTab(adapter, allApps, folders, 1);
        break;
      default:
        addAlphabeticSections(adapter, allApps, folders);
      }
      // The page range and profile are set on the adapter before setAdapter, so the first layout
      // already sees them.
      int start = getPageStart();
      int end = getPageEnd();
      adapter.pageStart = start;
      adapter.pageEnd = end;
      adapter.settings = config;
      listView.setAdapter(adapter);

      if (!listView.isHardwareAccelerated()) {
        listView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
      } else {
        setChildrenDrawnWithCacheEnabled(true);
        setChildrenDrawingCacheEnabled(true);
      }
    }
  }

  /**
   * A folders section comes first when folders exist. Apps then fall into four age buckets, and
   * empty buckets get no section.
   */
  private void addSectionsByTab(AppPageAdapter adapter, ArrayList allApps, ArrayList folders, int sortOrder) {
    Resources resources = launcher.getResources();
    if (folders.size() > 0) {
      adapter.addPage(
          resources.getString(R.string.drawer_section_folders),
          new ArrayList(folders));
    }
    ArrayList todayPageList = new ArrayList();
    ArrayList weekPageList = new ArrayList();
    ArrayList monthPageList = new ArrayList();
    ArrayList olderPageList = new ArrayList();
    Iterator iterator = allApps.iterator();
    while (iterator.hasNext()) {
      AppInfo appInfo = (AppInfo) iterator.next();
      if (appInfo != null) {
        long installTime = appInfo.firstInstallTime;
        // The time is read for each app. The bounds are inclusive: an app installed exactly
        // 86400000 ms ago still counts as today. One installed 3 days ago (259200000 ms) is past
        // the day bound but within 604800000 ms, so it lands in the week bucket.
        long currentTime = System.currentTimeMillis();
        // within a day, a week, 30 days, or older
        if (currentTime - installTime <= 86400000L) {
          todayPageList.add(appInfo);
        } else if (currentTime - installTime <= 604800000L) {
          weekPageList.add(appInfo);
        } else if (currentTime - installTime <= 2592000000L) {
          monthPageList.add(appInfo);
        } else {
          olderPageList.add(appInfo);
        }
      }
    }
    // Sort order 2 adds the buckets oldest first; any other order adds them newest first.
    if (sortOrder == 2) {
      if (olderPageList.size() > 0) {
        adapter.addPage(
            resources.getString(R.string.installed_earlier),
            olderPageList);
      }
      if (monthPageList.size() > 0) {
        adapter.addPage(
            resources.getString(R.string.installed_this_month),
            monthPageList);
      }
      if (weekPageList.size() > 0) {

        adapter.addPage(
            resources.getString(R.string.installed_this_week),
            weekPageList);
      }
      if (todayPageList.size() > 0) {
        adapter.addPage(
            resources.getString(R.string.installed_today),
            todayPageList);
      }
    } else {
      if (todayPageList.size() > 0) {
        adapter.addPage(
            resources.getString(R.string.installed_today),
            todayPageList);
      }
      if (weekPageList.size() > 0) {

        adapter.addPage(
            resources.getString(R.string.installed_this_week),
            weekPageList);
      }
      if (monthPageList.size() > 0) {
        adapter.addPage(
            resources.getString(R.string.installed_this_month),
            monthPageList);
      }
      if (olderPageList.size() > 0) {
        adapter.addPage(
            resources.getString(R.string.installed_earlier),
            olderPageList);
      }
    }
  }

  /**
   * The "#" folders section is always added, even when there are no folders. Apps with an empty
   * title or an empty translation are left out.
   */
  private static void addAlphabeticSections(AppPageAdapter adapter, ArrayList allApps, ArrayList folders) {
    adapter.addPage("#", new ArrayList(folders));
    TranslationManager manager = TranslationManager.getInstance();
    Iterator iterator = allApps.iterator();
    while (iterator.hasNext()) {
      AppInfo info = (AppInfo) iterator.next();
      if (info != null) {
        CharSequence text = info.title;
        if (!TextUtils.isEmpty(text)) {
          String translation = manager.translate(text.toString());
          if (!TextUtils.isEmpty(translation)) {
            // The section is the first character of the translated title, uppercased: "zoom" files
            // under "Z". Characters that isNonLetter accepts go under "#".
            String section = translation.substring(0, 1);
            if (AdUtils.isNonLetter(section)) {
              section = "#";
            }
            adapter.addPending(section.toUpperCase(), info);
          }
        }
      }
    }
  }

  @Override
  protected final void setChildrenDrawingCacheEnabled(boolean enabled) {
    // Only the children the list currently holds are touched. Enabling also builds each child's
    // cache right away.
    int length = listView.getChildCount();
    for (int i = 0; i < length; i++) {
      View child = listView.getChildAt(i);
      child.setDrawingCacheEnabled(enabled);
      // Update the drawing caches
      if (enabled) {
          child.buildDrawingCache(true);
      }
    }
  }

  public final ListView getListView() {
    return listView;
  }

  @Override
  public final void onPageSelected(int position) {
    listView.setSelection(position);
  }
}
