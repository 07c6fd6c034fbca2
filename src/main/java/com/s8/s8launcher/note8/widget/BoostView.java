/*
 * Stacks an ImageView holding the clip drawable and a centred percent label in one FrameLayout.
 * The drawable is cast once in the constructor and kept in progressDrawable, and boosting stays
 * true until onBoostFinished clears it.
 */
package com.s8.s8launcher.note8.widget;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The boost bar: a clip drawable filled to the level (0..10000) with the percent over it.
 */
final class BoostView extends FrameLayout {
    /**
     * The application context, which outlives the activity that hosts the view.
     */
    final Context appContext;
    final ImageView progressImage;
    ClipDrawable progressDrawable;
    final PercentView percentView;
    /** Whether a boost is still counting on the bar. */
    boolean boosting = true;

    BoostView(Context context) {
        super(context);
        appContext = context.getApplicationContext();
        progressImage = new ImageView(context);
        progressImage.setImageResource(com.s8.s8launcher.note8.R.drawable.note8_clean_progressbar_blue);
        // The cast holds only while the drawable resource is a clip drawable; any other type
        // throws here, in the constructor.
        progressDrawable = (ClipDrawable) progressImage.getDrawable();
        addView(progressImage);
        percentView = new PercentView(context);
        addView(percentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The count reached the free share: the boost is over. */
    void onBoostFinished() {
        boosting = false;
    }

    /** The percent text of the bar. */
    static final class PercentView extends TextView {
        PercentView(Context context) {
            super(context);
        }

        void setPercent(int percent) {
            // For example, 42 shows "42%"; no range is checked.
            setText(percent + "%");
        }
    }
}
