/*
 * Shows a non-cancelable notice dialog built from a custom layout, with a cancel view and an
 * uninstall button carrying a left drawable scaled to the app icon size. FinishClickListener,
 * OpenAppClickListener and FinishCancelListener handle the outcomes. An ad-position log line is
 * written on creation, and Umeng analytics is told of each resume and pause.
 */
package com.s8.s8launcher.note8.desktop;

import ads.base.core.util.log.AdLog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import com.s8.s8launcher.note8.R;
import android.view.View;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

public class UninstallKKActivity extends Activity
{
	protected void onCreate(Bundle saveInstance)
	{
		super.onCreate(saveInstance);
		AdLog.Log("Ads_Position_UninstallKKActivity");
		AlertDialog.Builder alertdialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
		alertdialog.setTitle(R.string.notice);
		
        
        View contentView = getLayoutInflater().inflate(R.layout.dialog_uninstall_kk, null);  
        alertdialog.setView(contentView);  
        View mNo = contentView.findViewById(R.id.cancel);  
        TextView mYes = (TextView) contentView.findViewById(R.id.uninstall_yes);
        mNo.setOnClickListener(new FinishClickListener(this));
        mYes.setOnClickListener(new OpenAppClickListener(this));
        Resources res = getResources();  
        Drawable drawable = res.getDrawable(R.drawable.update_icon);
        // Ratio of the configured icon size to the base size. For example, 60 over 48 gives 1.25,
        // so a 48-pixel-wide drawable is scaled to 60.
        float size = res.getDimension(R.dimen.app_icon_size) / res.getDimension(R.dimen.icon_base_size);
        // The left edge sits at 10 and the right edge at the scaled width, so the drawn width is
        // the scaled width minus 10.
        drawable.setBounds(10, 0, (int)(drawable.getMinimumWidth() * size), (int)(drawable.getMinimumHeight() * size));//设置边界  
        mYes.setCompoundDrawables(drawable, null, null, null);//画在左边  
        
        alertdialog.setOnCancelListener(new FinishCancelListener(this));
        alertdialog.setCancelable(false);
        alertdialog.show();
    }

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
