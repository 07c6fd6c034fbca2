package com.s8.s8launcher.note8;

final class ResetAppsRunnable implements Runnable {
    final AppsCustomizePagedView appsView;
    ResetAppsRunnable(AppsCustomizePagedView acpv) {
        appsView = acpv;
    }

    public final void run() {
        // Pages are reset and the host is notified only while the host's state tracker is active.
        if (appsView.host.getStateTracker().isActive()) {
                appsView.resetPages();
            appsView.host.onAppsReset();
        }

    }
}
