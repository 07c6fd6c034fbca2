/*
 * Builds and drives the floating recommendation panel for an installed package. The constructor
 * inflates the layout and fills in the app label and a random percentage. It also wires the
 * launch, close and four item views and prepares TYPE_PHONE window params. shouldShow then picks
 * up to four ads into the item slots, and show and hide attach or detach the single root view
 * through the WindowManager.
 */
package com.s8.s8launcher.note8.newrecommend;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.s8.s8launcher.note8.R;
import com.lib.ch.ChargingVersionService;
import com.s.ad.AdAppItem;
import com.s.ad.AdAppRecommendActivity;
import com.s8.s8launcher.note8.util.BitmapUtils;
import com.s8.s8launcher.note8.util.StoragePaths;

import java.util.ArrayList;
import java.util.Random;

public final class RecommendWindow implements View.OnClickListener {

    /**
     * Package-visible because CloseClickListener and LaunchAppClickListener use it to start
     * activities and send the close broadcast.
     */
    Context context;

    private WindowManager windowManager;

    private LayoutInflater inflater;

    /**
     * The one view instance reused across show and hide; its parent being non-null means it is
     * currently attached.
     */
    private View rootView;

    private TextView appNameView;

    private TextView percentText;

    private View launchButton;

    private TextView firstTitle;

    private TextView secondTitle;

    private TextView thirdTitle;

    private TextView fourthTitle;

    private ImageView firstImage;

    private ImageView secondImage;

    private ImageView thirdImage;

    private ImageView fourthImage;

    /**
     * The item containers carry the picked AdAppItem as their tag, and their clicks go to this
     * window's onClick.
     */
    private View firstItem;

    private View secondItem;

    private View thirdItem;

    private View fourthItem;

    private View closeButton;

    private WindowManager.LayoutParams windowParams;

    private ArrayList items;

    /**
     * pkg is the installed package. It supplies the label text and is the target of the launch
     * button.
     */
    public RecommendWindow(Context context, String pkg) {

        this.items = new ArrayList();

        this.context = context;

        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        this.inflater = LayoutInflater.from(context);

        this.rootView = this.inflater.inflate(R.layout.recommend_window, null, false);

        this.appNameView = (TextView) rootView.findViewById(R.id.recommend_app_name);

        this.percentText = (TextView) rootView.findViewById(R.id.recommend_percent);

        String labelName = "";

        // An unknown or empty package makes the lookup throw, so labelName stays empty and the
        // string formats without a name instead of failing.
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(pkg, 0);
            labelName = (String) applicationInfo.loadLabel(context.getPackageManager());
        } catch (Exception e) {

        }

        this.appNameView.setText(String.format(context.getString(R.string.recommend_installed), labelName));

        Random random = new Random();
        // nextInt(20) yields 0..19, so percent lies between 70 and 89 inclusive; a draw of 5 gives
        // "75%".
        int percent = random.nextInt(20) + 70;
        this.percentText.setText(String.format(context.getString(R.string.recommend_percent),
                new StringBuilder().append(percent).append("%").toString()));

        this.launchButton = rootView.findViewById(R.id.recommend_launch);
        // The launch listener captures pkg now, so the button always opens the package given at
        // construction.
        this.launchButton.setOnClickListener(new LaunchAppClickListener(this, pkg));

        this.firstTitle = (TextView) rootView.findViewById(R.id.recommend_title_1);

        this.secondTitle = (TextView) rootView.findViewById(R.id.recommend_title_2);

        this.thirdTitle = (TextView) rootView.findViewById(R.id.recommend_title_3);

        this.fourthTitle = (TextView) rootView.findViewById(R.id.recommend_title_4);

        this.firstImage = (ImageView) rootView.findViewById(R.id.recommend_icon_1);

        this.secondImage = (ImageView) rootView.findViewById(R.id.recommend_icon_2);

        this.thirdImage = (ImageView) rootView.findViewById(R.id.recommend_icon_3);

        this.fourthImage = (ImageView) rootView.findViewById(R.id.recommend_icon_4);

        this.firstItem = rootView.findViewById(R.id.recommend_item_1);

        this.secondItem = rootView.findViewById(R.id.recommend_item_2);

        this.thirdItem = rootView.findViewById(R.id.recommend_item_3);

        this.fourthItem = rootView.findViewById(R.id.recommend_item_4);

        this.firstItem.setOnClickListener(this);

        this.secondItem.setOnClickListener(this);

        this.thirdItem.setOnClickListener(this);

        this.fourthItem.setOnClickListener(this);

        this.closeButton = rootView.findViewById(R.id.recommend_close);

        // The close button hides the window immediately, without waiting for the broadcast round
        // trip.
        this.closeButton.setOnClickListener(new CloseClickListener(this));

        this.windowParams = new WindowManager.LayoutParams();

        this.windowParams.gravity = Gravity.TOP | Gravity.LEFT;

        this.windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        this.windowParams.flags = 0;

        // Flags are reset to 0 and then only FLAG_NOT_TOUCH_MODAL is set. Touches outside the
        // panel pass through to windows behind it, while the panel can still take focus and key
        // events, which NewRecommendView needs in order to see Back.
        this.windowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // TYPE_PHONE lets a service context add a window above apps. If addView rejects it, show
        // swallows the exception and nothing appears.
        this.windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;

