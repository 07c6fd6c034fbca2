package com.s8.s8launcher.note8;

import java.text.Collator;
import java.util.Comparator;

/**
 * 已选中的应用排在前面，其余按名称排序
 */
final class AppNameComparator implements Comparator {
  final ChoseAppsActivity activity;

  AppNameComparator(ChoseAppsActivity choseAppsActivity) {
    this.activity = choseAppsActivity;
}

  @Override
  public final int compare(Object object, Object object2) {
      AppInfo appInfo = (AppInfo) object;
      AppInfo appInfo2 = (AppInfo) object2;
      // A null on either side compares equal.
      if (appInfo == null || appInfo2 == null) {
          return 0;
      }
      Collator collator = Collator.getInstance();
      boolean exist1 = false;
      boolean exist2 =false;
      // Package names decide selection when selectedPackages is non-empty; otherwise component
      // names in selectedApps do.
      if (this.activity.selectedPackages != null && !this.activity.selectedPackages.isEmpty()) {
          if (this.activity.selectedPackages.indexOf(appInfo.componentName.getPackageName()) >= 0) {
              exist1 = true;
          }
          if (this.activity.selectedPackages.indexOf(appInfo2.componentName.getPackageName()) >= 0) {
              exist2 = true;
          }
      } else if (this.activity.selectedApps != null && !this.activity.selectedApps.isEmpty()) {
          if (this.activity.selectedApps.indexOf(appInfo.componentName) >= 0) {
              exist1 = true;
          }
          if (this.activity.selectedApps.indexOf(appInfo2.componentName) >= 0) {
              exist2 = true;
          }
      }
      // Selected apps sort before unselected ones.
      if (exist1 && !exist2) {
          return -1;
      }
      // Same selection state: compare trimmed titles with the default-locale collator, then
      // component names to break ties.
      if (!exist2 || exist1) {
          int compare = collator.compare(appInfo.title.toString().trim(), appInfo2.title.toString().trim());
          if (compare == 0) {
              return appInfo.componentName.compareTo(appInfo2.componentName);
          }
          return compare;
      }
          // Only reached when the first app is unselected and the second selected.
          return 1;
  }

}
