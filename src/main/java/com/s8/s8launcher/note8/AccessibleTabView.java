/*
 * A TextView tab indicator that offers each key down and key up event to KeyEventHelper.handleKey
 * first. It falls back to the normal TextView handling only when the helper returns false, so key
 * navigation between tabs can be redirected.
 */
package com.s8.s8launcher.note8;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

public class AccessibleTabView extends TextView {

	public AccessibleTabView(Context context) {
		super(context);
	}

	public AccessibleTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AccessibleTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (KeyEventHelper.handleKey(this, keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		if (KeyEventHelper.handleKey(this, keyCode, event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

}
