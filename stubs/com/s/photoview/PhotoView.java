// Stand-in for the vendored zoomable image view: a plain ImageView that fits the image inside.
package com.s.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the PhotoView library, this stub handles no pinch or double-tap zoom.
        setScaleType(ScaleType.FIT_CENTER);
    }
}
