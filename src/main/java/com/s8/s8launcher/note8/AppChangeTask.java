/*
 * Applies one batch of package changes to the launcher model. The task type picks install, update
 * or removal handling for each package name, and that work fills the model's added, modified and
 * removed lists. The second half empties those lists into local copies. If a model listener is
 * still alive, it then fixes database items and posts callbacks to the deferred handler and the
 * main looper. That order matters: the per-type step must run first, because it is what fills the
 * lists the later steps read.
 */
package com.s8.s8launcher.note8;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.s.ad.AdManager;
import com.s.ad.BatMobiAdService;
import com.s.ad.SupersonicAdService;
import com.s.config.flags.AdFlags;
import com.s.install.InstallRecorder;
import com.s8.s8launcher.note8.drawer.DrawerSoftUpdater;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.theme.store.ThemeAdPreferences;
import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.AnalyticsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

final class AppChangeTask implements Runnable {

  final LauncherModel model;

  /**
   * 1 means install, 2 update and 3 removal; any other value skips the per-package work but still
   * empties the pending lists.
   */
  int taskType;

  String[] packageNames;

  public AppChangeTask(LauncherModel model, int taskType, String[] packageNames) {
    this.model = model;
    this.taskType = taskType;
    this.packageNames = packageNames;
  }

  public final void run() {
    AppCatalog catalog = model.appCatalog;
    Context context = AppCatalog.getContext();
    boolean isAdded = false;
    String[] packages = packageNames;
    int length = packages.length;
    switch (taskType) {
    case 1:
    {
      // This is a single String, so the later contains check matches substrings, not whole package
      // names.
      String promotedPackages = SupersonicAdService.getPromotedPackages();
      List<String> packageList = new ArrayList();
      HashMap<String, String> adMap = ThemeAdPreferences.loadThemeAdPackages(context);
      // Any installed package equal to one of these values is kept out of the promoted-install
      // report.
      List<String> themes = new ArrayList<String>(adMap.values());


      for (int i = 0; i < length; i++) {
        model.allApps.addPackage(context, packages[i]);
        String packageName = packages[i];

        // For this one package, the first install stores the current time as the trial time (the
        // stored value is negative until then) and logs one event; later installs log a different
        // event.
        if (packageName.equals("com.uc.browser.en")) {
          if (AppSettings.getUcTrialTime(context) < 0L) {
            AppSettings.setUcTrialTime(context, System.currentTimeMillis());
            try {
              AnalyticsUtils.logEvent("AppInstall_AD", "ucInstallBecauseOfGetOneDayTrial", "label");
            } catch (Exception e) {
              
            }
          } else {
            try {
              AnalyticsUtils.logEvent("AppInstall_AD", "ucInstallOthers", "label");
            } catch (Exception e) {
              
            }
          }
        }
        // Analytics failures are caught and ignored, so a logging error cannot stop the loop for
        // the remaining packages.
        try {
        AnalyticsUtils.logEvent("AppInstall", packages[i],"label");
        } catch (Exception e) {
          
        }
        for (String tmp : themes) {
          if (packages[i].equals(tmp)) {
            isAdded = true;
            break;
          }
        }
        // only packages that are not theme packages are reported
        if (!isAdded) {
          if (promotedPackages.contains(packages[i])) {
            packageList.add(packages[i]);
          }
        }
        InstallRecorder recorder = InstallRecorder.get(context);
        recorder.record(packages[i]);
        // The flag is shared across iterations, so it is reset here or one theme match would hide
        // every later package.
        isAdded = false;
        // A notification is posted only when the skip check fails, the flag is on and the listener
        // is still alive; InstallNotifyRunnable then starts the notify service for this package.
        if (!AdUtils.shouldSkipInstallNotify(context)) {
          if (AdFlags.notifyOnInstall && model.listenerRef != null && model.listenerRef.get() != null) {
            AdManager.getInstance(context).refresh();
            final String pkgName = packages[i];
            ModelCallbacks notifyListener = model.listenerRef.get();
            if (notifyListener != null) {
              notifyListener.post(new InstallNotifyRunnable(this, context, pkgName));
            }
          }
        }
        AdUtils.onPackageInstalled(context, packages[i]);
      }

      // Called once after the loop with every promoted, non-theme package collected; the list may
      // be empty.
      SupersonicAdService.reportInstalledPackages(packageList, context);
      break;
    }

    case 2:
      for (int i = 0; i < length; i++) {
        model.allApps.updatePackage(context, packages[i]);
        // Drops the package's rows from the catalog's cache database after the model entry is
        // updated.
        PackageCacheCleaner.clearPackage(model.appCatalog.getCacheDb(), packages[i]);
        try {
        AnalyticsUtils.logEvent("AppUpdate", packages[i],"label");
        } catch (Exception e) {
          
        }
      }
      break;

    case 3:
      for (int i = 0; i < length; i++) {
        model.allApps.removePackage(packages[i]);
        PackageCacheCleaner.clearPackage(model.appCatalog.getCacheDb(), packages[i]);
        DrawerSoftUpdater.getInstance(context).onPackageRemoved(packages[i]);
        try {
        AnalyticsUtils.logEvent("AppRemove", packages[i],"label");
        } catch (Exception e) {
          
        }
      }
      break;

    default:
      break;
    }

    // Each list is copied, then cleared, so the next task starts empty; null means nothing was
    // added or modified.
    final ArrayList<AppInfo> removedAppList = new ArrayList<AppInfo>();
    final ArrayList<AppInfo> addedApps;
    if (model.allApps.added.size() > 0) {
      addedApps = new ArrayList<AppInfo>(model.allApps.added);
      model.allApps.added.clear();
    } else {
      addedApps = null;
    }

    final ArrayList<AppInfo> updatedAppList;
    if (model.allApps.modified.size() > 0) {
      updatedAppList = new ArrayList<AppInfo>(model.allApps.modified);
      model.allApps.modified.clear();
    } else {
      updatedAppList = null;
    }

    if (model.allApps.removed.size() > 0) {
      removedAppList.addAll(model.allApps.removed);
      model.allApps.removed.clear();
    }
    
    // The listener is read once, and each posted runnable keeps it and, when it runs, compares it
    // with the listener that is current at that moment. With no listener, the drained lists are
    // simply dropped.
    final ModelCallbacks mListener;
    if (model.listenerRef != null) {
      mListener = model.listenerRef.get();
    } else {
      mListener = null;
    }
    if (mListener != null) {
      if (addedApps != null) {
        // newly added app list, maybe > 1 item
        LauncherProvider launcherProvider = AppCatalog.getLauncherProvider();
        List<String> limitApp = BatMobiAdService.getGamePackages();
        ArrayList<AppInfo> recomAppList = new ArrayList<AppInfo>();
        // An app counts as a game if its package is on the game package list or has a row in the
        // gameApps table; it is then tagged "game" and added to recomAppList.
        for (AppInfo appInfo : addedApps) {
          String pkgName = appInfo.componentName.getPackageName();
          for (String pkg : limitApp) {
            if (pkg.equals(pkgName)) {
              appInfo.category = "game";
              recomAppList.add(appInfo);
              break;
            }
          }
          // Skips the database query when the list check has already matched.
          if (recomAppList.contains(appInfo)) {
            continue;
          }
          if (launcherProvider != null) {
            // The cursor is closed before the result is used, and a null cursor counts as not
            // found.
            Cursor cursor = launcherProvider.query(Uri.parse("gameApps.db"), null, "pkgName = ?", new String[]{pkgName}, null);
            boolean found = false;
            if (cursor != null && cursor.getCount() > 0) {
              found = true;
            }
            if (cursor != null) {
              cursor.close();
            }
            if (found) {
              appInfo.category = "game";
              recomAppList.add(appInfo);
              continue;
            }
          }
        }
        ModelCallbacks listener = null;
        if (model.listenerRef != null) {
          listener = model.listenerRef.get();
        }
        // When addAllNewApps is false, only the game-tagged apps go in as the first list;
        // otherwise a copy of every added app does.
        if(!AppsCustomizePagedView.addAllNewApps) {
        model.handleAddedApps(context, recomAppList, listener, addedApps);
        } else {
          ArrayList<AppInfo> downloadApps = new ArrayList<AppInfo>(addedApps);
          model.handleAddedApps(context, downloadApps, listener, addedApps);
        }

      }

      if (updatedAppList != null) {
        // Shortcuts that point at an updated component get their title reset to the app's current
        // title and are saved again.
        for (AppInfo app : updatedAppList) {
          ArrayList<ItemInfo> update = LauncherModel.getItemsForComponent(model, app.componentName);
          for(ItemInfo si : update){
            if(LauncherModel.isShortcutItem(si)) {
              ShortcutInfo shortcut = (ShortcutInfo) si;
              shortcut.title= app.title.toString();
              LauncherModel.updateItemInDatabase(context, shortcut);
            }
          }
        }
        model.deferredHandler.post(new CallbackListRunnable(this, mListener, updatedAppList));
      }

      // remove the items of removed packages or components
      if(taskType == 3 || !removedAppList.isEmpty()) {
        // A package removal deletes every item of each named package and drops those packages from
        // the install queue. Otherwise only items of the removed components are deleted.
        boolean removing = taskType == 3;
        ArrayList<String> updatePkgNames = new ArrayList<String>(Arrays.asList(packageNames));
        if (removing) {
          for (String pkgName : updatePkgNames) {
            ArrayList<ItemInfo> removeResults = LauncherModel.getItemsForPackage(model, pkgName);
            for (ItemInfo ii : removeResults) {
              LauncherModel.deleteItemFromDatabase(context, ii);
            }
          }
          InstallShortcutReceiver.removeFromInstallQueue(context.getSharedPreferences("com.s8.s8launcher.note8.prefs", 0), updatePkgNames);
        } else {
          for (AppInfo app : removedAppList) {
            ArrayList<ItemInfo> removeResults = LauncherModel.getItemsForComponent(model, app.componentName);
            for (ItemInfo ii : removeResults) {
              LauncherModel.deleteItemFromDatabase(context, ii);
            }
          }
        }
        model.deferredHandler.post(new CallbackSectionRunnable(this, mListener, updatePkgNames, removedAppList, removing));
      }
      // Runs 2000 ms later on the main thread; it fetches the items to remove and calls
      // deleteItems only if the listener is unchanged.
      new Handler(Looper.getMainLooper()).postDelayed(new CallbackLoadRunnable(this, context, mListener), 2000);
      model.deferredHandler.post(new CallbackCheckRunnable(this, mListener));
    }
  }
}
