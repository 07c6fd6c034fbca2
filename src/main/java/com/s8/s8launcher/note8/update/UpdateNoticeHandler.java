/*
 * Handles notice messages (what 0, a Bundle in obj) for CheckUpdateService. It accepts each notice
 * id once, filters by app version range and by the pro-key check, and saves the show count and
 * text for NoticeDismissListener and CheckUpdateActivity. For repeated notices it sets a daily
 * alarm, then asks the service to show the notice. Every other message is ignored.
 */
package com.s8.s8launcher.note8.update;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.s8.s8launcher.note8.util.AdUtils;

final class UpdateNoticeHandler extends Handler {
	final CheckUpdateService service;

	UpdateNoticeHandler(CheckUpdateService checkUpdateService) {
		this.service = checkUpdateService;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			Bundle data = (Bundle) msg.obj;
			String noticeMsg = data.getString("notice_content");
			String title = data.getString("notice_title");
			int noticeTimes = data.getInt("notice_show_times");
			int minVersion = data.getInt("notice_min_version");
			int maxVersion = data.getInt("notice_max_version");
			int isPremiumUser = data.getInt("notice_free_paid_all_users");
			int noticeId = data.getInt("notice_id");

			// An id of -1 carries no notice.
			if (noticeId == -1) {
				return;
			}

			boolean updatePrefs = false;
			SharedPreferences prefs = PreferenceProvider.getInstance(this.service).getPreferences();
			// The stored id defaults to 0 when none has been saved. The new id is saved before the
			// version and user filters, so a notice rejected by them is never reconsidered.
			int id = prefs.getInt("notice_id", 0);
			if (id != noticeId) {
				updatePrefs = true;
			}

			if (updatePrefs) {
				// set id
				prefs.edit().putInt("notice_id", noticeId).commit();
			} else {
				return;
			}

			int versionCode = AdUtils.getVersionCode(this.service);
			boolean isValidVersion = false;
			// Both bounds are inclusive. With min 10 and max 20, versions 10 through 20 pass.
			if (minVersion <= versionCode && versionCode <= maxVersion) {
				isValidVersion = true;
			}

			// users without the key are excluded when the notice targets type 2 only
			boolean isValidPremiumUser = false;
			if (AdUtils.hasProKey(this.service, "com.s8.s8launcher.note8.prokey", "com.s8.s8launcher.note8.PREMIUN_KEY")) {
				isValidPremiumUser = true;
			} else if (isPremiumUser != 2) {
				isValidPremiumUser = true;
			}

			if (!isValidPremiumUser || !isValidVersion) {
				return;
			}

			prefs.edit().putInt("notice_show_times",
					noticeTimes).commit();
			prefs.edit()
					.putString("notice_show_msg", noticeMsg)
					.commit();

			// A count of 1 shows the notice once now with no alarm. A count above 1, or -1 for no
			// limit, also repeats it.
			if (noticeTimes > 1 || noticeTimes == -1) {
				// cancel the same notice alarm
				Intent alarm = new Intent(
						"com.s8.s8launcher.note8.ACTION_PUSH_MESSAGE");
				alarm.setClass(this.service, CheckUpdateService.class);
				alarm.putExtra("title", title);
				PendingIntent operation = PendingIntent.getService(
						this.service, 0, alarm,
						PendingIntent.FLAG_CANCEL_CURRENT);

				AlarmManager alarmMgr = (AlarmManager) this.service
						.getSystemService(Context.ALARM_SERVICE);
				alarmMgr.cancel(operation);

				// set new notice alarm interval
				alarmMgr.setInexactRepeating(AlarmManager.RTC,
						System.currentTimeMillis(), 24 * 60 * 60 * 1000,
						operation);
			}
			service.showNotice(title);
			break;
		default:
			break;
		}
	}
}
