// Stand-in for the ad SDK's config: no ad server, so no ad URL and no channel; the country comes
// from the device locale.
package com.s.ad;

import android.content.Context;

import java.util.Locale;

public final class AdConfigUtil {

    public static String getCountryCode(Context context) {
        return Locale.getDefault().getCountry().toLowerCase(Locale.US);
    }

    public static String getAdUrl(Context context) {
        return "";
    }

    public static String getChannel(Context context) {
        return "";
    }
}
