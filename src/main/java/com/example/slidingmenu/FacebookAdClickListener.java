/*
 * Click handler for the ad card of the clean-up dialog. The clicked view must carry its AdOffer as
 * tag; a missing or different tag fails the cast or the field read.
 */
package com.example.slidingmenu;

import android.view.View;

import com.charging.model.AdOffer;
import com.s8.s8launcher.note8.util.AdUtils;

/**
 * A tap on the ad card opens the offered app's store page (the tag is the AdOffer) and closes the
 * dialog.
 */
final class FacebookAdClickListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    FacebookAdClickListener(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AdOffer offer = (AdOffer) view.getTag();
        AdUtils.openStore(activity, offer.packageName);
        // Finishing after the store call closes the dialog behind the store page.
        activity.finish();
    }
}
