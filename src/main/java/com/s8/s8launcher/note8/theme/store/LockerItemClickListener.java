/*
 * Handles a pick from the menu for one installed locker theme. The clicked row's tag text is
 * compared, ignoring case, with the localized labels for apply, share, rate and uninstall. The
 * matching action then runs for the position, package and theme name this listener was built with.
 * The loading dialog is dismissed after every click, whether or not a label matched.
 */
package com.s8.s8launcher.note8.theme.store;

import android.view.View;
import android.widget.AdapterView;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.dialog.LoadingDialog;
import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.DialogUtils;

final class LockerItemClickListener implements AdapterView.OnItemClickListener {
	final LockerInstalledView view;
	final String packageName;
	final int position;
	final LoadingDialog info;
	final String themeName;

	LockerItemClickListener(LockerInstalledView view, int position, String packageName, String themeName, LoadingDialog info) {
		this.view = view;
		this.position = position;
		this.packageName = packageName;
		this.themeName = themeName;
		this.info = info;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
		// Each row must carry a tag whose text is its label.
		String str = view.getTag().toString();
		if (str.equalsIgnoreCase(this.view.context.getString(R.string.menus_apply_theme))) {
			LockerInstalledView.applyTheme(this.view, this.position);
		}
		if (str.equalsIgnoreCase(this.view.context.getString(R.string.share))) {
			// With no package name, both share and rate fall back to opening this app's own
			// package.
			if (this.packageName != null) {
				AdUtils.shareTheme(this.view.context, this.themeName, this.packageName);
			} else {
				AdUtils.openStore(this.view.context, this.view.context.getPackageName());
			}
		}

		if (str.equalsIgnoreCase(this.view.context.getString(R.string.rate_on_android_market))) {
			if (this.packageName != null) {
				AdUtils.openStore(this.view.context, this.packageName);
			} else {
				AdUtils.openStore(this.view.context, this.view.context.getPackageName());
			}
		}
		if (str.equalsIgnoreCase(this.view.context.getString(R.string.uninstall_theme))) {
			AdUtils.uninstallPackage(this.view.context, this.packageName);
		}
		DialogUtils.dismissDialog(this.info);
	}
}
