/*
 * A key listener that passes every key event to KeyEventHelper.handleKey, which moves the focus
 * down on d-pad down and otherwise leaves the event unconsumed.
 */
package com.s8.s8launcher.note8;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keys on the last tab and on the menu button: they go to KeyEventHelper like the tab views'.
 */
final class KeyNavigationListener implements View.OnKeyListener {
    KeyNavigationListener() {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return KeyEventHelper.handleKey(v, keyCode, event);
    }
}
