/*
 * A static key handler shared by the tab views and their listeners.
 */
package com.s8.s8launcher.note8;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key handling of the drawer's tab row: down from a tab moves the focus into the content.
 */
final class KeyEventHelper {
    private KeyEventHelper() {
    }

    static boolean handleKey(View v, int keyCode, KeyEvent event) {
        // Acts only on key release, so a held key moves the focus once. The return value says
        // whether the focus moved; all other keys return false so that default handling goes on.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_UP) {
            View next = v.focusSearch(View.FOCUS_DOWN);
            if (next != null) {
                return next.requestFocus();
            }
        }
        return false;
    }
}
