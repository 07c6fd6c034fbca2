/*
 * On each change to the observed setting, selects the owner's rotation button exactly when
 * AdUtils.getAutoRotation returns 1, so any other value leaves it unselected.
 */
package com.example.slidingmenu;

import android.database.ContentObserver;
import android.os.Handler;

import com.s8.s8launcher.note8.util.AdUtils;

final class RotationObserver extends ContentObserver {
    final QuickSettingsView owner;

    RotationObserver(QuickSettingsView owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        owner.rotationButton.setSelected(AdUtils.getAutoRotation(owner.context) == 1);
    }
}
