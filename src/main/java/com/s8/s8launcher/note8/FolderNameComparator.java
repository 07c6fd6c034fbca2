/*
 * Sorts folders alphabetically by title. The owner it is made with is kept, but the comparison
 * uses only the two titles.
 */
package com.s8.s8launcher.note8;

import java.text.Collator;
import java.util.Comparator;

/** 按标题排序文件夹 */
final class FolderNameComparator implements Comparator {
    final GridOwner model;

    FolderNameComparator(GridOwner owner) {
        model = owner;
    }

    /**
     * Folders are compared by trimmed title using the default-locale Collator. A null title
     * throws.
     */
    public final int compare(Object lhs, Object rhs) {
        FolderInfo first = (FolderInfo) lhs;
        FolderInfo second = (FolderInfo) rhs;
        // A Collator is fetched for each comparison, so the current default locale applies;
        // leading and trailing spaces do not count.
        Collator collator = Collator.getInstance();
        return collator.compare(first.title.toString().trim(), second.title.toString().trim());
    }
}
