// Stand-in for the ad SDK's app-recommendation wall: answers "no ad" (disabled, empty lists) and
// shows an empty screen when started. The recommended apps are the ones a test puts in givenApps.
package com.s.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.json.JSONException;

import java.util.ArrayList;

public class AdAppRecommendActivity extends Activity {

    public static boolean isEnabled(Context context) {
        return false;
    }

    public static final ArrayList<AdAppItem> givenApps = new ArrayList<AdAppItem>();

    public static void loadRecommendApps(Context context, ArrayList apps) throws JSONException {
        apps.addAll(givenApps);
    }

    public static ArrayList loadRecommendApps(Context context) {
        return new ArrayList(givenApps);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
