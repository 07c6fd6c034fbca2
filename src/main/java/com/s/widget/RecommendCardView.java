/*
 * Shows a card of four recommended apps at a time, rotating through the ads list. The constructor
 * inflates the layout, loads recommended apps into appList and runs PicksInitRunnable once.
 * Rotation goes through rotateTask on the shared handler, which is posted on attach and on
 * regaining window focus, and removed on focus loss or detach. refresh decides from tick and
 * currentIndex whether to pick a new set. Each slot loads in its own PicksImageLoadTask, and a
 * broadcast receiver is registered only while the view is attached.
 */
package com.s.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.s8.s8launcher.note8.R;
import com.lib.ch.ChargingVersionService;
import com.s.ad.AdAppItem;
import com.s.ad.AdAppRecommendActivity;
import com.s.ad.AdConfigUtil;
import com.s8.s8launcher.note8.DragFrameLayout;
import com.s8.s8launcher.note8.theme.store.config.AppPicksConfigService;
import com.s8.s8launcher.note8.util.BitmapUtils;
import com.s8.s8launcher.note8.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONException;

public class RecommendCardView extends DragFrameLayout {
    public static final View.OnTouchListener EMPTY_TOUCH_LISTENER = new PicksTouchListener();
    private static final String TAG = RecommendCardView.class.getName();
    ArrayList ads;
    // Read by PicksInitRunnable, so not private.
    ArrayList appList = new ArrayList();
    private String channel;
    /**
     * A 1-based position into ads for the next slot; -1 until the first refresh, and that value
     * forces refresh to pick a set.
     */
    private int currentIndex = -1;
    private ImageView closeButton;
    Context context;
    private Animation fadeAnimation;
    private RecyclingImageView imageFour;
    private RecyclingImageView imageOne;
    private RecyclingImageView imageThree;
    private RecyclingImageView imageTwo;
    /**
     * The start position of the previous set, kept so that two refreshes in a row do not start at
     * the same ad when there is more than one ad.
     */
    private int lastIndex = 0;
    BroadcastReceiver receiver = new PicksScreenReceiver(this);
    Runnable rotateTask = new PicksRotateRunnable(this);
    int slotCount = 0;
    Handler handler = new Handler();
    /**
     * Advanced on each focus regain and reset by refresh and on detach; refresh keeps the current
     * set while this is between 0 and 10.
     */
    int tick = -1;
    Runnable pauseTask = new PicksPauseRunnable(this);

    public void onAdLoadFinish(Object obj) {
    }

    public void onAdShowed() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    // Uses the drawable named by the item if it exists, otherwise the default icon.
    static Bitmap getBundledIcon(RecommendCardView view, AdAppItem item) {
        // getIdentifier returns 0 for an unknown name, so a missing or null iconName keeps the
        // default icon; the resolved drawable must be a BitmapDrawable for the cast to hold.
        int resId = R.drawable.default_icon;
        if (item.iconName != null) {
            int identifier = view.getResources().getIdentifier(item.iconName, "drawable", view.context.getPackageName());
            if (identifier > 0) {
                resId = identifier;
            }
        }
        return ((BitmapDrawable) view.getResources().getDrawable(resId)).getBitmap();
    }

