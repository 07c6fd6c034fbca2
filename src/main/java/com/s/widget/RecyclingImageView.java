/*
 * An ImageView with the code and layout-inflation constructors; PicksImageLoadTask compares its
 * tag to decide whether a finished load may set the icon.
 */
package com.s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An icon slot of the recommend card; its tag holds the icon load running for it.
 */
public class RecyclingImageView extends ImageView {
    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
