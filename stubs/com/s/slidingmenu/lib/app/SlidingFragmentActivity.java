// Stand-in for the vendored sliding-menu library's fragment activity (com.s.slidingmenu.lib.app,
// not served as a jar). The window holds one SlidingMenu: setContentView fills its content,
// setBehindContentView its menu.
package com.s.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.s.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenu slidingMenu;
    private boolean attached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
    }

    /** Puts the sliding menu into the window once, so views of both parts can be found. */
    private void attach() {
        if (!attached) {
            attached = true;
            super.setContentView(slidingMenu);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    @Override
    public void setContentView(View view) {
        slidingMenu.setContent(view);
        // This stub never checks that both views were set, while the library throws
        // IllegalStateException after onCreate when setContentView or setBehindContentView was not
        // called.
        attach();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        setContentView(view);
    }

    public void setBehindContentView(View view) {
        slidingMenu.setMenu(view);
        attach();
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    @Override
    public void onBackPressed() {
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.showContent(true);
            return;
        }
        super.onBackPressed();
    }
}