    public RecommendCardView(Context context) {
        super(context);
        this.context = context;
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recommend_card_view, this);
        this.ads = new ArrayList();
        this.imageOne = (RecyclingImageView) findViewById(R.id.recommend_card_image_1);
        this.imageTwo = (RecyclingImageView) findViewById(R.id.recommend_card_image_2);
        this.imageThree = (RecyclingImageView) findViewById(R.id.recommend_card_image_3);
        this.imageFour = (RecyclingImageView) findViewById(R.id.recommend_card_image_4);
        this.closeButton = (ImageView) findViewById(R.id.recommend_card_close);
        this.imageOne.setOnTouchListener(EMPTY_TOUCH_LISTENER);
        this.imageTwo.setOnTouchListener(EMPTY_TOUCH_LISTENER);
        this.imageThree.setOnTouchListener(EMPTY_TOUCH_LISTENER);
        this.imageFour.setOnTouchListener(EMPTY_TOUCH_LISTENER);
        this.closeButton.setOnClickListener(new PicksAdCloseListener(this));
        try {
            // If parsing fails, the stack trace is printed and the card is built with whatever
            // appList already holds; PicksInitRunnable then runs synchronously on this thread.
            AdAppRecommendActivity.loadRecommendApps(this.context, this.appList);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        this.fadeAnimation = AnimationUtils.loadAnimation(this.context, R.anim.fade_in);
        new PicksInitRunnable(this).run();
        try {
            this.channel = AdConfigUtil.getChannel(context);
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing focus cancels pending rotation; regaining it advances tick and posts the task
        // again.
        if (hasWindowFocus) {
            if (!(this.handler == null || this.rotateTask == null)) {
                this.tick++;
                this.handler.post(this.rotateTask);
            }
        } else if (!(this.handler == null || this.rotateTask == null)) {
            this.handler.removeCallbacks(this.rotateTask);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        if (!(this.handler == null || this.rotateTask == null)) {
            this.handler.post(this.rotateTask);
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        IntentFilter onFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        // The same receiver is registered three times with separate filters; the single
        // unregisterReceiver on detach removes all three, since Android drops every filter of a
        // receiver at once.
        this.context.registerReceiver(this.receiver, onFilter);
        this.context.registerReceiver(this.receiver, filter);
        this.context.registerReceiver(this.receiver, new IntentFilter("com.kk.launcher.ACTION_UPDATE_APP_PICKS"));
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (this.handler != null) {
            if (this.rotateTask != null) {
                this.handler.removeCallbacks(this.rotateTask);
            }
            if (this.pauseTask != null) {
                this.handler.removeCallbacks(this.pauseTask);
            }
        }
        this.context.unregisterReceiver(this.receiver);
        // Back to -1 so the first refresh after reattaching always picks a new set.
        this.tick = -1;
        super.onDetachedFromWindow();
    }

    // Shows the next four apps, starting at a random position; returns false while the current set should stay.
    final boolean refresh() {
        // Past 10 ticks outside the charging version, refresh reports true without touching the
        // images. Within 0 to 10 with a set already shown, it keeps that set. Otherwise (first
        // run, after detach, or past 10 ticks in the charging version) it reshuffles and resets
        // tick to 0.
        if (this.tick > 10 && !ChargingVersionService.isChargingVersion(this.context)) {
            return true;
        }
        if (this.tick >= 0 && this.tick <= 10 && this.currentIndex != -1) {
            return false;
        }
        this.tick = 0;
        this.imageOne.setColorFilter(null);
        this.imageTwo.setColorFilter(null);
        this.imageThree.setColorFilter(null);
        this.imageFour.setColorFilter(null);
        // The start is 1-based in 1..size, or 1 when ads is empty. A start equal to the last one
        // steps back one, wrapping 1 to size; e.g. with 6 ads and a last start of 3, a draw of 3
        // becomes 2.
        int currentNumber = new Random().nextInt(this.ads.size() <= 0 ? 1 : this.ads.size()) + 1;
        if (currentNumber == this.lastIndex) {
            if (currentNumber != 1) {
                currentNumber--;
            } else {
                currentNumber = this.ads.size();
            }
        }
        this.currentIndex = currentNumber;
        this.lastIndex = this.currentIndex;
        for (int slot = 1; slot <= 4; slot++) {
            // Wraps past the end to 1, so with 6 ads a start of 5 fills the slots with ads 5, 6, 1
            // and 2; with fewer than four ads, some repeat.
            if (this.currentIndex == this.ads.size() + 1) {
                this.currentIndex = 1;
            }
            // With an empty list each get throws and is swallowed, so no slot starts a new load.
            try {
                AdAppItem ad = (AdAppItem) this.ads.get(this.currentIndex - 1);
                if (slot == 1) {
                    loadImage(this.imageOne, ad);
                } else if (slot == 2) {
                    loadImage(this.imageTwo, ad);
                } else if (slot == 3) {
                    loadImage(this.imageThree, ad);
                } else if (slot == 4) {
                    loadImage(this.imageFour, ad);
                }
            } catch (IndexOutOfBoundsException e) {
            }
            this.currentIndex++;
        }
        this.imageOne.startAnimation(this.fadeAnimation);
        this.imageTwo.startAnimation(this.fadeAnimation);
        this.imageThree.startAnimation(this.fadeAnimation);
        this.imageFour.startAnimation(this.fadeAnimation);
        return true;
    }

    private void loadImage(RecyclingImageView iv, AdAppItem item) {
        // A pending load kept in this view's tag is cancelled before the new task replaces it, so
        // the view tracks only its latest request.
        if (iv.getTag() != null && (iv.getTag() instanceof PicksImageLoadTask)) {
            ((PicksImageLoadTask) iv.getTag()).cancel(true);
        }
        PicksImageLoadTask t = new PicksImageLoadTask(this, iv, item);
        iv.setTag(t);
        t.execute(new String[0]);
    }

    /**
     * Prefers the cached icon file, then a download from iconUrl; returns null when neither exists
     * or loading fails, running a garbage collection first after an OutOfMemoryError.
     */
    static Bitmap loadBitmapFor(AdAppItem item) {
        try {
            if (StoragePaths.fileExists(item.iconPath)) {
                return loadCachedBitmap(item);
            }
            if (item.iconUrl != null) {
                return AppPicksConfigService.getIconBitmap(item.iconUrl, item.packageName, item.flag);
            }
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception e2) {
        }
        return null;
    }

    private static Bitmap loadCachedBitmap(AdAppItem item) {
        try {
            Bitmap bitmap = decodeBitmapOrDelete(item.iconPath);
            if (bitmap != null) {
                return bitmap;
            }
            // Reached only when decoding gave null; removal through StoragePaths is also
            // attempted, and null is returned.
            StoragePaths.deleteFile(item.iconPath);
            return bitmap;
        } catch (OutOfMemoryError e) {
            System.gc();
            return null;
        }
    }

    /**
     * Attempts to delete a file that will not decode, so loadBitmapFor later goes to iconUrl;
     * errors from the delete are ignored.
     */
    private static Bitmap decodeBitmapOrDelete(String filePath) {
        Bitmap bitmap = BitmapUtils.decodeFile(filePath);
        if (bitmap == null) {
            try {
                new File(filePath).delete();
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    final void removeInstalledApps() {
        Intent i = new Intent("android.intent.action.MAIN");
        i.addCategory("android.intent.category.LAUNCHER");
        Iterator it = this.context.getPackageManager().queryIntentActivities(i, 0).iterator();
        while (it.hasNext()) {
            String pkgName = ((ResolveInfo) it.next()).activityInfo.packageName;
            if (pkgName != null) {
                for (int j = 0; j < this.ads.size(); j++) {
                    if (pkgName.equals(((AdAppItem) this.ads.get(j)).packageName)) {
                        // Removal shifts later elements, so the loop stops at the first match; an
                        // ad listed twice loses only one entry per matching launcher activity.
                        this.ads.remove(j);
                        break;
                    }
                }
            }
        }
    }
}
