package com.s8.s8launcher.note8;

import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * A drawer page in grid layout: its part of the app list in the drawer's rows and columns.
 */
final class AppsGridPage extends AppsPageLayout {
    private final Launcher launcher;
    private final GridView grid;

    AppsGridPage(Launcher launcher, AppsCustomizePagedView pagedView, int columns) {
        super(launcher, pagedView);
        this.launcher = launcher;
        grid = new GridView(launcher);
        grid.setNumColumns(columns);
        grid.setVerticalScrollBarEnabled(false);
        addView(grid);
    }

    @Override
    public int getValue() {
        return 0;
    }

    @Override
    public void reset() {
        grid.setAdapter(null);
    }

    @Override
    void clearKeyListeners() {
    }

    @Override
    void onPrepare() {
        ArrayList apps = pagedView.apps;
        ArrayList part = new ArrayList(apps.subList(Math.min(getPageStart(), apps.size()),
                Math.min(getPageEnd(), apps.size())));
        grid.setAdapter(new AppListAdapter(part, launcher, pagedView, grid));
    }

    @Override
    void onPageSelected(int position) {
        grid.setSelection(position);
    }

    GridView getGridView() {
        return grid;
    }
}
