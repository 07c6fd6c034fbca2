// Stand-in for the vendored sliding-menu library (com.s.slidingmenu.lib, not served as a jar). A
// small working sliding menu: the "behind" view lies under the content at one side, and the content
// slides aside to show it (by a swipe from the edge, or showMenu/showContent).
package com.s.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    /** Called when the menu has opened. */
    public interface OnOpenListener {
        void onOpen();
    }

    /** Called when the menu has closed. */
    public interface OnClosedListener {
        void onClosed();
    }

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private final FrameLayout behindFrame;
    private final FrameLayout contentFrame;
    private int behindOffsetRes;
    private int behindWidthPx;
    private int behindWidth;
    private int mode = LEFT;
    private int touchMode = TOUCHMODE_MARGIN;
    private boolean fadeEnabled = true;
    private int shadowWidth;
    private float scrollScale = 0.33f;
    private OnOpenListener openListener;
    private OnClosedListener closedListener;
    /** 0 = closed, 1 = open. */
    private float openFraction;
    private boolean menuShowing;
    private final int touchSlop;
    private final int edgeMargin;
    private float downX;
    private float downY;
    private float downFraction;
    private boolean tracking;
    private boolean dragging;
    private final GradientDrawable shadow = new GradientDrawable();
    private final Paint fadePaint = new Paint();

    public SlidingMenu(Context context) {
        super(context);
        behindFrame = new FrameLayout(context);
        contentFrame = new FrameLayout(context);
        addView(behindFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(contentFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        behindFrame.setVisibility(View.INVISIBLE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeMargin = (int) (24 * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setContent(View view) {
        contentFrame.removeAllViews();
        contentFrame.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        behindFrame.removeAllViews();
        behindFrame.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The frame that holds the behind view; views added to it show over the menu. */
    public ViewGroup getContainer() {
        return behindFrame;
    }

    /**
     * Width of the behind view: the screen less the dimension offsetRes when offsetRes is not 0,
     * else widthPx (0 = the whole width).
     */
    public void setBehindWidth(int offsetRes, int widthPx) {
        // The sliding-menu library splits this into setBehindOffsetRes and setBehindWidth; in this
        // stub one call takes both, and a nonzero offsetRes wins over widthPx.
        behindOffsetRes = offsetRes;
        behindWidthPx = widthPx;
        requestLayout();
    }

    /** Side of the menu: LEFT or RIGHT. */
    public void setMode(int side) {
        // Only LEFT and RIGHT exist in this stub, and any other value acts as LEFT, while the
        // library also has LEFT_RIGHT, with a menu on each side.
        mode = side;
        requestLayout();
    }

    /** Darkens the menu while it is partly covered. */
    public void setFadeEnabled(boolean fade) {
        fadeEnabled = fade;
        invalidate();
    }

    /** TOUCHMODE_MARGIN (swipe from the edge), TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE. */
    public void setTouchModeAbove(int mode) {
        touchMode = mode;
    }

    /** Width in px of the shadow drawn at the content's edge. */
    public void setShadowWidth(int shadowWidthPx) {
        shadowWidth = shadowWidthPx;
        invalidate();
    }

    /** How far the menu moves with the content, as a share of the menu width. */
    public void setBehindScrollScale(float scale) {
        scrollScale = scale;
        applyFraction();
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu(boolean animate) {
        settle(1f, animate);
    }

    public void showContent(boolean animate) {
        settle(0f, animate);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int w;
        if (behindOffsetRes != 0) {
            w = width - getResources().getDimensionPixelSize(behindOffsetRes);
        } else if (behindWidthPx > 0) {
            w = Math.min(behindWidthPx, width);
        } else {
            w = width;
        }
        behindWidth = Math.max(w, 0);
        LayoutParams lp = (LayoutParams) behindFrame.getLayoutParams();
        lp.width = behindWidth;
        lp.gravity = (mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyFraction();
    }

    private int direction() {
        return mode == RIGHT ? -1 : 1;
    }

    private void applyFraction() {
        contentFrame.setTranslationX(direction() * openFraction * behindWidth);
        behindFrame.setTranslationX(-direction() * (1f - openFraction) * behindWidth * scrollScale);
        behindFrame.setVisibility(openFraction > 0f ? View.VISIBLE : View.INVISIBLE);
        invalidate();
    }

    private void setFraction(float fraction) {
        openFraction = Math.max(0f, Math.min(1f, fraction));
        applyFraction();
    }

    private void settle(final float target, boolean animate) {
        if (!animate || behindWidth == 0) {
            setFraction(target);
            onSettled();
            return;
        }
        final float start = openFraction;
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(start, target);
        animator.setDuration(250);
        animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator a) {
                setFraction((Float) a.getAnimatedValue());
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator a) {
                setFraction(target);
                onSettled();
            }
        });
        animator.start();
    }

    private void onSettled() {
        boolean open = openFraction >= 1f;
        if (open != menuShowing) {
            menuShowing = open;
            if (open) {
                if (openListener != null) {
                    openListener.onOpen();
                }
            } else if (closedListener != null) {
                closedListener.onClosed();
            }
        }
    }

    /** True when a down event at x may start a drag: the edge (margin mode) or anywhere. */
    private boolean canStartDrag(float x) {
        if (menuShowing) {
            return isOnContent(x);
        }
        if (touchMode == TOUCHMODE_NONE) {
            return false;
        }
        if (touchMode == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        return mode == RIGHT ? x >= getWidth() - edgeMargin : x <= edgeMargin;
    }

    private boolean isOnContent(float x) {
        float offset = openFraction * behindWidth;
        return mode == RIGHT ? x < getWidth() - offset : x > offset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downFraction = openFraction;
                dragging = false;
                tracking = canStartDrag(downX);
                // While open, a touch on the visible strip of content belongs to the menu.
                return tracking && menuShowing;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !dragging) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return tracking;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return false;
                }
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                if (dragging && behindWidth > 0) {
                    setFraction(downFraction + direction() * dx / behindWidth);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!tracking) {
                    return false;
                }
                tracking = false;
                if (dragging) {
                    settle(openFraction > 0.5f ? 1f : 0f, true);
                } else if (menuShowing) {
                    // A tap on the content while the menu shows closes it.
                    settle(0f, true);
                }
                dragging = false;
                return true;
            default:
                return tracking;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (openFraction <= 0f || behindWidth == 0) {
            return;
        }
        int edge = mode == RIGHT ? getWidth() - (int) (openFraction * behindWidth) : (int) (openFraction * behindWidth);
        if (fadeEnabled) {
            fadePaint.setColor(((int) (0x99 * (1f - openFraction)) << 24));
            if (mode == RIGHT) {
                canvas.drawRect(edge, 0, getWidth(), getHeight(), fadePaint);
            } else {
                canvas.drawRect(0, 0, edge, getHeight(), fadePaint);
            }
        }
        // This stub draws a fixed dark gradient from the width alone, while the library draws a
        // shadow only from a drawable set through setShadowDrawable.
        if (shadowWidth > 0) {
            shadow.setColors(new int[] {0x00000000, 0x66000000});
            shadow.setOrientation(mode == RIGHT ? GradientDrawable.Orientation.LEFT_RIGHT : GradientDrawable.Orientation.RIGHT_LEFT);
            if (mode == RIGHT) {
                shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
            } else {
                shadow.setBounds(edge, 0, edge + shadowWidth, getHeight());
            }
            shadow.draw(canvas);
        }
    }
}
