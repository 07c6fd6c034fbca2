/*
 * Receives the launcher's broadcasts and routes each action string to one handler: building a
 * drawer folder from a list of components, storing and applying a theme, refreshing unread counts,
 * switching theme or picks icons, starting ad loading services and scheduling their next run, and
 * updating ad icons on the desktop and in the favorites table. Every branch works through the
 * Launcher it was created with, using its model, icon cache, settings and views.
 */
package com.s8.s8launcher.note8;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.charging.model.MobiOfferService;
import com.lib.ch.ChargingVersionService;
import com.s.ad.AdAppRecommendActivity;
import com.s.ad.AdConfigUtil;
import com.s.ad.BatMobiAdService;
import com.s.ad.DynBatMobiAdService;
import com.s8.s8launcher.note8.drawer.DrawerSoftUpdater;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.theme.store.config.AppPicksConfigService;
import com.s8.s8launcher.note8.theme.store.config.ThemeConfigService;
import com.s8.s8launcher.note8.util.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * Handles launcher broadcasts: drawer folders, themes, unread counts, ads and ad icons.
 */
final class LauncherActionReceiver extends BroadcastReceiver {

    final Launcher launcher;

    LauncherActionReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent launcherAction) {
        if (launcherAction == null) {
            return;
        }
        final String action = launcherAction.getAction();
        if (TextUtils.equals(action, "com.s8.s8launcher.note8.ACTION_DRAWER_ADD_FOLDER_EVENT")) {
            ArrayList<ComponentName> names = launcherAction.getParcelableArrayListExtra("intent_key_apps");
            String title = launcherAction.getStringExtra("intent_key_title");

            // create ShortcutInfo list
            ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
            // Null component names are skipped, so totalNum can be smaller than the list received.
            for (ComponentName name : names) {
                if (name != null) {
                    ShortcutInfo info = new ShortcutInfo(name, launcher.iconCache);
                    shortcuts.add(info);
                }
            }
            int totalNum = shortcuts.size();
            // An empty list creates no folder at all.
            if (totalNum > 0) {
                // create the folder
                final long container = -200L;
                FolderInfo folderInfo = new FolderInfo();
                if (title == null) {
                    folderInfo.title = launcher.getString(R.string.default_folder_name);
                } else {
                    folderInfo.title = title;
                }
                // add folder
                LauncherModel.addItemToDatabase(launcher, folderInfo, container, 0, 0, 0);

                // items per column, by folder size
                int num;
                // Items per column grow with the folder: under 5 apps use 2, under 10 use 3,
                // otherwise 4.
                if (totalNum < 5) {
                    num = 2;
                } else if (totalNum < 10) {
                    num = 3;
                } else {
                    num = 4;
                }

                for (int i = 0; i < totalNum; i++) {
                    // Items fill column by column. Example: 7 apps give num 3, so item 4 lands at
                    // cellX 4/3 = 1, cellY 4%3 = 1.
                    int cellX = i / num;
                    int cellY = i % num;
                    ShortcutInfo info = shortcuts.get(i);
                    LauncherModel.addItemToDatabase(launcher, info, folderInfo.id, 0, cellX, cellY);
                    // add to folder
                    folderInfo.add(info);
                }
                // The folder enters the model's folder map only after all its items are added; the
                // apps view is then either fully refreshed or given the new component names, per
                // the extra_refresh_allapps_view flag.
                LauncherModel.folderMap.put(folderInfo.id, folderInfo);
                boolean refreshAllApps = launcherAction.getBooleanExtra("extra_refresh_allapps_view", false);
                if (refreshAllApps) {
                    launcher.refreshAllApps();
                } else {
                    launcher.appsCustomizeView.addApps(names, new ArrayList<>());
                }
            }

        } else if (action.equals("com.kk.launcher.ACTION_APPLY_THEME")) {
            String theme_pkg = launcherAction.getStringExtra("EXTRA_THEME_PKG");
            String theme_name = launcherAction.getStringExtra("EXTRA_THEME_NAME");
            // store the applied theme
            AppSettings.setThemePackage(launcher, theme_pkg);
            AppSettings.setThemeName(launcher, theme_name);
            // and draw its icons
            launcher.applyTheme(theme_pkg);

        } else if (action.equals("com.s8.s8launcher.note8.ACTION_UNREAD_UPDATE_APP")) {
            // unread update
            launcher.updateUnread();
        } else if (action.equals("com.s8.s8launcher.note8.ACTION_KK_THEME_ICON_CHANGE")) {
            final boolean is_enabled = ThemeConfigService.isEnabled(launcher);
            // theme icon switch
            if (Launcher.themeIconEnabled != is_enabled) {
                Launcher.themeIconEnabled = is_enabled;
                launcher.updateIconTheme(Launcher.themeIconEnabled, "THEME");
            }
        } else if (action.equals("com.s8.s8launcher.note8.ACTION_KK_PICKS_ICON_CHANGE")) {
            // picks icon switch
            boolean is_enabled = AppPicksConfigService.isEnabled(launcher);
            if (Launcher.picksIconEnabled != is_enabled) {
                Launcher.picksIconEnabled = is_enabled;
                launcher.updateIconTheme(Launcher.picksIconEnabled, "APPS");
            }
        } else if (action.equals("com.s8.s8launcher.note8.ACTION_UPDATA_BATMOBIAD")) {
            // update bat mobi ad info
            if (AdAppRecommendActivity.isEnabled(launcher)) {
                String url = AdConfigUtil.getAdUrl(launcher);
                BatMobiAdService.start(launcher, url);

                // setup alarm manager
                AlarmManager am = (AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE);
                Intent i = new Intent("com.s8.s8launcher.note8.ACTION_UPDATA_BATMOBIAD");
                // FLAG_CANCEL_CURRENT replaces any earlier pending intent for this action, so only
                // one such alarm is pending at a time.
                PendingIntent pi = PendingIntent.getBroadcast(launcher, 0, i,
                        PendingIntent.FLAG_CANCEL_CURRENT);
                SharedPreferences pref = launcher.getSharedPreferences("store_pref_file",
                        Context.MODE_MULTI_PROCESS);
                long last_check = pref.getLong("load_ads_time", -1);
                long next_promotion_check = 0;
                try {
                    // The service's interval is used unless it exceeds 100800000 ms, in which case
                    // 10800000 ms (three hours) is used; if reading it throws, it stays 0.
                    next_promotion_check = BatMobiAdService.getInterval();
                    if (next_promotion_check > 100800000L) {
                        next_promotion_check = 10800000L;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The alarm fires at least three hours after the last load and no earlier than
                // now. Example: with no stored load time last_check is -1, so both candidates lie
                // near the epoch and the alarm is set for the current time.
                long at = Math.max(last_check + 10800000L, last_check + next_promotion_check);
                at = Math.max(at, System.currentTimeMillis());
                am.set(AlarmManager.RTC, at, pi);
            }
        } else if (action.equals("com.s8.s8launcher.note8.bat_ad_check_action")) {
            // 重置广告更新时间
            SharedPreferences pref = context.getSharedPreferences("store_pref_file",
                    Context.MODE_MULTI_PROCESS);
            // commit writes synchronously, so the new check time is stored before scheduleCheck
            // runs.
            pref.edit().putLong("bat_ad_check_pref_updata_time", System.currentTimeMillis()).commit();
            LauncherModel.scheduleCheck(context);
        } else if (action.equals("com.s8.s8launcher.note8.dyn_ad_updata")) {
            // update dyn bat mobi ad info
            if (DynBatMobiAdService.isEnabled(launcher)) {
                String url = AdConfigUtil.getAdUrl(launcher);
                DynBatMobiAdService.start(launcher, url);
            }
        } else if (action.equals("com.s8.s8launcher.note8.dyn_adchange_action")) {
            // Ad icons are refreshed from the launcher; a URISyntaxException is only printed.
            try {
                LauncherModel.refreshAdIcons(launcher);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else if (action.equals("com.s8.s8launcher.note8.updata_ad_icon_action")) {
            // 更新广告图标
            int _id = launcherAction.getExtras().getInt("_id");
            String _title = launcherAction.getExtras().getString("_title");
            String _icon_path = launcherAction.getExtras().getString("_icon_path");
            String intent_str = launcherAction.getExtras().getString("intent_str");
            String save_info = launcherAction.getExtras().getString("save_info");

            // Nothing is changed when the icon file cannot be decoded.
            Bitmap icon = BitmapUtils.decodeFile(_icon_path);
            if (icon != null) {
                Resources res = launcher.getResources();
                Bitmap icon_bitmap = IconUtils.createIconBitmap(new BitmapDrawable(res, icon), launcher);
                icon_bitmap = IconUtils.addBadge(launcher, icon_bitmap);
                boolean round = AppSettings.isRoundIcon(context, intent_str);

                // The bytes are taken before rounding, so the database keeps the badged square
                // icon while the visible view may get the rounded one.
                byte[] _icon_bytes = ItemInfo.toBytes(icon_bitmap);

                if (round) {
                    icon_bitmap = IconUtils.applyRound(launcher.getApplicationContext(), icon_bitmap);
                }
                // The on-screen view is updated only while a launcher instance exists and holds a
                // view with this id; the database row is updated either way.
                if (Launcher.sInstance != null) {
                    BubbleTextView bubbleTextView = Launcher.sInstance.getViewById(_id);
                    if (bubbleTextView != null) {
                        ShortcutInfo info = (ShortcutInfo) bubbleTextView.getTag();
                        info.title = _title;
                        info.setIcon(icon_bitmap);
                        bubbleTextView.applyFromShortcutInfo(info, launcher.iconCache);
                    }
                }

                // update db
                ContentValues values = new ContentValues();
                values.put("title", _title);
                // Only the row whose _id matches is updated, with the title, icon bytes and an
                // iconType of 1.
                values.put("iconType", Integer.valueOf(1));
                values.put("icon", _icon_bytes);
                ContentResolver cr = launcher.getContentResolver();
                cr.update(FavoritesUris.favoritesUriNoNotify, values,
                        "_id = ?", new String[]{String.valueOf(_id)});
                // The save_info string is stored in ad slot 0, 1 or 2 according to which ad intent
                // the icon belongs to; other intents store nothing.
                if ("s_ad_first".equals(intent_str)) {
                    AppSettings.setAdSlot(context, 0, save_info);
                } else if ("s_ad_second".equals(intent_str)) {
                    AppSettings.setAdSlot(context, 1, save_info);
                } else if ("s_ad_third".equals(intent_str)) {
                    AppSettings.setAdSlot(context, 2, save_info);
                }
            }
        } else if (action.equals("com.s8.s8launcher.note8.UPDATE_DESKTOP_ICON")) {
            Bundle extras = launcherAction.getExtras();
            int _id = extras.getInt("_id");
            String pkg_name = extras.getString("pkg_name");
            String app_name = extras.getString("app_name");
            String icon_url = extras.getString("icon_url");
            String track_link = extras.getString("track_link");
            String intent_str = extras.getString("intent_str");
            String click_callbakc_url = extras.getString("click_callbakc_url");

            int ad_type = extras.getInt("ad_type", 0);
            int camp_id = extras.getInt("camp_id");

            String pid_head = extras.getString("pid_head", "");
            if (Launcher.sInstance != null) {
                BubbleTextView bubbleTextView = Launcher.sInstance.getViewById(_id);

                if (bubbleTextView != null) {
                }
            }
        } else if (action.equals("com.s8.s8launcher.note8.ACTION_UPDATA_DRAWER_SOFT")) {
            // The drawer software list is refreshed through its shared updater bound to the
            // application context.
            DrawerSoftUpdater.getInstance(launcher.getApplicationContext()).refresh();
        } else if (action.equals(launcher.getPackageName() + ".UPDATE_DESKTOP_DRAWER_AD.ACTION")) {
            // The offer service starts whenever it is available; then one of two refresh paths
            // runs, chosen by whether the charging version service is disabled.
            if (MobiOfferService.isAvailable(launcher.getApplicationContext())) {
                String url = AdConfigUtil.getAdUrl(launcher);
                MobiOfferService.start(launcher.getApplicationContext(), url);
            }

            if (!ChargingVersionService.isDisabled(launcher.getApplicationContext())) {
                LauncherModel.refreshScreenOnDiff(launcher.getApplicationContext(), true, "ad_desk_refresh_screen_on_diff_para");
            } else {
                // Failures while refreshing ad icons on this path are swallowed.
                try {
                    LauncherModel.refreshAdIcons(launcher.getApplicationContext());
                } catch (Exception e) {
                }
            }
        } else if (action.equals("com.s8.s8launcher.note8.ACTION_ADD_DESKTOP_AD_ICON")) {
            // Errors from adding the desktop ad icon are reported to analytics instead of being
            // thrown out of onReceive.
            try {
                launcher.addDesktopAdIcon();
            } catch (Exception e) {
                MobclickAgent.reportError(launcher.getApplicationContext(), e);
            }
        }
    }
}
