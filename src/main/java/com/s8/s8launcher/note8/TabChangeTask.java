/*
 * Applies a tab to an AppsCustomizeTabHost in a fixed order: the content and tab bar first, then a
 * fade-in of the paged view over the given duration, and last the stored page is restored.
 */
package com.s8.s8launcher.note8;

/**
 * Runs after a tab change: the paged view takes the new tab's content, the tab bar follows it,
 * and the content fades in over the given duration.
 */
final class TabChangeTask implements Runnable {
    final AppsCustomizeTabHost host;
    final TabMode mode;
    final int duration;

    TabChangeTask(AppsCustomizeTabHost host, TabMode mode, int duration) {
        this.host = host;
        this.mode = mode;
        this.duration = duration;
    }

    @Override
    public void run() {
        host.applyTab(mode);
        host.updateTabVisibility(mode);
        // Alpha is set to 0 first so that every fade starts from transparent, even when an earlier
        // fade was cut short.
        host.pagedView.setAlpha(0f);
        host.pagedView.animate().alpha(1f).setDuration(duration);
        AppsCustomizeTabHost.restoreCurrentPage(host);
    }
}
