/*
 * Centered dialog built from the loading layout. showHint reveals the hint text and returns the
 * dialog for chaining, and setContent places a view in the content container. The dialog dismisses
 * itself as soon as its window loses focus.
 */
package com.s8.s8launcher.note8.dialog;

import android.app.Dialog;
import android.content.Context;
import com.s8.s8launcher.note8.R;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

	Context context;
	private View content;
	
	public LoadingDialog(Context context) {
		super(context, R.style.LoadingDialogTheme);
		this.context = context;
		this.setContentView(R.layout.loading_dialog);
		LayoutParams p = getWindow().getAttributes();
		p.gravity = Gravity.CENTER;
	}

	public final LoadingDialog showHint() {
		View hintView = findViewById(R.id.loading_hint);
		hintView.setVisibility(View.VISIBLE);
		TextView text = (TextView) hintView.findViewById(R.id.loading_hint_text);
		if (null != text)
			text.setText(context.getResources().getString(R.string.loading_hint));
		return this;
	}
	
	public final void setContent(View contentView)
	{
		FrameLayout container = ((FrameLayout) findViewById(R.id.content_container));
		container.setVisibility(View.VISIBLE);
		// Adds rather than replaces, so each call puts one more view in the container.
		container.addView(contentView);
		content = contentView;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Any loss of focus, such as another window coming on top, closes the dialog.
		if (!hasFocus)
			dismiss();
	}
}
