/*
 * Handler tied to an installed theme view that passes each message to the base Handler and takes
 * no action of its own.
 */
package com.s8.s8launcher.note8.theme.store;

import android.os.Handler;
import android.os.Message;

final class ThemeInstalledHandler extends Handler {
    final ThemeInstalledView view;

    ThemeInstalledHandler(ThemeInstalledView c) {
        this.view = c;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
