/*
 * Orders the app choices with the placeholder entry first, then apps whose selection key is in the
 * activity's selectedItems, then the rest by locale-aware collation of the trimmed title, with
 * component name breaking ties.
 */
package com.s8.s8launcher.note8.hide;

import com.s8.s8launcher.note8.AppInfo;

import java.text.Collator;
import java.util.Comparator;

final class AppComparator implements Comparator {
    final ChoseNotificationAppActivity activity;

    AppComparator(final ChoseNotificationAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(final Object a, final Object b) {

        final AppInfo appA = (AppInfo) a;
        final AppInfo appB = (AppInfo) b;

        // The placeholder checks must stay before the selection lookup, because the placeholder's
        // componentName is null and selectionKey reads it.
        if (appA == null || appB == null) {
            return 0;
        } else if (this.activity.isPlaceholderLabel(appA.title)) {
            return -1;
        } else if (this.activity.isPlaceholderLabel(appB.title)) {
            return 1;
        }
        final Collator collator = Collator.getInstance();
        final boolean aChosen = this.activity.selectedItems != null
                && !this.activity.selectedItems.isEmpty() ? this.activity.selectedItems
                .indexOf(ChoseNotificationAppActivity.selectionKey(appA)) >= 0
                : false;
        final boolean bChosen = this.activity.selectedItems != null
                && !this.activity.selectedItems.isEmpty() ? this.activity.selectedItems
                .indexOf(ChoseNotificationAppActivity.selectionKey(appB)) >= 0
                : false;

        if (aChosen && !bChosen) {
            return -1;
        } else if (bChosen && !aChosen) {
            return 1;
        }
        final int cmp = collator.compare(appA.title.toString().trim(),
                appB.title.toString().trim());
        // Equal titles fall back to component name, so distinct apps that share a label still get
        // a fixed order.
        return cmp == 0 ? appA.componentName.compareTo(appB.componentName) : cmp;
    }
}
