/*
 * Applies the installed theme at a list position once isThemeBusy reports it free, posting itself
 * again every 500 ms on the view's handler until then. When the current package is known and
 * differs, it broadcasts the apply-theme action with the theme's package and name. It then moves
 * the applied mark from the previous item to this one and records the new current package.
 * onApplyFinished runs after every attempt that is not deferred, including a failed one.
 */
package com.s8.s8launcher.note8.theme.store;

import android.content.Intent;

import com.s8.s8launcher.note8.theme.store.model.ThemeItem;
import com.s8.s8launcher.note8.util.AnalyticsUtils;

final class ThemeApplyRunnable implements Runnable {
    final ThemeInstalledView installedView;
    final int position;

    ThemeApplyRunnable(ThemeInstalledView installedView, int i) {
        this.installedView = installedView;
        this.position = i;
    }

    @Override
    public final void run() {
        ThemeItem item = (ThemeItem) this.installedView.items.get(this.position);
        if (this.installedView.isThemeBusy(item.packageName)) {
            // Still busy: try again in 500 ms.
            this.installedView.applyPending = true;
            this.installedView.handler.postDelayed(this, 500);
            return;
        }
        this.installedView.applyPending = false;
        try {
            // A null currentPackage is only logged, so nothing is broadcast and no item is marked.
            if (this.installedView.currentPackage == null) {
                AnalyticsUtils.logEvent("ThemeStore", "applyTheme_mApplyThemePkg_is_null", "label");
            }
            if (this.installedView.currentPackage != null) {
                // When the theme is already current, no broadcast is sent, but the mark is still
                // cleared and set again, so the item stays marked.
                if (!this.installedView.currentPackage.equals(item.packageName)) {
                    Intent intent = new Intent("com.kk.launcher.ACTION_APPLY_THEME");
                    intent.putExtra("EXTRA_THEME_PKG", item.packageName);
                    intent.putExtra("EXTRA_THEME_NAME", item.name);
                    this.installedView.context.sendBroadcast(intent);
                }
                // Index of the previously applied item, taken from positions. If the current
                // package has no entry there, item 1's mark is cleared instead. Example: with the
                // current package mapped to 3, item 3 loses its mark.
                int previousIndex = this.installedView.positions.get(this.installedView.currentPackage) != null ? ((Integer) this.installedView.positions.get(this.installedView.currentPackage)).intValue() : 1;
                ((ThemeItem) this.installedView.items.get(previousIndex)).applied = false;
                this.installedView.currentPackage = item.packageName;
                item.applied = true;
            }
        } catch (Exception e) {
            AnalyticsUtils.logEvent("ThemeStore", "applyTheme_run_ex", "label");
        }
        this.installedView.onApplyFinished();
    }
}
