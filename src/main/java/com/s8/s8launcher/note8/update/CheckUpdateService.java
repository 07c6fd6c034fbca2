/*
 * Runs update checks as a started service: checkUpdate packs the options and the receiver into an
 * intent, onStartCommand moves the work to a new thread, and check either reuses the cached answer
 * or fetches a fresh one. It then replies and, if asked, hands the notice fields to the
 * UpdateNoticeHandler made in onCreate. Replies are also posted through that handler, so it must
 * exist before any check runs. A push-message intent instead goes straight to showNotice, which
 * reads the stored notice from PreferenceProvider's preferences.
 */
package com.s8.s8launcher.note8.update;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.ResultReceiver;

import com.lib.ch.ChargingVersionService;
import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.NetworkRequest;

import org.json.JSONObject;

/**
 * Asks the update server for the latest version and answers through a ResultReceiver: code 0 with
 * {change_log, http_url, market_url, is_latest}, or 1 when the server can't be read. A notice that
 * comes with the answer goes to UpdateNoticeHandler, which schedules it (ACTION_PUSH_MESSAGE back to
 * this service) and shows it through showNotice.
 *
 * The server answers <host>/slauncher/update/update_config.txt (host = ChargingVersionService.getHost)
 * with JSON: version_code, change_log, http_url, market_url and the notice_* fields of
 * UpdateNoticeHandler (notice_id -1 or missing = no notice).
 */
public class CheckUpdateService extends Service {
	static final String ACTION_CHECK_UPDATE = "com.s8.s8launcher.note8.ACTION_CHECK_UPDATE";
	static final String ACTION_PUSH_MESSAGE = "com.s8.s8launcher.note8.ACTION_PUSH_MESSAGE";
	/**
	 * One fixed id, so a newer notice replaces the one still shown instead of stacking.
	 */
	static final int NOTICE_NOTIFICATION_ID = 43;

	/**
	 * Created in onCreate; reply posts through it and check sends notice messages to it.
	 */
	UpdateNoticeHandler handler;

	// withNotice: a notice in the answer is handled too; useCache: the last answer is used when
	// it is less than a day old, instead of asking the server again.
	public static void checkUpdate(Context context, boolean withNotice, boolean useCache, ResultReceiver receiver) {
		Intent intent = new Intent(context, CheckUpdateService.class);
		intent.setAction(ACTION_CHECK_UPDATE);
		intent.putExtra("with_notice", withNotice);
		intent.putExtra("use_cache", useCache);
		// ResultReceiver is Parcelable, so it travels in the intent; a null receiver is allowed
		// and simply gets no answer.
		intent.putExtra("receiver", receiver);
		context.startService(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new UpdateNoticeHandler(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or an unknown action does nothing.
		if (intent != null && ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
			showNotice(intent.getStringExtra("title"));
		} else if (intent != null && ACTION_CHECK_UPDATE.equals(intent.getAction())) {
			final boolean withNotice = intent.getBooleanExtra("with_notice", false);
			final boolean useCache = intent.getBooleanExtra("use_cache", false);
			final ResultReceiver receiver = intent.getParcelableExtra("receiver");
			// The network read can't run on the main thread, where onStartCommand is called, so
			// each check gets its own thread; two checks may run at once.
			new Thread(new Runnable() {
				@Override
				public void run() {
					check(withNotice, useCache, receiver);
				}
			}, "check-update").start();
		}
		// If the process dies during a check, the service is not restarted and that check is lost.
		return START_NOT_STICKY;
	}

	void check(boolean withNotice, boolean useCache, ResultReceiver receiver) {
		SharedPreferences prefs = PreferenceProvider.getInstance(this).getPreferences();
		JSONObject answer;
		try {
			// The cache is used only when asked and when update_time is under a day old; with
			// useCache and a fetch three hours ago the stored text is reused. A missing cache
			// falls through to the fetch.
			String text = useCache && System.currentTimeMillis() - prefs.getLong("update_time", 0) < AlarmManager.INTERVAL_DAY
					? prefs.getString("update_cache", null) : null;
			if (text == null) {
				text = NetworkRequest.fetch("http://" + ChargingVersionService.getHost(this)
						+ "/slauncher/update/update_config.txt", new Bundle());
				// update_time is stamped before the text is parsed, so an unparseable answer still
				// restarts the day window while the old cache stays.
				prefs.edit().putLong("update_time", System.currentTimeMillis()).commit();
			}
			answer = new JSONObject(text);
			// Only text that parsed as JSON reaches this line, so only such text is cached.
			prefs.edit().putString("update_cache", text).commit();
		} catch (Exception e) {
			// Any failure, network or JSON, answers code 1 with no data and skips the notice.
			reply(receiver, 1, null);
			return;
		}

		Bundle result = new Bundle();
		result.putString("change_log", answer.optString("change_log", null));
		result.putString("http_url", answer.optString("http_url", null));
		result.putString("market_url", answer.optString("market_url", null));
		// A missing version_code counts as 0 and so reads as latest; an equal code also counts as
		// latest.
		result.putBoolean("is_latest", answer.optInt("version_code", 0) <= AdUtils.getVersionCode(this));
		// The reply is posted before the notice is handled, so the caller's answer does not wait
		// on it.
		reply(receiver, 0, result);

		// notice_id -1 or absent means no notice; otherwise the fields are copied into a Bundle
		// sent as message 0's obj.
		if (withNotice && answer.optInt("notice_id", -1) != -1) {
			Bundle notice = new Bundle();
			notice.putString("notice_content", answer.optString("notice_content"));
			notice.putString("notice_title", answer.optString("notice_title"));
			notice.putInt("notice_show_times", answer.optInt("notice_show_times"));
			notice.putInt("notice_min_version", answer.optInt("notice_min_version"));
			notice.putInt("notice_max_version", answer.optInt("notice_max_version"));
			notice.putInt("notice_free_paid_all_users", answer.optInt("notice_free_paid_all_users"));
			notice.putInt("notice_id", answer.optInt("notice_id"));
			handler.sendMessage(Message.obtain(handler, 0, notice));
		}
	}

	// The answer goes out from the main thread, as the receiver's owner expects it.
	private void reply(final ResultReceiver receiver, final int code, final Bundle data) {
		// Callers that passed no receiver get no answer.
		if (receiver == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				receiver.send(code, data);
			}
		});
	}

	/**
	 * Shows the stored notice as a notification that opens it in CheckUpdateActivity, while it has
	 * showings left ("notice_show_times" > 0, or -1 for always).
	 */
	void showNotice(String title) {
		SharedPreferences prefs = PreferenceProvider.getInstance(this).getPreferences();
		// A missing count reads as 0, so nothing shows before a notice has been stored; this
		// method does not lower the count.
		if (prefs.getInt("notice_show_times", 0) == 0) {
			return;
		}
		Intent open = new Intent(this, CheckUpdateActivity.class);
		open.putExtra("extra_push_message", true);
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
		// extras each time; FLAG_IMMUTABLE stops the receiving side from altering it.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, open,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// A missing notice_show_msg gives an empty body line under the title.
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.app_icon)
				.setContentTitle(title)
				.setContentText(prefs.getString("notice_show_msg", ""))
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTICE_NOTIFICATION_ID, notification);
	}
}
