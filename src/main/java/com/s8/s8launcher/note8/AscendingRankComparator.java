/*
 * Sorts apps by rank from lowest to highest, with equal ranks comparing as zero; for ranks 2 and
 * 5, compare returns -1.
 */
package com.s8.s8launcher.note8;

import java.util.Comparator;

final class AscendingRankComparator implements Comparator {
    public int compare(Object lhs, Object rhs) {
        AppInfo one = (AppInfo) lhs;
        AppInfo two = (AppInfo) rhs;
        if (one.rank > two.rank)
            return 1;
        else
            return one.rank < two.rank ? -1 : 0;
    }
}