        this.windowParams.format = PixelFormat.TRANSLUCENT;

    }

    public final void show() {
        // The parent check keeps a repeated start command from adding the same view twice, which
        // WindowManager would reject.
        if (this.rootView.getParent() == null) {
            try {
                this.windowManager.addView(this.rootView, this.windowParams);
            } catch (Exception e) {

            }
        }
    }

    public final void hide() {
        // removeView throws when the view is not attached, so a call to hide twice, or before
        // show, is absorbed by the catch.
        try {
            this.windowManager.removeView(this.rootView);
        } catch (Exception e) {

        }
    }

    /**
     * Returns true only when the feature switch allows it and loadRecommendApps returned at least
     * one ad. It fills the item slots as a side effect, so it has to run before show.
     */
    public final boolean shouldShow() {
        if (ChargingVersionService.isRecommendEnabled(this.context)) {
            ArrayList ads = AdAppRecommendActivity.loadRecommendApps(this.context);
            return this.fillItems(ads);
        }
        return false;
    }

    @Override
    public final void onClick(View view) {
    }

    /**
     * Fills up to four slots from ads, modifying the caller's list in place. Returns false only
     * for an empty list; any non-empty list returns true, even if fewer than four slots were
     * filled.
     */
    private boolean fillItems(ArrayList ads) {
        int i;
        AdAppItem ad;
        StringBuilder sb = new StringBuilder();
        if (ads.size() > 0) {
            Random random;
            if (ads.size() > 4) {
                ArrayList playstoreAds = new ArrayList();
                ArrayList otherAds = new ArrayList();
                for (Object entry : ads) {
                    ad = (AdAppItem) entry;
                    if (ad.clickUrl.contains("play.google.com") || ad.clickUrl.startsWith("market://")) {
                        playstoreAds.add(ad);
                    } else {
                        otherAds.add(ad);
                    }
                }

                ads.clear();
                ads.addAll(playstoreAds);
                if (ads.size() < 4) {
                    random = new Random();
                    sb = new StringBuilder();
                    // top up with other ads, skipping ids already taken, until they run out
                    while (ads.size() < 4 && otherAds.size() > 0) {
                        // Drawn ads are removed from otherAds, taken or skipped, so each draw is
                        // among the unused ones.
                        i = random.nextInt(otherAds.size());
                        ad = (AdAppItem) otherAds.get(i);
                        // sb holds the ids already taken, each followed by ";", and an ad is added
                        // only if its id is not found in that text.
                        if (!new String(sb).contains(ad.id)) {
                            sb.append(ad.id).append(";");
                            ads.add(ad);
                        }
                        otherAds.remove(i);
                    }
                }
            }
            // In the second pass, random entries go into slots 0 to 3, and each drawn entry is
            // removed from the list. An entry whose id was already used is discarded without using
            // up a slot. The loop ends after four slots or when the list runs out, so with fewer
            // than four ads the later slots keep their layout contents.
            random = new Random();
            sb = new StringBuilder();
            i = 0;
            while (i < 4 && ads.size() > 0) {
                int adsIndex = random.nextInt(ads.size());
                AdAppItem picked = (AdAppItem) ads.get(adsIndex);
                if (new String(sb).contains(picked.id)) {
                    ads.remove(adsIndex);
                } else {
                    if (i == 0) {
                        this.firstTitle.setText(picked.title);
                        // The tag stores the whole AdAppItem on the item view, so the view carries
                        // the ad it shows.
                        this.firstItem.setTag(picked);
                        // A cached icon file is decoded directly. Otherwise the default icon shows
                        // until ImageLoadTask finishes and, if it gets a bitmap, replaces it. The
                        // other three slots repeat this pattern.
                        if (StoragePaths.fileExists(picked.iconPath)) {
                            this.firstImage.setImageBitmap(BitmapUtils.decodeFile(picked.iconPath));
                        } else {
                            this.firstImage.setImageResource(R.drawable.default_icon);
                            ImageLoadTask task = new ImageLoadTask(this);
                            task.setTargetView(this.firstImage);
                            task.execute(new String[]{picked.iconUrl, picked.id});
                        }
                    } else if (i == 1) {
                        this.secondTitle.setText(picked.title);
                        this.secondItem.setTag(picked);
                        if (StoragePaths.fileExists(picked.iconPath)) {
                            this.secondImage.setImageBitmap(BitmapUtils.decodeFile(picked.iconPath));
                        } else {
                            this.secondImage.setImageResource(R.drawable.default_icon);
                            ImageLoadTask task = new ImageLoadTask(this);
                            task.setTargetView(this.secondImage);
                            task.execute(new String[]{picked.iconUrl, picked.id});
                        }
                    } else if (i == 2) {
                        this.thirdTitle.setText(picked.title);
                        this.thirdItem.setTag(picked);
                        if (StoragePaths.fileExists(picked.iconPath)) {
                            this.thirdImage.setImageBitmap(BitmapUtils.decodeFile(picked.iconPath));
                        } else {
                            this.thirdImage.setImageResource(R.drawable.default_icon);
                            ImageLoadTask task = new ImageLoadTask(this);
                            task.setTargetView(this.thirdImage);
                            task.execute(new String[]{picked.iconUrl, picked.id});
                        }
                    } else if (i == 3) {
                        this.fourthTitle.setText(picked.title);
                        this.fourthItem.setTag(picked);
                        if (StoragePaths.fileExists(picked.iconPath)) {
                            this.fourthImage.setImageBitmap(BitmapUtils.decodeFile(picked.iconPath));
                        } else {
                            this.fourthImage.setImageResource(R.drawable.default_icon);
                            ImageLoadTask task = new ImageLoadTask(this);
                            task.setTargetView(this.fourthImage);
                            task.execute(new String[]{picked.iconUrl, picked.id});
                        }
                    }
                    // Recording the id before removing the entry is what lets later draws
                    // recognise duplicate ids.
                    sb.append(picked.id).append(";");
                    ads.remove(adsIndex);
                    i++;
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
