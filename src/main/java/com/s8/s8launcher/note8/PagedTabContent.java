/*
 * Tab content factory that returns the one AppsCustomizePagedView whatever tag is asked for. The
 * tab host therefore shows the same view for each tab, and switching tabs only changes what that
 * view holds.
 */
package com.s8.s8launcher.note8;

import android.view.View;
import android.widget.TabHost;

/**
 * Both drawer tabs show the one paged view; the tab only changes what it holds.
 */
final class PagedTabContent implements TabHost.TabContentFactory {
    final AppsCustomizeTabHost host;
    final AppsCustomizePagedView pagedView;

    PagedTabContent(AppsCustomizeTabHost host, AppsCustomizePagedView pagedView) {
        this.host = host;
        this.pagedView = pagedView;
    }

    @Override
    public View createTabContent(String tag) {
        return pagedView;
    }
}
