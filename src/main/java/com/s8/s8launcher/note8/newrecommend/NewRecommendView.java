/*
 * RelativeLayout that turns a Back key press into the close-recommendation broadcast, the same
 * action sendCloseBroadcast sends. All four constructors only forward to the superclass, so the
 * view works both when built in code and when inflated from layout XML with or without style
 * attributes.
 */
package com.s8.s8launcher.note8.newrecommend;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class NewRecommendView extends RelativeLayout {
    public NewRecommendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NewRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewRecommendView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down action broadcasts, so one press sends one close rather than two (down and
        // up). The event is still passed on to the superclass either way.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            intent.setAction("com.s8.s8launcher.note8.ACTION_CLOSE_NEW_RECOMMEND");
            getContext().sendBroadcast(intent);
        }
        return super.dispatchKeyEvent(event);
    }

}
