/*
 * Orders apps by title, trimmed and compared with the supplied collator, and falls back to
 * component name so that apps with equal titles still get a deterministic order.
 */
package com.s8.s8launcher.note8;

import java.text.Collator;
import java.util.Comparator;

final class AppInfoComparator implements Comparator {
    final Collator collator;

    AppInfoComparator(Collator titleCollator) {
        collator = titleCollator;
    }

    public final int compare(Object lhs, Object rhs) {
        AppInfo first = (AppInfo) lhs;
        AppInfo second = (AppInfo) rhs;
        int i = collator.compare(first.title.toString().trim(), second.title.toString().trim());
        return i != 0 ? i : first.componentName.compareTo(second.componentName);
    }
}
