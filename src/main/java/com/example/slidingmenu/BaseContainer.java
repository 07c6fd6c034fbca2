/*
 * Base for sidebar cards: a vertical LinearLayout whose public open, close and destroy entry
 * points forward to overridable hooks. Those hooks are empty here, so a subclass overrides only
 * the ones it needs.
 */
package com.example.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A card of the sidebar list. SidebarFragment tells each card when the sidebar opens or closes and
 * when it goes: opening resumes and refreshes the card, closing pauses it, destroy ends it.
 */
public class BaseContainer extends LinearLayout {

    public BaseContainer(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public BaseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void onSidebarOpened() {
        // Resume runs before refresh, so a card's refresh always sees it already resumed.
        onResume();
        refresh();
    }

    public void onSidebarClosed() {
        onPause();
    }

    public void destroy() {
        onDestroy();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void refresh() {
    }

    public void resetView() {
    }
}
