/*
 * Close callback of the sliding menu. contentFragment must be a SidebarFragment when set, since it
 * is cast before closeSidebar is called, and a null fragment is skipped.
 */
package com.example.slidingmenu;

import com.s.slidingmenu.lib.SlidingMenu;

/**
 * Tells the sidebar fragment, when there is one, that the menu has closed.
 */
final class SidebarCloseListener implements SlidingMenu.OnClosedListener {
    final BaseActivity activity;

    SidebarCloseListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClosed() {
        if (activity.contentFragment != null) {
            ((SidebarFragment) activity.contentFragment).closeSidebar();
        }
    }
}
