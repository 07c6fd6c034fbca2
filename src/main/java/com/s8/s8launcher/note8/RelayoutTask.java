/*
 * Runnable that asks both the tab bar and the content group for a new layout, so the next pass
 * measures them again.
 */
package com.s8.s8launcher.note8;

/**
 * Lays the tab bar out again after its width was set to the paged view's content width.
 */
final class RelayoutTask implements Runnable {
    final AppsCustomizeTabHost host;

    RelayoutTask(AppsCustomizeTabHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.tabWidget.requestLayout();
        host.contentGroup.requestLayout();
    }
}
