/*
 * Sorts apps by rank from highest to lowest, the reverse of the ascending comparator; for ranks 2
 * and 5, compare returns 1, so rank 5 comes first.
 */
package com.s8.s8launcher.note8;

import java.util.Comparator;

//根据rank对应用列表降序排序
final class DescendingRankComparator implements Comparator {

    public int compare(Object lhs, Object rhs) {
        AppInfo one = (AppInfo) lhs;
        AppInfo two = (AppInfo) rhs;
        if (one.rank < two.rank) {
            return 1;
        } else
            return one.rank > two.rank ? -1 : 0;
    }
}
