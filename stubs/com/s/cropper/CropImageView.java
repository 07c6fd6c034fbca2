// Stand-in for the vendored image cropper: shows a bitmap with a crop window of a fixed aspect
// ratio, centred and as large as fits; getCroppedBitmap cuts that window out of the bitmap.
// setCropSize(w, h) sets the aspect ratio of the window from a target size.
package com.s.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CropImageView extends View {
    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    // The crop window in bitmap pixels.
    private final Rect cropRect = new Rect();
    private final Paint framePaint = new Paint();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3f);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCropWindow();
    }

    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void enableFixedAspectRatio() {
        this.fixedAspectRatio = true;
        resetCropWindow();
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        if (aspectX > 0 && aspectY > 0) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
        }
        resetCropWindow();
    }

    public void setCropSize(int width, int height) {
        setAspectRatio(width, height);
    }

    public void resetCropWindow() {
        if (bitmap == null) {
            cropRect.setEmpty();
        } else if (!fixedAspectRatio) {
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        } else {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int cropW = w;
            int cropH = (int) ((long) w * aspectY / aspectX);
            if (cropH > h) {
                cropH = h;
                cropW = (int) ((long) h * aspectX / aspectY);
            }
            int left = (w - cropW) / 2;
            int top = (h - cropH) / 2;
            cropRect.set(left, top, left + Math.max(1, cropW), top + Math.max(1, cropH));
        }
        invalidate();
    }

    /**
     * The window is set only from the bitmap and the aspect ratio: this stub handles no touch, so
     * the user cannot drag or resize it as in a real cropper.
     */
    public Bitmap getCroppedBitmap() {
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float dx = (getWidth() - bitmap.getWidth() * scale) / 2f;
        float dy = (getHeight() - bitmap.getHeight() * scale) / 2f;
        RectF dst = new RectF(dx, dy, dx + bitmap.getWidth() * scale, dy + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, dst, null);
        canvas.drawRect(dx + cropRect.left * scale, dy + cropRect.top * scale,
                dx + cropRect.right * scale, dy + cropRect.bottom * scale, framePaint);
    }
}
