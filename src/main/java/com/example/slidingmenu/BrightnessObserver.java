/*
 * Watches whatever URI it is registered on and, on each change, logs the value from
 * AdUtils.getBrightness and passes that value to the owner's onBrightnessChanged.
 */
package com.example.slidingmenu;

import android.database.ContentObserver;
import android.os.Handler;

import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.Slog;

final class BrightnessObserver extends ContentObserver {
    final QuickToggleView owner;

    BrightnessObserver(QuickToggleView owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public final void onChange(boolean selfChange) {
        try {
            Slog.log("brightness", "brightness6_1: " + AdUtils.getBrightness(owner.context));
            owner.onBrightnessChanged(AdUtils.getBrightness(owner.context));
        } catch (Exception e) {
            // A failure in either read or in the callback is only logged, so the observer stays
            // registered and keeps reacting.
            Slog.log("brightness", "brightness6_2");
        }
    }
}
