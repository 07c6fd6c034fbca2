/*
 * Runs as a task that reports, through event logging, whether configured promo apps are installed
 * and whether their desktop shortcuts still exist. It reads three regional ad configs, each a
 * string split on ";;" where field 0 is the package checked for installation and field 2 is the
 * name used in event keys such as install_ad_<name>. It then looks up each region's shortcut
 * intent in the favorites table to log delete_ad_ or not_install_ad_ events. A second pass does
 * the same for two recommended ads when that feature is enabled, with each ad logged on its own.
 */
package com.s8.s8launcher.note8;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.s.ad.AdConfigUtil;
import com.s.analytics.EventTracker;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.RecommendAdUtils;

import java.net.URISyntaxException;

// 检查广告是否安装
final class AdStatusChecker implements Runnable {
    final Context context;

    AdStatusChecker(Context appContext) {
        context = appContext;
    }

    public final void run() {
        Cursor globalCursor;
        Cursor indiaCursor;
        Cursor usCursor;
        ContentResolver contentresolver = context.getContentResolver();
        String country = AdConfigUtil.getCountryCode(context);
        EventTracker tracker = EventTracker.getInstance(context);

        try {
            // Config slot 0 is paired with the kk_ad_global shortcut below, slot 1 with kk_ad_us
            // and slot 2 with kk_ad_india.
            String globalConfig = AppSettings.getAdConfig(context, 0);
            String usConfig = AppSettings.getAdConfig(context, 1);
            String indiaConfig = AppSettings.getAdConfig(context, 2);
            // A well-formed config splits into exactly five fields; only field 0 (package) and
            // field 2 (event name) are read in this method.
            String globalAd[] = globalConfig.split(";;");
            String usAd[] = usConfig.split(";;");
            String indiaAd[] = indiaConfig.split(";;");
            // Returns only when all three configs lack five fields, and this return also skips the
            // recommended-ad pass at the end of the method.
            if (globalAd.length != 5 && usAd.length != 5 && indiaAd.length != 5) {
                return;
            }

            // Each installed flag is computed once and reused both for the install_ad_ events and
            // for the not_install_ad_ checks further down.
            boolean globalInstalled = AdUtils.isAppInstalled(context, globalAd[0]);
            boolean usInstalled = AdUtils.isAppInstalled(context, usAd[0]);
            boolean indiaInstalled = AdUtils.isAppInstalled(context, indiaAd[0]);
            // Each country's ad is counted by its own installed flag.
            if ("in".equals(country) && indiaInstalled) {
                // At most one install event fires per run: India's when the country is in, the US
                // one when it is us, otherwise the global one; if the country is in but India's
                // app is missing, the global app is checked instead.
                tracker.logEvent((new StringBuilder()).append("install_ad_").append(indiaAd[2]).toString()); //统计已安装的广告
            } else if ("us".equals(country) && usInstalled) {
                tracker.logEvent((new StringBuilder()).append("install_ad_").append(usAd[2]).toString());
            } else {
                if (globalInstalled) {
                    tracker.logEvent((new StringBuilder()).append("install_ad_").append(globalAd[2]).toString());
                }
            }

            //环球广告
            Intent globalIntent = Intent.parseUri((new StringBuilder()).append(context.getPackageName()).append("://kk_ad_global/").toString(), 0);
            // The scheme is this app's package name and the host names the region; NEW_TASK is set
            // before serializing so the flag is part of the string that the query below compares
            // against the intent column.
            globalIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String globalUri = globalIntent.toUri(0);

            //印度的广告
            Intent indiaIntent = Intent.parseUri((new StringBuilder()).append(context.getPackageName()).append("://kk_ad_india/").toString(), 0);
            indiaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String indiaUri = indiaIntent.toUri(0);

            //美国的广告
            Intent usIntent = Intent.parseUri((new StringBuilder()).append(context.getPackageName()).append("://kk_ad_us/").toString(), 0);
            usIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String usUri = usIntent.toUri(0);

            //查询数据库， 的该广告是否被删除了
            globalCursor = contentresolver.query(FavoritesUris.favoritesUriNoNotify, null, "intent = ?", new String[]{
                    globalUri
            }, null);
            // Each query matches rows whose intent column equals the serialized intent exactly; a
            // null cursor is treated the same as zero rows below.
            indiaCursor = contentresolver.query(FavoritesUris.favoritesUriNoNotify, null, "intent = ?", new String[]{
                    indiaUri
            }, null);
            usCursor = contentresolver.query(FavoritesUris.favoritesUriNoNotify, null, "intent = ?", new String[]{
                    usUri
            }, null);
            // delete_ad_ is logged only when none of the three regional shortcuts is found, and
            // then only for the region chosen by country code, without looking at installation.
            if ((globalCursor == null || globalCursor.getCount() == 0) && (indiaCursor == null || indiaCursor.getCount() == 0) && (usCursor == null || usCursor.getCount() == 0)) { //没有查询到
                if ("in".equals(country)) {
                    tracker.logEvent((new StringBuilder()).append("delete_ad_").append(indiaAd[2]).toString()); //印度的这个广告删除了
                } else if ("us".equals(country)) {
                    tracker.logEvent((new StringBuilder()).append("delete_ad_").append(usAd[2]).toString());
                } else {
                    tracker.logEvent((new StringBuilder()).append("delete_ad_").append(globalAd[2]).toString());
                }
            } else {
                //查询到了这个广告
                if (globalCursor != null && globalCursor.getCount() > 0 && !globalInstalled) {
                    // These three checks ignore the country code, so when shortcuts exist for apps
                    // that are not installed, up to three not_install_ad_ events can be logged in
                    // one run.
                    tracker.logEvent((new StringBuilder()).append("not_install_ad_").append(globalAd[2]).toString()); //全球广告
                }
                if (usCursor != null && usCursor.getCount() > 0 && !usInstalled) {
                    tracker.logEvent((new StringBuilder()).append("not_install_ad_").append(usAd[2]).toString());//美国广告
                }
                if (indiaCursor != null && indiaCursor.getCount() > 0 && !indiaInstalled) {
                    tracker.logEvent((new StringBuilder()).append("not_install_ad_").append(indiaAd[2]).toString());//印度广告
                }
            }
            // The cursors are closed here, after every getCount call on them is done.
            if (globalCursor != null) {
                globalCursor.close();
            }
            if (indiaCursor != null) {
                indiaCursor.close();
            }
            if (usCursor != null) {
                usCursor.close();
            }
        } catch (URISyntaxException urisyntaxexception) {
            // A bad shortcut URI is printed and any other exception is swallowed; in both cases
            // execution continues to the recommended-ad pass.
            urisyntaxexception.printStackTrace();
        } catch (Exception e) {

        }

        //印度推荐广告
        if (RecommendAdUtils.isEnabled(context)) {
            // Recommended-ad configs use the same five-field ";;" layout; slots 0 and 1 pair with
            // the kk_ad_india_first and kk_ad_india_second shortcuts.
            String firstConfig = AppSettings.getRecommendAdConfig(context, 0);
            String secondConfig = AppSettings.getRecommendAdConfig(context, 1);
            String firstAd[] = firstConfig.split(";;");
            String secondAd[] = secondConfig.split(";;");
            // Both configs must have five fields; if either does not, nothing is logged for either
            // recommended ad.
            if (firstAd.length == 5 && secondAd.length == 5) {
                String firstPackage = firstAd[0];
                String secondPackage = secondAd[0];
                String firstName = firstAd[2];
                String secondName = secondAd[2];
                //推荐广告是否安装
                boolean firstInstalled = AdUtils.isAppInstalled(context, firstPackage);
                boolean secondInstalled = AdUtils.isAppInstalled(context, secondPackage);
                // Unlike the regional pass, each recommended app logs its own install event
                // regardless of country, so both can fire in one run.
                if (firstInstalled) {
                    tracker.logEvent((new StringBuilder()).append("install_ad_").append(firstName).toString());
                }
                if (secondInstalled) {
                    tracker.logEvent((new StringBuilder()).append("install_ad_").append(secondName).toString());
                }

                // Only URISyntaxException is caught here, so any other runtime exception from the
                // queries propagates out of run.
                try {
                    //查询数据库广告是否被删除
                    Intent firstIntent = Intent.parseUri((new StringBuilder()).append(context.getPackageName()).append("://kk_ad_india_first/").toString(), 0).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String firstUri = firstIntent.toUri(0);
                    Intent secondIntent = Intent.parseUri((new StringBuilder()).append(context.getPackageName()).append("://kk_ad_india_second/").toString(), 0).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String secondUri = secondIntent.toUri(0);
                    Cursor firstCursor = contentresolver.query(FavoritesUris.favoritesUriNoNotify, null, "intent = ?", new String[]{
                            firstUri
                    }, null);
                    Cursor secondCursor = contentresolver.query(FavoritesUris.favoritesUriNoNotify, null, "intent = ?", new String[]{
                            secondUri
                    }, null);
                    // Delete events are per ad here: a missing row or null cursor for one shortcut
                    // logs only that ad's delete_ad_ event.
                    if (firstCursor == null || firstCursor.getCount() == 0)  //没有查询到
                        tracker.logEvent((new StringBuilder()).append("delete_ad_").append(firstName).toString());
                    if (secondCursor == null || secondCursor.getCount() == 0)
                        tracker.logEvent((new StringBuilder()).append("delete_ad_").append(secondName).toString());
                    // An ad whose shortcut row exists but whose package is not installed logs
                    // not_install_ad_; an installed one with a row logs nothing in this block.
                    if (firstCursor != null && firstCursor.getCount() > 0 && !firstInstalled) {
                        tracker.logEvent((new StringBuilder()).append("not_install_ad_").append(firstName).toString());
                    }
                    if (secondCursor != null && secondCursor.getCount() > 0 && !secondInstalled) {
                        tracker.logEvent((new StringBuilder()).append("not_install_ad_").append(secondName).toString());
                    }
                    if (firstCursor != null) {
                        firstCursor.close();
                    }
                    if (secondCursor != null) {
                        secondCursor.close();
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
