/*
 * Shows a dialog-styled activity with an animated arc, a message and at most one promotional item
 * below them. start packs the arc sweep, the message and a centering flag into the intent.
 * onCreate reads them and sizes the window to the display width, and onAttachedToWindow runs the
 * animations and picks the promotion. The pick rotates through four sources using a static index
 * shared by every instance, so each new dialog resumes after the source the previous one ended on.
 * Touches outside the root layout close the dialog, and onDestroy drops the receiver registered by
 * the first source.
 */
package com.example.slidingmenu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.charging.model.AdOffer;
import com.charging.model.MobiOfferService;
import com.charging.views.FacebookAdRecommendView;
import com.charging.views.LockScreenView;
import com.charging.views.MobiAdRecommendView;
import com.charging.views.UrlAdHelper;
import com.lib.ch.ChargingVersionService;
import com.s.stats.StatsUtil;
import com.s8.s8launcher.note8.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.umeng.analytics.MobclickAgent;
import org.json.JSONException;

public class ClearAdDialogActivity extends Activity {
    /**
     * Shared across all instances and never reset here, so the ad rotation continues from one
     * dialog to the next; only its value modulo 4 selects a source.
     */
    private static int cycleIndex = 0;
    public static final String CLASS_NAME = ClearAdDialogActivity.class
            .getName();
    private ClearAdCircle circleView;
    private boolean touchPassThrough = false;
    /**
     * Replaced in onCreate by the sweepAngle extra before onAttachedToWindow animates the circle
     * to it.
     */
    private float sweepAngle = 270;

    private String message = "";
    private TextView messageView;
    private FrameLayout rootLayout;

    /**
     * Reused by onTouchEvent so no rectangle is allocated per touch.
     */
    Rect hitRect = new Rect();
    LinearLayout contentLayout;
    MobiAdRecommendView mobiAdView;
    private FacebookAdRecommendView facebookAdView;
    private BroadcastReceiver updateReceiver;

    /**
     * Returns a fixed false, so every check of it here takes its other branch: refreshAdBackground
     * changes nothing and the first ad source makes the content transparent.
     */
    final boolean isClearAdEnabled() {
        return false;
    }

    // Shows the message background when no Mobi ad view has been added
    final void refreshAdBackground() {
        if (mobiAdView == null && isClearAdEnabled()) {
            contentLayout
                    .setBackgroundResource(R.drawable.cardboostunion_other_cleardialog_message_bg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardboostunion_other_cleardialog_layout);

        DisplayMetrics dm = new DisplayMetrics();

        rootLayout = ((FrameLayout) findViewById(R.id.root_layout));
        contentLayout = (LinearLayout) rootLayout.findViewById(R.id.content);

        messageView = (TextView) findViewById(R.id.message);

        circleView = (ClearAdCircle) findViewById(R.id.view);
        circleView.setTextColor(getResources().getColor(R.color.clear_circle_text_color));
        Intent intent = getIntent();
        boolean center = intent.getBooleanExtra("center", true);
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Keeps the current window height but stretches the width to the full display width read
        // just above.
        getWindow().setLayout(dm.widthPixels, getWindow().getAttributes().height);

        // Centering halves the right margin and copies it to the left, e.g. right 40 and left 0
        // become 20 and 20.
        if (center) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout
                    .getLayoutParams();

            params.rightMargin /= 2;
            params.leftMargin = params.rightMargin;
        }
        // Falls back to 180 only when the extra is absent. start always supplies it.
        sweepAngle = intent.getFloatExtra("sweepAngle", 180);
        message = intent.getStringExtra("message");
        messageView.setText(message);


    }

