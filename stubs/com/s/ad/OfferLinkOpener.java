// Stand-in for the ad SDK's offer-link opener: opens the link as a plain VIEW intent.
package com.s.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public final class OfferLinkOpener {

    public static void open(Context context, String url, String offerId) {
        Log.d("OfferLinkOpener", "open offer " + offerId);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
