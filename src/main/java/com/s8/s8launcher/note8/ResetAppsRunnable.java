package com.s8.s8launcher.note8;

final class ResetAppsRunnable implements Runnable {
    final AppsCustomizePagedView appsView;
    ResetAppsRunnable(AppsCustomizePagedView acpv) {
        appsView = acpv;
    }

    public final void run() {
        // Pages are reset and the host goes back to its current page only while the host is active.
        if (appsView.host.isActive()) {
                appsView.resetPages();
            AppsCustomizeTabHost.restoreCurrentPage(appsView.host);
        }

    }
}
