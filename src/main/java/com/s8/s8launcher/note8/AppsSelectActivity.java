/*
 * Runs a paged app picker: it reads the preselected apps, selection type and folder id from the
 * starting intent, then fills a SimpleAllAppsView with the apps to choose from. It sizes the page
 * count from a screen-dependent grid and lays the view out in a posted task, so this runs after
 * onCreate returns. Confirm and cancel buttons hand off to their own listeners, and analytics are
 * told of resume and pause.
 */
package com.s8.s8launcher.note8;

import ads.base.core.util.log.AdLog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppsSelectActivity extends Activity {

	SimpleAllAppsView appsView;
	/**
	 * Taken from the "appSelType" extra; defaults to 1.
	 */
	int selectionType = 1;
	/**
	 * Taken from the "appDrawerFolderId" extra; -1 when the extra is absent.
	 */
	long folderId = -1;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdLog.Log("Ads_Position_AppsSelectActivity");
		setContentView(R.layout.app_selection);

		this.appsView = (SimpleAllAppsView) findViewById(R.id.apps);
		
		final Intent intent = getIntent();
		List<ComponentName> data = intent.getParcelableArrayListExtra("apps");
		this.selectionType = intent.getIntExtra("appSelType", 1);
		this.folderId = intent.getLongExtra("appDrawerFolderId", -1);
		
		// Each preselected component is added to the view's selection before the list of apps is
		// built.
		if(data != null) {
			SimpleAllAppsView v = this.appsView;
			for(int i = 0; i < data.size(); i++) {
				final ComponentName name = data.get(i);
				v.selectedApps.add(name);
			}
		}

		SimpleAllAppsView v = this.appsView;
		ArrayList apps = new ArrayList();
		// Type 1 lists a clone of all apps sorted by name, so sorting leaves the model's own list
		// untouched. Any other type leaves the list empty.
		switch (this.selectionType) {
			case 1:
				apps = (ArrayList) v.model.allApps.data.clone();
				Collections.sort(apps, LauncherModel.getAppNameComparator());
				break;
			default:
				break;
		}
		v.apps = apps;

		// The grid is 4 columns by 4 rows in portrait and 4 by 3 in landscape; large screens
		// always use 7 by 5.
		int columns = 4;
		int rows = v.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 4;
		if (v.getResources().getBoolean(R.bool.is_large_screen)) {
			columns = 7;
			rows = 5;
		}
		// Pages round up. Example: 30 apps in portrait hold 16 per page, and ceil(30 / 16) = 2. In
		// landscape they hold 12 per page, and ceil(2.5) = 3. No apps give 0 pages.
		v.pageCount = (int) Math.ceil((float) v.apps.size() / (rows * columns));
		int padding = v.getResources().getDimensionPixelSize(R.dimen.apps_select_page_padding);
		v.setPadding(padding, padding, padding, padding);
		v.setPageSpacing(padding);
		v.post(new AppsLayoutTask(v));
		
		this.confirmButton = (Button) findViewById(R.id.confirmButton);
		this.confirmButton.setOnClickListener(new ConfirmClickListener(this));

		this.cancelButton = (Button) findViewById(R.id.cancelButton);
		this.cancelButton.setOnClickListener(new CancelClickListener(this));
	}
	
	
	private Button confirmButton;
	private Button cancelButton;
	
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
