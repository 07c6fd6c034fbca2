// Stand-in for the offer-wall ad SDK: answers "no ad" (no promoted packages) and reports nothing.
package com.s.ad;

import android.content.Context;
import android.util.Log;

import java.util.List;

public final class SupersonicAdService {

    public static String getPromotedPackages() {
        return "";
    }

    public static void reportInstalledPackages(List<String> packages, Context context) {
        Log.d("SupersonicAdService", "installed " + packages);
    }
}
