/*
 * Orders icon names alphabetically, except when both names share the prefix calendar_, sunrise_ or
 * today_ and both end in _1 to _31; such pairs compare by that number.
 */
package com.s8.s8launcher.note8.desktop;

import java.util.Comparator;

final class IconNameComparator implements Comparator {

	final ChangeIconSelectActivity activity;

	IconNameComparator(ChangeIconSelectActivity changeiconselectactivity) {
		activity = changeiconselectactivity;
	}

	public final int compare(Object obj, Object obj1) {
		int i1;
		int j1;
		i1 = 0;
		j1 = 0;
		
		String s = (String) obj;
		String s1 = (String) obj1;
		
		boolean sameFormat = false;
		
		if ((s.startsWith("calendar_") && s1.startsWith("calendar_"))
				|| (s.startsWith("sunrise_") && s1
						.startsWith("sunrise_"))
				|| (s.startsWith("today_") && s1.startsWith("today_"))) {
			sameFormat = true;
		}
		else
			sameFormat = false;
		
		if (!sameFormat)
			return s.compareTo(s1);
		// compare by day-number suffix (1..31) when both names carry one
		for (int j = 1; j <= 31; j++) {
			if (s.endsWith("_"+j)) {
				i1 = j;
				break;
			}
		}
		for (int k = 1; k <= 31; k++) {
			if (s1.endsWith("_"+k)) {
				j1 = k;
				break;
			}
		}
		// For example, "calendar_2" and "calendar_10" give 2 and 10, so the result is -8 and 2
		// comes first, where string order would put 10 first; if either name has no suffix, string
		// order is used.
		if (i1 == 0 || j1 == 0) {
			return s.compareTo(s1);
		} else {
			return i1 - j1;
		}
	}
}
