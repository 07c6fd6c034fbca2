// Stand-in for the ad SDK's offer record shown in the app drawer. The stand-in SDK makes none:
// getOffers answers "no ad" unless offers were handed to it (kept in offers).
package com.s.ad;

import android.content.Context;

import java.util.ArrayList;

public class DrawerOffer {
    /** What the stand-in was given to serve; empty means no ad. */
    public static final ArrayList<DrawerOffer> offers = new ArrayList<DrawerOffer>();

    public int type;
    public String url;
    public String offerId;
    public String eventPrefix;
    public String statsKey;
    /** The offer's name on its tile. */
    public String title;

    /** The drawer offers to show now. */
    public static ArrayList<DrawerOffer> getOffers(Context context) {
        return new ArrayList<DrawerOffer>(offers);
    }
}
