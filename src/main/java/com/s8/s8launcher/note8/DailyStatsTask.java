/*
 * Runs periodically on the launcher's handler to send two kinds of analytics. First it reports
 * one-day and seven-day retention once each, measured in hours from a stored first day and hour;
 * then, once per calendar day, it reads the ad click and install counters, reports counts and
 * per-mille conversion rates, saves a few as strings and resets the counters. Every path ends by
 * posting the launcher's dailyStatsTask again three hours later, so the cycle continues until it
 * is removed from the handler.
 */
package com.s8.s8launcher.note8;

import java.util.Calendar;
import java.util.HashMap;

import com.s.ad.BatStatsUtil;
import com.s.prefs.StatsPrefs;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.util.AnalyticsUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Reports retention and daily ad conversion stats, then reschedules itself.
 */
final class DailyStatsTask implements Runnable {
    final Launcher launcher;

    DailyStatsTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        Calendar calendar = Calendar.getInstance();
        // retention stats
        String retention_stats = AppSettings.getRetentionStats(launcher);

        // The stored retention value has three semicolon-separated parts: first day of year, first
        // hour, and a label used as the event name prefix, as in label__1. Nothing is parsed once
        // both reports are flagged.
        if (retention_stats != null && !retention_stats.isEmpty()) {
            boolean retention_stats_24 = AppSettings.isRetentionDay1Reported(launcher);
            boolean retention_stats_168 = AppSettings.isRetentionDay7Reported(launcher);

            if (!retention_stats_24 || !retention_stats_168) {
                String[] retention_stats_splits = retention_stats.split(";");
                if (retention_stats_splits.length == 3 && retention_stats_splits[0] != null
                        && !retention_stats_splits[0].isEmpty() && retention_stats_splits[1] != null
                        && !retention_stats_splits[1].isEmpty() && retention_stats_splits[2] != null
                        && !retention_stats_splits[2].isEmpty()) {
                    int retention_stats_first_day = Integer.parseInt(retention_stats_splits[0]);
                    int retention_stats_first_hour = Integer.parseInt(retention_stats_splits[1]);
                    int retention_stats_x_day = calendar.get(Calendar.DAY_OF_YEAR);
                    // A negative day difference means the year rolled over, so 365 is added.
                    // Example: first day 360 hour 20, now day 2 hour 21: 2 becomes 367, giving
                    // (367-360)*24 + 21 - 20 = 169 hours, enough for both reports.
                    if (retention_stats_x_day - retention_stats_first_day < 0) {
                        retention_stats_x_day += 365;
                    }
                    int retention_stats_hours = (retention_stats_x_day - retention_stats_first_day) * 24
                            + calendar.get(Calendar.HOUR_OF_DAY) - retention_stats_first_hour;

                    // Each flag is set before its event is logged, so a report is sent at most
                    // once even across later runs.
                    if (!retention_stats_24 && retention_stats_hours >= 24) {
                        AppSettings.setRetentionDay1Reported(launcher, true);
                        AnalyticsUtils.logEvent("Retention", retention_stats_splits[2] + "__" + 1, "label");
                    }
                    if (!retention_stats_168 && retention_stats_hours >= 168) {
                        AppSettings.setRetentionDay7Reported(launcher, true);
                        AnalyticsUtils.logEvent("Retention", retention_stats_splits[2] + "__" + 7, "label");
                    }
                }
            }
        }
        // daily stats
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        int last_update = AppSettings.getLastStatsDay(launcher);
        // -1 means no day stored yet: only today is recorded, so the first run never reports the
        // counters.
        if (last_update == -1) {
            // first time
            AppSettings.setLastStatsDay(launcher, today);
        } else if (today != last_update) {
            // new day
            AppSettings.setLastStatsDay(launcher, today);

            HashMap<String, String> event_data = new HashMap<>();
            int daily_click_bat = BatStatsUtil.countClicks(launcher.getApplicationContext());
            if (daily_click_bat <= 0) {
                // 当日没有数据
                // schedule next
                launcher.handler.postDelayed(launcher.dailyStatsTask, 3 * 3600000);
                return;
            }

            // All events share the same empty attribute map; the count itself is passed as the
            // event value.
            MobclickAgent.onEventValue(launcher.getApplicationContext(), "daily_click_bat", event_data, daily_click_bat);

            int daily_install_bat_5m = BatStatsUtil.countInstalls5m(launcher.getApplicationContext());
            int daily_install_bat_30m = BatStatsUtil.countInstalls30m(launcher.getApplicationContext());
            int daily_install_bat_desktop_30m = BatStatsUtil.countDesktopInstalls(launcher.getApplicationContext());
            int daily_install_bat_apppick_30m = BatStatsUtil.countApppickInstalls(launcher.getApplicationContext());
            int daily_install_bat_apppick_widget_30m = BatStatsUtil.countApppickWidgetInstalls(launcher.getApplicationContext());

            // Rates are installs per thousand clicks, truncated. Example: 7 installs out of 200
            // clicks gives 0.035 * 1000 = 35. The click count is positive here, so the division is
            // defined.
            int rate_bat_5m = (int) (((float) daily_install_bat_5m / (float) daily_click_bat) * 1000);
            int rate_bat_30m = (int) (((float) daily_install_bat_30m / (float) daily_click_bat) * 1000);
            int rate_bat_desktop_30m = (int) (((float) daily_install_bat_desktop_30m / (float) daily_click_bat) * 1000);
            int rate_bat_apppick_30m = (int) (((float) daily_install_bat_apppick_30m / (float) daily_click_bat) * 1000);
            int rate_bat_apppick_widget_30m = (int) (((float) daily_install_bat_apppick_widget_30m / (float) daily_click_bat) * 1000);

            MobclickAgent.onEventValue(launcher.getApplicationContext(), "daily_install_bat_5m", event_data, daily_install_bat_5m);
            MobclickAgent.onEventValue(launcher.getApplicationContext(), "daily_install_bat_30m", event_data, daily_install_bat_30m);
            MobclickAgent.onEventValue(launcher.getApplicationContext(), "daily_install_bat_desktop_30m", event_data, daily_install_bat_desktop_30m);
            MobclickAgent.onEventValue(launcher.getApplicationContext(), "daily_install_bat_apppick_30m", event_data, daily_install_bat_apppick_30m);
            MobclickAgent.onEventValue(launcher.getApplicationContext(), "daily_install_bat_apppick_widget_30m", event_data, daily_install_bat_apppick_widget_30m);

            MobclickAgent.onEventValue(launcher.getApplicationContext(), "daily_conversion_bat_5m", event_data, rate_bat_5m);
            MobclickAgent.onEventValue(launcher.getApplicationContext(), "daily_conversion_bat_30m", event_data, rate_bat_30m);
            MobclickAgent.onEventValue(launcher.getApplicationContext(), "daily_conversion_bat_desktop_30m", event_data, rate_bat_desktop_30m);
            MobclickAgent.onEventValue(launcher.getApplicationContext(), "daily_conversion_bat_apppick_30m", event_data, rate_bat_apppick_30m);
            MobclickAgent.onEventValue(launcher.getApplicationContext(), "daily_conversion_bat_apppick_widget_30m", event_data, rate_bat_apppick_widget_30m);

            StatsPrefs.put(launcher.getApplicationContext(), "daily_click_bat_str", String.valueOf(daily_click_bat));
            StatsPrefs.put(launcher.getApplicationContext(), "daily_install_bat_5m_str", String.valueOf(daily_install_bat_5m));
            StatsPrefs.put(launcher.getApplicationContext(), "daily_conversion_bat_5m_str", String.valueOf(rate_bat_5m));

            // Counters are reset only after every value has been reported and saved.
            BatStatsUtil.reset(launcher.getApplicationContext());
        }

        // schedule next
        launcher.handler.postDelayed(launcher.dailyStatsTask, 3 * 3600000);
    }
}
