package com.s8.s8launcher.note8;

/**
 * Posted once the picker's sizes are known: it fills the grid with the apps.
 */
final class AppsLayoutTask implements Runnable {
    final SimpleAllAppsView view;

    AppsLayoutTask(SimpleAllAppsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.layoutApps();
    }
}
