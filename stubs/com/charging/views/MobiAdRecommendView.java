// Stand-in for the charging-screen ad SDK's offer card: an empty view (the stand-in SDK has no offers).
package com.charging.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.charging.model.AdOffer;

public class MobiAdRecommendView extends FrameLayout {
    AdOffer offer;

    public MobiAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffer(AdOffer offer) {
        this.offer = offer;
    }
}
