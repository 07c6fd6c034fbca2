/*
 * Keeps a context and an ad id next to four ad-event callbacks, each of which has an empty body
 * and so does nothing when called.
 */
package com.s8.s8launcher.note8;

import android.content.Context;

final class AdListenerWrapper {
    final Context context;
    final String adId;

    AdListenerWrapper(Context appContext, String id) {
        context = appContext;
        adId = id;
    }

    public void onAdLoadFinish(Object result) {
    }

    public void onAdClicked() {
    }

    public void onAdShowed() {
    }

    public void onAdClosed() {
    }
}
