/*
 * Base for widgets drawn like home-screen icons: a BubbleTextView inflated from the folder-icon
 * layout carries the label, and an optional overlay view sits over its icon. The constructor calls
 * initViews, which subclasses may override to build their views and set overlayView. It then makes
 * the overlay square at the icon's width and applies the label color and hidden setting. onMeasure
 * fills the given size, pads the label so the icon is centered, and moves the overlay to match.
 */
package com.s8.s8launcher.note8.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.s8.s8launcher.note8.AppCatalog;
import com.s8.s8launcher.note8.BubbleTextView;
import com.s8.s8launcher.note8.DeviceProfile;
import com.s8.s8launcher.note8.DragFrameLayout;
import com.s8.s8launcher.note8.Launcher;
import com.s8.s8launcher.note8.ShortcutInfo;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;

public abstract class BubbleWidgetBase extends DragFrameLayout {
    protected BubbleTextView labelView;
    protected Launcher launcher;
    protected View overlayView;

    public BubbleWidgetBase(Context context) {
        super(context);
        boolean showLabel = true;
        // The context must be a Launcher; any other context fails this cast.
        this.launcher = (Launcher) context;
        // initViews runs inside this constructor, before any subclass field initializers, so an
        // override cannot rely on its own fields yet.
        initViews();
        if (this.overlayView != null) {
            // Index 1 of the compound drawables is the top one, so the overlay takes the width of
            // the icon drawn above the label.
            int w0 = this.labelView.getCompoundDrawables()[1].getBounds().width();
            ViewGroup.LayoutParams olLp = this.overlayView.getLayoutParams();
            olLp.width = w0;
            olLp.height = w0;
            this.overlayView.setLayoutParams(olLp);
        }
        int txtColor = AppSettings.getLabelColor(this.launcher);
        this.labelView.setTextColor(txtColor);
        if (AppSettings.isLabelHidden(this.launcher)) {
            showLabel = false;
        }
        if (showLabel) {
            this.labelView.setVisibility(View.VISIBLE);
        } else {
            this.labelView.setVisibility(View.INVISIBLE);
        }
    }

    protected void initViews() {
        LayoutInflater.from(getContext()).inflate(com.s8.s8launcher.note8.R.layout.note8_home_folder_icon, this);
        this.labelView = (BubbleTextView) getChildAt(0);
        ShortcutInfo si = new ShortcutInfo();
        si.title = getLabel();
        // A 1x1 bitmap gives the shortcut an icon for applyFromShortcutInfo to apply.
        si.setIcon(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444));
        this.labelView.applyFromShortcutInfo(si, null);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The full spec size is taken whatever the measure mode.
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
        DeviceProfile grid = AppCatalog.getInstance().getGrid().getDeviceProfile();
        // Example: a height of 300 with cellHeight 200 gives lw 200 and a top padding of 50, while
        // a height of 150 gives lw 150 and padding 0.
        int lw = Math.min(getMeasuredHeight(), grid.cellHeight);
        ViewGroup.LayoutParams lp0 = this.labelView.getLayoutParams();
        lp0.width = mWidth;
        lp0.height = mHeight;
        // Center the icon and label vertically within the measured height.
        int lpt = (int) Math.max(0.0f, ((float) (lp0.height - lw)) / 2.0f);
        // Side padding is half the grid's icon padding, so 16 px gives 8 on each side.
        int pl = (int) (((float) grid.iconPaddingPx) / 2.0f);
        this.labelView.setPadding(pl, lpt, pl, 0);
        this.labelView.measure(MeasureSpec.makeMeasureSpec(lp0.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(lp0.height, MeasureSpec.EXACTLY));
        if (this.overlayView != null) {
            FrameLayout.LayoutParams olLp = (FrameLayout.LayoutParams) this.overlayView.getLayoutParams();
            // Matching the label's top padding keeps the overlay on the icon drawn at the top of
            // the label.
            olLp.topMargin = this.labelView.getPaddingTop();
            this.overlayView.measure(MeasureSpec.makeMeasureSpec(olLp.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(olLp.height, MeasureSpec.EXACTLY));
        }
    }

    /**
     * Defaults to a null title; subclasses override it, and it is already read during construction
     * through initViews.
     */
    public String getLabel() {
        return null;
    }
}
