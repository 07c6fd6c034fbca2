/*
 * Activity whose only work on creation is to log the "Ads_Position_HomeReset" tag through AdLog;
 * it sets no content view.
 */
package com.s8.s8launcher.note8.setting.sub;

import android.app.Activity;
import android.os.Bundle;

import ads.base.core.util.log.AdLog;

// 홈리셋
public class HomeReset extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdLog.Log("Ads_Position_HomeReset");
	}

}
