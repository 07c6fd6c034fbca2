/*
 * Orders shortcuts by trimmed title using the given collator, places items with a null title after
 * those with one, and breaks title ties by the intent's component name.
 */
package com.s8.s8launcher.note8;

import java.text.Collator;
import java.util.Comparator;

final class ItemComparator implements Comparator {
    final Collator collator;

    ItemComparator(Collator titleCollator) {
        collator = titleCollator;
    }

    public final int compare(Object lhs, Object rhs) {
        return compareItems((ShortcutInfo) lhs, (ShortcutInfo) rhs);
    }

    private int compareItems(ShortcutInfo first, ShortcutInfo second) {
        if (first.title == null) {
            return 1;
        } else if (second.title == null) {
            return -1;
        } else {
            int i = collator.compare(first.title.toString().trim(), second.title.toString().trim());
            if (i == 0) {
                // If either intent or its component is null, this comparison throws and the tie is
                // reported as 0, the collator result.
                try {
                    return first.intent.getComponent().compareTo(second.intent.getComponent());
                } catch (Exception e) {
                    return i;
                }
            } else {
                return i;
            }
        }
    }
}
