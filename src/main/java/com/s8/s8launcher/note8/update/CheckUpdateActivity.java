/*
 * Shows one of two dialogs, chosen by the "extra_push_message" extra. In notice mode it shows the
 * notice text that UpdateNoticeHandler saved in preferences, and its close button counts down the
 * remaining shows. Otherwise it asks CheckUpdateService for an update check and fills in the
 * dialog when the result arrives on resultReceiver. The outcome can be "latest", a change log with
 * market and web buttons, or a failure that closes the activity.
 */
package com.s8.s8launcher.note8.update;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import com.s8.s8launcher.note8.R;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import ads.base.core.util.log.AdLog;

public class CheckUpdateActivity extends Activity {

	private final String logTag = "hi_" + CheckUpdateActivity.class.getSimpleName();

	private TextView titleView;
	TextView contentView;
	Button closeButton;
	Button urlButton;
	Button marketButton;

	boolean isDestroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdLog.Log("Ads_Position_CheckUpdateActivity");
		
		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_check_update);

		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		closeButton = (Button) findViewById(R.id.close);
		urlButton = (Button) findViewById(R.id.open_url);
		marketButton = (Button) findViewById(R.id.open_market);
		
		Intent intent = getIntent();
		// Notice mode needs no network call; the text is read from the "notice_show_msg"
		// preference.
		if (intent.getBooleanExtra("extra_push_message", false)) {
			final SharedPreferences prefs = PreferenceProvider.getInstance(
					CheckUpdateActivity.this).getPreferences();
			
			String contentString = prefs.getString("notice_show_msg", "");
			titleView.setText(R.string.notice);
			contentView.setText(contentString);

			closeButton.setOnClickListener(new NoticeDismissListener(this, prefs));
		} else {
			titleView.setText(R.string.update_title);
			contentView.setText(R.string.update_checking);

			closeButton.setOnClickListener(new CloseActivityListener(this));

			// The "use_cache" extra is passed as CheckUpdateService.checkUpdate's third argument.
			boolean force = intent.getBooleanExtra("use_cache",
					false);

			CheckUpdateService.checkUpdate(this, true, force, resultReceiver);
		}
		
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

	@Override
	public void onDestroy() {
		// This is set before super.onDestroy so that a check result arriving after destruction
		// touches no views.
		isDestroyed = true;
		super.onDestroy();
	}

	/**
	 * The Handler is created without a Looper during activity construction, so it binds to the
	 * main thread and onReceiveResult may update views directly.
	 */
	private ResultReceiver resultReceiver = new ResultReceiver(new Handler()) {
		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			if (isDestroyed) {
				return;
			}
			// Code 1 means the check failed: show a toast and close. Code 0 carries the result
			// bundle. Any other code closes the activity silently.
			switch (resultCode) {
			case 1:
				Toast.makeText(CheckUpdateActivity.this, R.string.update_check_failed, Toast.LENGTH_SHORT).show();
				CheckUpdateActivity.this.finish();
				break;
			case 0:
				String changeLog = resultData.getString("change_log");
				String httpUrl = resultData.getString("http_url");
				String marketUrl = resultData.getString("market_url");
				boolean isLatest = resultData.getBoolean("is_latest");
				
				if (isLatest) {
					contentView.setText(R.string.update_latest);
				} else {
					if (changeLog != null) {
						contentView.setText(Html.fromHtml(changeLog));
						// The close button is hidden once a change log is shown. The market and
						// web buttons each finish the activity themselves.
						closeButton.setVisibility(View.GONE);
					}
					if (!TextUtils.isEmpty(marketUrl)) {
						marketButton.setVisibility(View.VISIBLE);
						marketButton.setText(R.string.go_market);
						marketButton.setOnClickListener(new MarketLinkListener(CheckUpdateActivity.this, marketUrl));
					}
					if (!TextUtils.isEmpty(httpUrl)) {
						urlButton.setVisibility(View.VISIBLE);
						urlButton.setText(R.string.update_open_url);
						urlButton.setOnClickListener(new WebLinkListener(CheckUpdateActivity.this, httpUrl));
					}
				}
				break;
			default:
				CheckUpdateActivity.this.finish();
				break;
			}
		};
	};
}