    @Override
    public void onAttachedToWindow() {

        // Scales the root up to full size over 450 ms while the circle sweeps to the requested
        // angle.
        rootLayout.animate().scaleX(1.0f).scaleY(1.0f).setDuration(450)
                .start();
        circleView.animateTo(sweepAngle);
        boolean hasLoadedAd = false;
        if (!com.s8.s8launcher.note8.util.AdUtils.isAdFree(getApplicationContext())) {
            // cycle through the four ad sources, continuing where the previous dialog stopped
            out:
            for (int count = 0; count < 4; count++) {
                // At most four tries. cycleIndex advances after every try, the successful one
                // included, and the loop exits on its next pass once an ad has loaded. Example:
                // cycleIndex 5 tries source 1; if that fails, 6 tries source 2; on success
                // cycleIndex becomes 7, the loop breaks, and the next dialog starts at source 3.
                if (!hasLoadedAd) {
                    if (cycleIndex % 4 == 0) {


                        // Source 0 counts as loaded unless the ad version is empty or "0" and the
                        // no-ad version is "0" at the same time; when loaded it listens for the
                        // update broadcast, which onDestroy unregisters.
                        String adVer = ChargingVersionService.getAdVersion(getApplicationContext());
                        if ((TextUtils.equals(adVer, "0") || TextUtils.isEmpty(adVer))
                                && TextUtils.equals("0", ChargingVersionService.getNoAdVersion(ClearAdDialogActivity.this))) {
                            hasLoadedAd = false;
                        } else {

                            hasLoadedAd = true;
                            updateReceiver = new UpdateAdReceiver(this);
                            try {
                                registerReceiver(updateReceiver, new IntentFilter("com.s8.s8launcher.note8.UPDATE_CLEAR_AD_ACTION"));
                            } catch (Exception e) {

                            }
                            if (isClearAdEnabled()) {
                                contentLayout
                                        .setBackgroundResource(R.drawable.cardboostunion_other_cleardialog_message_bg);
                            } else {
                                contentLayout.setBackgroundColor(Color.TRANSPARENT);
                            }

                        }

                    } else if (cycleIndex % 4 == 1) {
                        // Source 1 is tried only when lock screen ads are enabled; otherwise
                        // hasLoadedAd stays false and the loop moves on.
                        if (LockScreenView.isAdEnabled(getApplicationContext())) {

                            hasLoadedAd = showRecommendedAd();
                        }


                    } else if (cycleIndex % 4 == 2) {

                        // Source 2 needs an update URL that is neither empty nor "0";
                        // UrlAdHelper.show is then called and the source counts as loaded.
                        String updateUrl = ChargingVersionService.getUpdateUrl(this);
                        if (!TextUtils.isEmpty(updateUrl) && !TextUtils.equals(updateUrl, "0")) {
                            UrlAdHelper.show(getApplicationContext());
                            hasLoadedAd = true;
                        } else {
                            hasLoadedAd = false;
                        }

                    } else if (cycleIndex % 4 == 3) {
                        // Source 3 never counts as loaded, so a pass that reaches it always goes
                        // on to the next index.
                        if (LockScreenView.isAdEnabled(getApplicationContext())) {
                            hasLoadedAd = false;
                        }

                    }
                    cycleIndex++;
                } else {
                    break out;
                }
            }
            // Nothing loaded after the tries, so the content area stays transparent.
            if (!hasLoadedAd) {
                contentLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            contentLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        // The analytics event is sent on every attach, whether or not an ad was shown, and the arc
        // animation starts only after the ad choice.
        MobclickAgent.onEvent(getApplicationContext(), "boost_popup_for_fb_ad");
        circleView.startAnimation();
        super.onAttachedToWindow();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // With passthrough off, a touch whose point lies outside the root layout's hit rectangle
        // finishes the activity; touches inside are consumed with no other effect.
        if (touchPassThrough)
            return super.onTouchEvent(event);

        rootLayout.getHitRect(hitRect);
        if (!hitRect.contains((int) event.getX(), (int) event.getY())) {
            finish();
        }

        return true;
    }

    /**
     * @param text   message
     * @param center whether it needs to in the middle of the screen
     * @param sweep  the size of arc
     */
    public static void start(Context context, float sweep, String text,
                              boolean center) {

        // The three extras use the keys read in onCreate; a failing startActivity is swallowed, so
        // callers get no signal that the dialog did not open.
        Intent intent = new Intent(context, ClearAdDialogActivity.class);
        intent.putExtra("message", text).putExtra("center", center)
                .putExtra("sweepAngle", sweep);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * @return whether a ad is shown
     */
    private boolean showRecommendedAd() {

        // Returns false at once when offers are disabled, or later when the offer list could not
        // be parsed or nothing is left after filtering.
        if (!ChargingVersionService
                .isOfferEnabled(getApplicationContext())) {
            return false;
        }
        boolean adShown = false;


        ArrayList<AdOffer> adInfos = null;
        try {
            adInfos = MobiOfferService.getOffers(getApplicationContext());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Drops offers for apps that already have a launcher activity. It joins all their package
        // names with semicolons and tests each offer's packageName with contains, a substring
        // match on the joined string; with no package manager, nothing is filtered.
        PackageManager pm = getApplicationContext().getPackageManager();
        if (pm != null) {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
            StringBuffer sb = new StringBuffer();
            for (ResolveInfo resolveInfo : apps) {
                if (resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName != null)
                    sb.append(resolveInfo.activityInfo.packageName).append(";");
            }

            String installedPackages = new String(sb);
            if (adInfos != null && adInfos.size() > 0) {
                // Iterates from the end so removing an element does not shift the ones still to be
                // checked.
                for (int i = adInfos.size() - 1; i >= 0; i--) {
                    AdOffer adInfo = adInfos.get(i);
                    if (installedPackages.contains(adInfo.packageName)) {
                        adInfos.remove(adInfo);
                    }
                }
            }
        }
        if (adInfos != null) {

            if (adInfos != null && adInfos.size() > 0) {
                // A random remaining offer is picked; offers without a Facebook ad id get the Mobi
                // view, the rest get a Facebook view that starts loading its ad right away.
                Collections.shuffle(adInfos);
                AdOffer offer = adInfos.get(0);

                StatsUtil.onEvent(getApplicationContext(), "fbad_booster_action_para",
                        "show");
                if (TextUtils.isEmpty(offer.facebookAdId)) {
                    mobiAdView = (MobiAdRecommendView) LayoutInflater
                            .from(getApplicationContext()).inflate(
                                    R.layout.cardboostunion_other_cleardialogmobiadrecommendview_layout,
                                    contentLayout, false);
                    mobiAdView.setOffer(offer);
                    // The view is tagged with its offer before the click listener, which receives
                    // this activity, is attached.
                    mobiAdView.setTag(offer);
                    mobiAdView.setOnClickListener(new MobiAdClickListener(
                            this));
                    contentLayout.addView(mobiAdView);


                } else {
                    facebookAdView = (FacebookAdRecommendView) LayoutInflater
                            .from(getApplicationContext()).inflate(
                                    R.layout.cardboostunion_other_cleardialogbigfbadrecommendview_layout,
                                    contentLayout, false);
                    facebookAdView.setOffer(offer);
                    facebookAdView.initViews();
                    facebookAdView.loadAd();

                    facebookAdView.setTag(offer);
                    facebookAdView
                            .setOnClickListener(new FacebookAdClickListener(
                                    this));
                    contentLayout.addView(facebookAdView);


                }
                // Whichever view was added, the message background is applied and the method
                // reports success.
                contentLayout
                        .setBackgroundResource(R.drawable.cardboostunion_other_cleardialog_message_bg);
                adShown = true;
            }
        }

        return adShown;
    }

    @Override
    protected void onDestroy() {
        // The receiver is there only when the first ad source was active; like its
        // registration, a failed unregistration is ignored.
        if (updateReceiver != null) {
            try {
                unregisterReceiver(updateReceiver);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

}
