// Stand-in for the interstitial ad SDK: answers "no ad", so nothing is loaded or shown.
package wid.pub;

import android.app.Activity;
import android.util.Log;

public final class InterstitialAd {
    public static void loadAndShow(String placement, Activity activity) {
        Log.d("Interstitial", "no ad for " + placement);
    }
}
