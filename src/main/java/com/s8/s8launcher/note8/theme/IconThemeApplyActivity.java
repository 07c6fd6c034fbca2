/*
 * Confirmation screen started with a theme package in its intent extras. onCreate reads the
 * package, a display name and a style, then shows a dialog. Its OK button calls applyTheme through
 * ApplyClickListener, and its Cancel button finishes the activity through CancelClickListener.
 * ApplyThemeTask reads pkgName and appName straight from the activity, so they are
 * package-private. Destroying the activity kills its whole process.
 */
package com.s8.s8launcher.note8.theme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import com.s8.s8launcher.note8.R;

import com.s8.s8launcher.note8.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import ads.base.core.util.log.AdLog;

/**
 * Activity to apply a specific theme to the app
 */
public class IconThemeApplyActivity extends Activity {
	String pkgName;
	String appName;
	private String style;
    AlertDialog.Builder dialogBuilder;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdLog.Log("Ads_Position_IconThemeApplyActivity");
        Intent intent = getIntent();
        if (intent != null) {
            pkgName = intent.getStringExtra(EXTRA_PKG);
            // resolveAppName reads pkgName, so the package must be read first.
            appName = resolveAppName(intent);
            style = intent.getStringExtra(EXTRA_STYLE);
        }
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.apply_icon_theme_title);
        // If the intent was null, appName is still null here and is formatted into the message as
        // the text null.
        dialogBuilder.setMessage(getString(R.string.apply_icon_theme_message, appName));
        dialogBuilder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
        dialogBuilder.setPositiveButton(R.string.ok, new ApplyClickListener(this));
        DialogUtils.showDialog(this, dialogBuilder);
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
	
    private String resolveAppName(Intent intent) {
    	String appName = intent.getStringExtra(EXTRA_NAME);
    	// Without a name extra, the installed app's label is used; an unknown package leaves the
    	// name null and only prints the exception.
    	if (appName == null && pkgName != null) {
    		PackageManager pm = getPackageManager();
    		try {
    			ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
    			CharSequence name = pm.getApplicationLabel(appInfo);
    			appName = name.toString();
    		} catch (PackageManager.NameNotFoundException e) {
    			e.printStackTrace();
    		}
    	}
    	// The result is never null, so the dialog message always gets a string.
    	if (appName == null) {
    		appName = "";
    	}
    	return appName;
    }

    protected final void applyTheme() {
        if (pkgName != null) {
            // Does nothing when no package was passed; otherwise ApplyThemeTask runs later on this
            // thread's looper.
            new Handler().post(new ApplyThemeTask(this));
        }
    }

    @Override
    protected void onDestroy() {
        // The process is killed before super.onDestroy, so the superclass teardown does not run.
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }

    private static final String EXTRA_PKG = "com.s8.s8launcher.note8.theme.EXTRA_PKG";
    private static final String EXTRA_NAME = "com.s8.s8launcher.note8.theme.EXTRA_NAME";
    private static final String EXTRA_STYLE = "com.s8.s8launcher.note8.theme.EXTRA_STYLE";
}
