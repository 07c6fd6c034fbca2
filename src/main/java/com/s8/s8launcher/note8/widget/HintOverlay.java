/*
 * Shows a large bold white label over the DragLayer at a given position and size, then fades it
 * out. Each of the two text views is paired with an AnimatorSet that waits, then fades alpha from
 * 1 to 0. A listener removes the view from the layer when its fade ends or is canceled. show runs
 * hide first, so a repeated call restarts the fade instead of stacking views.
 */
package com.s8.s8launcher.note8.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import com.s8.s8launcher.note8.AnimationHelper;
import com.s8.s8launcher.note8.DragLayer;

public final class HintOverlay {
    DragLayer dragLayer;
    TextView primaryText;
    private AnimatorSet primaryAnimator;
    TextView secondaryText;
    private AnimatorSet secondaryAnimator;

    public HintOverlay(Context ctx, DragLayer dl) {
        this.dragLayer = dl;
        this.primaryText = new TextView(ctx);
        // setTextSize with a bare float uses scaled pixels, so 64 follows the user's font scale.
        this.primaryText.setTextSize(64.0f);
        this.primaryText.setTypeface(Typeface.DEFAULT_BOLD);
        this.primaryText.setTextColor(ctx.getResources().getColor(android.R.color.white));
        this.primaryText.setFocusable(false);
        this.primaryText.setGravity(Gravity.CENTER);
        this.primaryAnimator = AnimationHelper.createAnimatorSet();
        ObjectAnimator primaryHint = ObjectAnimator.ofFloat(this.primaryText, "alpha", new float[]{1.0f, 0.0f});
        // Example: a 2000 ms delay plus a 2000 ms fade keeps the primary label on screen for about
        // 4 s; the secondary set uses 1000 plus 1000.
        this.primaryAnimator.setStartDelay(2000);
        primaryHint.setDuration(2000);
        this.primaryAnimator.play(primaryHint);
        this.primaryAnimator.addListener(new PrimaryHintListener(this));
        this.secondaryText = new TextView(ctx);
        this.secondaryText.setTextSize(64.0f);
        this.secondaryText.setTypeface(Typeface.DEFAULT_BOLD);
        this.secondaryText.setTextColor(ctx.getResources().getColor(android.R.color.white));
        this.secondaryText.setFocusable(false);
        this.secondaryText.setGravity(Gravity.CENTER);
        this.secondaryAnimator = AnimationHelper.createAnimatorSet();
        ObjectAnimator secondaryHint = ObjectAnimator.ofFloat(this.secondaryText, "alpha", new float[]{1.0f, 0.0f});
        this.secondaryAnimator.setStartDelay(1000);
        secondaryHint.setDuration(1000);
        this.secondaryAnimator.play(secondaryHint);
        this.secondaryAnimator.addListener(new SecondaryHintListener(this));
    }

    public final void hide() {
        if (this.primaryAnimator != null) {
            this.primaryAnimator.cancel();
        }
        // removeView does nothing for a view that is not a child, so hide can be called when
        // nothing is shown.
        this.dragLayer.removeView(this.primaryText);
        // Alpha is zeroed so the view stays hidden until show sets it back to 1.
        this.primaryText.setAlpha(0.0f);
        if (this.secondaryAnimator != null) {
            this.secondaryAnimator.cancel();
        }
        this.dragLayer.removeView(this.secondaryText);
        this.secondaryText.setAlpha(0.0f);
    }

    public final void show(int[] location, int width, int height, String label) {
        // Removing first matters because addView throws IllegalStateException for a view that
        // still has a parent.
        hide();
        this.primaryText.setText(label);
        this.dragLayer.addView(this.primaryText);
        DragLayer.LayoutParams primaryLp = new DragLayer.LayoutParams(0, 0);
        primaryLp.width = width;
        primaryLp.height = height;
        primaryLp.x = location[0];
        primaryLp.y = location[1];
        // The position fields apply only with customPosition set.
        primaryLp.customPosition = true;
        this.primaryText.setLayoutParams(primaryLp);
        this.primaryText.setAlpha(1.0f);
        this.primaryAnimator.start();
    }
}
