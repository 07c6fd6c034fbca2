/*
 * Circular gauge that draws a grey full ring, a colored arc for the current angle and a percentage
 * label in the center. Callers set a target with animateTo and then call startAnimation. The
 * ValueAnimator's update listener passes values back through setProgressAngle, which stores the
 * angle and redraws. onSizeChanged works out the arc's bounding box from the view size, padding,
 * ring gap and stroke width, and onDraw needs that box before the first draw.
 */
package com.example.slidingmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.s8.s8launcher.note8.R;

public class ClearAdCircle extends View {
    private Paint paint;
    private float strokeWidth;
    private float ringGap = 0.0F;
    float targetAngle;
    Rect textBounds;
    private RectF arcBounds;
    private float textWidth;
    private float centerX;
    private float centerY;
    ValueAnimator animator;
    private int textColor;
    private float progressAngle;
    private float lastAngle;
    private float innerPadding;
    private float arcRadius;
    private float ringRadius;
    private float radius;
    private float textSize;
    private int labelSizePx;

    public ClearAdCircle( Context context ) {
        super( context );
        progressAngle = 0.0F;
        lastAngle = 0.0F;
        targetAngle = 0.0F;
        strokeWidth = 20F;
        textWidth = 0.0F;
        textSize = 70F;
        textColor = 0xff757575;
        labelSizePx = 20;
        innerPadding = 0.0F;
        arcRadius = 0.0F;
        ringRadius = 0.0F;
        ringGap = 0.0F;
        textBounds = new Rect();
        initPaint();
    }

    public ClearAdCircle( Context context, AttributeSet attrset ) {
        super( context, attrset );
        progressAngle = 0.0F;
        lastAngle = 0.0F;
        targetAngle = 0.0F;
        strokeWidth = 20F;
        textWidth = 0.0F;
        textSize = 70F;
        textColor = 0xff757575;
        labelSizePx = 20;
        innerPadding = 0.0F;
        arcRadius = 0.0F;
        ringRadius = 0.0F;
        ringGap = 0.0F;
        textBounds = new Rect();
        initPaint();
        // The labelTextSize attribute overrides the label size set above, falling back to 25 px
        // when the attribute is absent.
        labelSizePx = context.obtainStyledAttributes( attrset, R.styleable.ClearAdCircle ).getDimensionPixelSize( R.styleable.ClearAdCircle_labelTextSize, 25 );
    }

    private void initPaint() {
        paint = new Paint( Paint.ANTI_ALIAS_FLAG );
        paint.setAntiAlias( true );
        paint.setDither( true );
        paint.setStrokeJoin( android.graphics.Paint.Join.ROUND );
        paint.setStrokeCap( android.graphics.Paint.Cap.ROUND );
        strokeWidth = getResources().getDimension( R.dimen.clear_circle_stroke_width );
        // The stroke is 1.5 times the dimension; for example, a 4 px dimension gives a 6 px
        // stroke.
        strokeWidth = strokeWidth / 2.0F * 3F;
        ringGap = getResources().getDimension( R.dimen.clear_circle_ring_gap );
        // The paint's text size is three times the dimension, while the textSize field keeps a
        // quarter of that; onDraw sets the label size from labelSizePx instead.
        textSize = getResources().getDimension( R.dimen.clear_circle_text_size ) * 3F;
        paint.setTextSize( textSize );
        textSize /= 4F;
        // Runs from 0 to 270 until animateTo replaces these values.
        animator = ValueAnimator.ofFloat( new float[] {
                0.0F, 270F
        } );
        animator.addUpdateListener( new ProgressUpdateListener( this ) );
        animator.setInterpolator( new LinearInterpolator() );
    }

    public final void animateTo( float angle ) {
        lastAngle = progressAngle;
        targetAngle = angle;
        // The arc drains from the current angle to 0 and then fills to the target, for example
        // from 120 down to 0 and up to 270.
        animator.setFloatValues( new float[] {
                lastAngle, 0.0F, targetAngle
        } );
    }

    public final void startAnimation() {
        animator.cancel();
        // The duration scales with the target, 2000 ms for a full 360 degrees, so 180 gives 1000
        // ms; the angle is truncated to a long before the multiply.
        animator.setDuration( 2000L * ( long ) targetAngle / 360L );
        animator.start();
    }

    public final void setProgressAngle( float angle ) {
        progressAngle = angle;
        invalidate();
    }

    @Override
    protected void onSizeChanged( int w, int h, int oldw, int oldh ) {
        // The radius uses integer halves of the size, minus the left padding and the ring gap.
        radius = Math.min( w / 2, h / 2 ) - getPaddingLeft() - ringGap;
        arcRadius = radius;
        ringRadius = ( arcRadius - innerPadding ) - strokeWidth;
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // The box is inset by padding, ring gap, half the inner padding and half the stroke, so
        // the whole stroke stays inside the view: a 200 px square with no padding, a gap of 0 and
        // a stroke of 6 gives 3 to 197.
        arcBounds = new RectF( ( float ) getPaddingLeft() + ringGap + innerPadding / 2.0F + strokeWidth / 2.0F, ( float ) getPaddingTop() + ringGap + innerPadding / 2.0F + strokeWidth / 2.0F, ( ( float ) ( w - getPaddingRight() ) - ringGap - innerPadding / 2.0F ) - strokeWidth / 2.0F, ( ( float ) ( h - getPaddingBottom() ) - ringGap - innerPadding / 2.0F ) - strokeWidth / 2.0F );
        super.onSizeChanged( w, h, oldw, oldh );
    }

    @Override
    protected void onDraw( Canvas canvas ) {
        super.onDraw( canvas );
        paint.setColor( 0x80cccccc );
        paint.setStyle( android.graphics.Paint.Style.STROKE );
        paint.setStrokeWidth( strokeWidth );
        canvas.drawArc( arcBounds, -90F, 360F, false, paint );
        // Angles of 180 and up use the yellow color, and lower angles use green.
        if ( progressAngle >= 280F ) {
            paint.setColor( 0xffffe373 );
        }
        else
            if ( progressAngle >= 180F ) {
                paint.setColor( 0xffffe373 );
            }
            else {
                paint.setColor( 0xff80ed56 );
            }
        canvas.drawArc( arcBounds, -90F, progressAngle, false, paint );
        paint.setColor( textColor );
        paint.setStyle( android.graphics.Paint.Style.FILL );
        paint.setStrokeWidth( 0.0F );
        paint.setTextSize( labelSizePx );
        // Degrees become a percent with integer math: 270 gives 2700 / 36 = 75%, and 360 gives
        // 100%.
        String s = ( ( int ) progressAngle * 10 ) / 36 + "%";
        textWidth = paint.measureText( s ) / 2.0F;
        paint.getTextBounds( s, 0, s.length() - 1, textBounds );
        // Half the text width is subtracted to center the label horizontally, and half the bounds
        // height is added to center it around centerY.
        canvas.drawText( s, ( float ) centerX - ( float ) textWidth, ( float ) centerY + ( float ) ( textBounds.height() / 2 ), paint );
    }

    /**
     * The new color takes effect on the next draw, because no invalidate is called here.
     */
    public final void setTextColor( int color ) {
        textColor = color;
    }
}
