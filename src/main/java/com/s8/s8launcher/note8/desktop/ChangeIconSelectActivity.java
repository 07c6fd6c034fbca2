/*
 * Lets the user pick a replacement icon from the drawables of the package named in the intent
 * extra. onCreate loads that package's icon set and finishes at once if loading throws. It then
 * fetches the package's Resources and chooses the icon-name list before building the adapter,
 * which reads iconNames, resources and packageName from this activity. IconResultClickListener
 * hands the chosen bitmap back as the activity result.
 */
package com.s8.s8launcher.note8.desktop;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.theme.ThemeIcons;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import com.umeng.analytics.MobclickAgent;
import org.xml.sax.SAXException;

import wid.pub.InterstitialAd;

public class ChangeIconSelectActivity extends Activity
{
	ListView listView;
	IconGroupAdapter adapter;
	
	private final int maxPerRow = 5;
	
	View.OnClickListener resultClickListener;
	ThemeIcons themeIcons;
	ArrayList iconNames;
	Resources resources;
	String packageName;
	
	/**
	 * True when the names came from the theme's grouped list, false when they came from the sorted
	 * drawable map.
	 */
	private boolean fromTheme;

	protected void onCreate(Bundle saveInstance)
	{
		super.onCreate(saveInstance);
		InterstitialAd.loadAndShow("load_and_show_setting_icon_select_activity", this);
		setContentView(R.layout.change_icon_select_list);
		
		setTitle(getIntent().getStringExtra("app_name"));
		
		packageName = getIntent().getStringExtra("package_name");
		
		themeIcons = new ThemeIcons(false);
		// Any failure while loading the package's icons ends the activity before a layout or
		// adapter exists.
		try {
			themeIcons.load(this, packageName);
		} catch (PackageManager.NameNotFoundException e) {
			finish();
			return;
		} catch (IOException e) {
			finish();
			return;
		} catch (SAXException e) {
			finish();
			return;
		} catch (Exception e) {
			finish();
			return;
		}
		
		// Resources of the target package, used by the adapter to turn drawable names into ids;
		// stays null if the package is not found.
		if (null == resources) {
			PackageManager localPackageManager = getPackageManager();
			try {
				resources = localPackageManager.getResourcesForApplication(packageName);
			} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
				resources = null;
			} 
		} 
		
		try {
			// use the theme's own icon list if it has one, else all drawables sorted by name
			iconNames = themeIcons.getGroupedIconNames();
			if (null != iconNames && iconNames.size() != 0) {
				fromTheme = true;
			} else {
				HashMap itemMap = themeIcons.getIconMap();
				iconNames = new ArrayList(itemMap.keySet());
				// IconNameComparator keeps day-numbered names such as calendar_2 and calendar_10
				// in numeric order instead of plain string order.
				Collections.sort(iconNames, new IconNameComparator(this));
				fromTheme = false;
			}
		} catch (Exception e) {
			
		}
		
		listView = (ListView)findViewById(R.id.icon_grid);
		// The adapter builds its rows in its constructor from iconNames, resources and
		// packageName, so all three must be set before this line.
		adapter = new IconGroupAdapter(this, this);
		listView.setAdapter(adapter);
		// Only read later, when getView binds icon rows, so assigning it after the adapter is set
		// still reaches every row.
		resultClickListener = new IconResultClickListener(this);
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

	/**
	 * Kills this app's own process when the screen is destroyed, taking down everything else
	 * running in that process.
	 */
	protected void onDestroy() {
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}
}
