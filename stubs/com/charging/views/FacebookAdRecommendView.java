// Stand-in for the charging-screen ad SDK's social-network ad card: an empty view whose ad never loads.
package com.charging.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.charging.model.AdOffer;

public class FacebookAdRecommendView extends FrameLayout {
    AdOffer offer;

    public FacebookAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffer(AdOffer offer) {
        this.offer = offer;
    }

    public void initViews() {
    }

    public void loadAd() {
        Log.d("FacebookAdRecommendView", "no ad");
    }
}
