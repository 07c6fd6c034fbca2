/*
 * Orders AppInfo entries so that entries counted as selected by the activity come first. Ties are
 * broken by trimmed title under the default-locale Collator, then by component name when the
 * titles compare equal. If either entry is null, the two compare as equal.
 */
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
  public final int compare(Object lhs, Object rhs) {
      AppInfo first = (AppInfo) lhs;
      AppInfo second = (AppInfo) rhs;
      if (first == null || second == null) {
          return 0;
      }
      Collator collator = Collator.getInstance();
      boolean firstSelected = false;
      boolean secondSelected =false;
      // A non-empty package list decides selection by package name. The component list is
      // consulted only when the package list is null or empty.
      if (this.activity.selectedPackages != null && !this.activity.selectedPackages.isEmpty()) {
          if (this.activity.selectedPackages.indexOf(first.componentName.getPackageName()) >= 0) {
              firstSelected = true;
          }
          if (this.activity.selectedPackages.indexOf(second.componentName.getPackageName()) >= 0) {
              secondSelected = true;
          }
      } else if (this.activity.selectedApps != null && !this.activity.selectedApps.isEmpty()) {
          if (this.activity.selectedApps.indexOf(first.componentName) >= 0) {
              firstSelected = true;
          }
          if (this.activity.selectedApps.indexOf(second.componentName) >= 0) {
              secondSelected = true;
          }
      }
      if (firstSelected && !secondSelected) {
          return -1;
      }
      // Reached when both entries or neither is selected; e.g. unselected "Zoo" against unselected
      // "Apple" gives a positive result.
      if (!secondSelected || firstSelected) {
          int compare = collator.compare(first.title.toString().trim(), second.title.toString().trim());
          if (compare == 0) {
              return first.componentName.compareTo(second.componentName);
          }
          return compare;
      }
          // Only the second entry is selected, so it sorts first.
          return 1;
  }

}
