/*
 * Open callback of the sliding menu that forwards to the content fragment's openSidebar. The null
 * check skips the call before a fragment exists, and any other fragment type fails the cast.
 */
package com.example.slidingmenu;

import com.s.slidingmenu.lib.SlidingMenu;

/**
 * Tells the sidebar fragment, when there is one, that the menu has opened.
 */
final class SidebarOpenListener implements SlidingMenu.OnOpenListener {
    final BaseActivity activity;

    SidebarOpenListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpen() {
        if (activity.contentFragment != null) {
            ((SidebarFragment) activity.contentFragment).openSidebar();
        }
    }
}
