/*
 * A single-line, horizontally centred text view that keeps its own checked flag and draws a
 * checkbox drawable over its top-right corner while checked. A click flips the flag before normal
 * click handling runs, and every flag change invalidates the view so dispatchDraw repaints.
 * onSizeChanged keeps the mark's bounds pinned to the current width.
 */
package com.s8.s8launcher.note8;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.TextView;

final class CheckableTextView extends TextView
implements Checkable {
	
	private boolean checked;
	private Drawable checkMark;
	
	public CheckableTextView(Context context) {
		super(context);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setMaxLines(1);
		this.setEllipsize(TextUtils.TruncateAt.END);
		checkMark = context.getResources().getDrawable(R.drawable.checkbox);
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		this.invalidate();
	}

	@Override
	public boolean isChecked() {
		return this.checked;
	}

	@Override
	public void toggle() {
		this.checked = !this.checked;
		this.invalidate();
	}

	@Override
	public boolean performClick() {
		// Toggling first means any click listener run by super.performClick already sees the new
		// state.
		this.toggle();
		return super.performClick();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (this.checked) {
			checkMark.draw(canvas);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// For example, a 200 px wide view with a 40×40 mark gets bounds (160, 0, 200, 40), which
		// is its top-right corner.
		int l = this.getWidth() - checkMark.getIntrinsicWidth();
		int t = 0;
		int r = this.getWidth();
		int b = checkMark.getIntrinsicHeight();
		
		checkMark.setBounds(l, t, r, b);
	}

	

}
