/*
 * Comparator over raw Objects that must be ResolveInfo, or the casts throw. Each comparison loads
 * both labels through the PackageManager and compares them as strings with a Collator.
 */
package com.s8.s8launcher.note8;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders ResolveInfo entries by their loaded labels with the default locale's Collator, which
 * follows that locale's alphabet rules.
 */
final class ResolveInfoLabelComparator implements Comparator {
	final WallpaperLoadTask task;

	final PackageManager packageManager;

	final Collator collator;

	ResolveInfoLabelComparator(WallpaperLoadTask task,
			PackageManager packageManager) {
		this.task = task;
		this.packageManager = packageManager;
		// The Collator takes the default locale at construction, so a locale change after that is
		// not seen.
		this.collator = Collator.getInstance();
	}

	public final int compare(Object first, Object second) {
		ResolveInfo info1 = (ResolveInfo) first;
		ResolveInfo info2 = (ResolveInfo) second;
		CharSequence label1 = info1.loadLabel(this.packageManager);
		CharSequence label2 = info2.loadLabel(this.packageManager);
		// Both labels are loaded again on every comparison.
		return this.collator.compare(label1.toString(), label2.toString());
	}
}
