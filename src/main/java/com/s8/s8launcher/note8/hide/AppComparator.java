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

        // Order: the placeholder first, then the chosen app, then titles by locale collation with
        // surrounding spaces ignored.
        final AppInfo a1 = (AppInfo) a;
        final AppInfo b1 = (AppInfo) b;

        // Null entries compare as equal.
        if (a1 == null || b1 == null) {
            return 0;
        } else if (this.activity.isPlaceholderLabel(a1.title)) {
            return -1;
        } else if (this.activity.isPlaceholderLabel(b1.title)) {
            return 1;
        }
        final Collator collator = Collator.getInstance();
        final boolean aChosen = this.activity.selectedItems != null
                && !this.activity.selectedItems.isEmpty() ? this.activity.selectedItems
                .indexOf(ChoseNotificationAppActivity.selectionKey(a1)) >= 0
                : false;
        final boolean bChosen = this.activity.selectedItems != null
                && !this.activity.selectedItems.isEmpty() ? this.activity.selectedItems
                .indexOf(ChoseNotificationAppActivity.selectionKey(b1)) >= 0
                : false;

        if (aChosen && !bChosen) {
            return -1;
        } else if (bChosen && !aChosen) {
            return 1;
        }
        final int cmp = collator.compare(a1.title.toString().trim(),
                b1.title.toString().trim());
        // Equal titles fall back to the component name, giving a fixed order. The placeholder
        // never gets here.
        return cmp == 0 ? a1.componentName.compareTo(b1.componentName) : cmp;
    }
}
