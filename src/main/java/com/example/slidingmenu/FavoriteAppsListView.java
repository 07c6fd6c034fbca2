/*
 * Sidebar card of favorite apps over an inflated layout of ten fixed slots. The constructor and
 * updateApps both end in refreshFavorites. It clears every slot, fills the first ones from apps,
 * turns the next one into the add button and records it in emptySlot. onClick reads emptySlot and
 * the same apps list to choose between opening the app picker and launching an app, so a slot's
 * meaning holds only as of the last refresh. Icons come from loadAppIcon and are drawn through
 * setIconWithFallback.
 */
package com.example.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.s8.s8launcher.note8.ChoseAppsActivity;
import com.s8.s8launcher.note8.IconCache;
import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.AppCatalog;
import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.AnalyticsUtils;

import java.util.ArrayList;

/**
 * Ten slots. Up to 9 hold favorite apps, and the slot after the last app becomes the add button.
 * Slot 10 is therefore only ever the add button.
 */
public final class FavoriteAppsListView extends LinearLayout implements View.OnClickListener {
    /**
     * Used for inflation, the PackageManager, launching apps and string lookup, and cast to
     * Activity when the add slot is tapped.
     */
    private Context context;
    /**
     * ResolveInfo entries in slot order. The reference is kept as given, so onClick reads the same
     * list object the last refresh drew.
     */
    private ArrayList apps;
    /**
     * Kept raw and parsed by AdUtils only when the add slot is tapped.
     */
    private String packageFilter;
    /**
     * Package-visible. It may be null after construction, in which case loadAppIcon asks
     * AppCatalog again.
     */
    IconCache iconCache;
    /**
     * Set by each refresh to the one slot showing the add icon. It is null only between the reset
     * and the second switch.
     */
    private LinearLayout emptySlot;
    /**
     * slot1 to slot10 are the tappable cells and slotIcon1 to slotIcon10 the images inside them;
     * slot n pairs with slotIcon n and with apps.get(n - 1).
     */
    private LinearLayout slot1;
    private LinearLayout slot10;
    /**
     * Shown only when more than four apps are listed.
     */
    private LinearLayout extraRow;
    private ImageView slotIcon10;
    private LinearLayout slot2;
    private LinearLayout slot3;
    private LinearLayout slot4;
    private LinearLayout slot5;
    private LinearLayout slot6;
    private LinearLayout slot7;
    private LinearLayout slot8;
    private LinearLayout slot9;
    private ImageView slotIcon1;
    private ImageView slotIcon2;
    private ImageView slotIcon3;
    private ImageView slotIcon4;
    private ImageView slotIcon5;
    private ImageView slotIcon6;
    private ImageView slotIcon7;
    private ImageView slotIcon8;
    private ImageView slotIcon9;
    /**
     * inflate returns the given root when one is passed, so this holds this view itself.
     */
    private View rootView;

    /**
     * apps holds ResolveInfo entries in slot order. packageFilter is passed to the app picker.
     */
    public FavoriteAppsListView(Context context, ArrayList apps, String packageFilter) {
        super(context);
        this.context = context;
        this.apps = apps;
        this.packageFilter = packageFilter;
        // Passing this as root attaches the layout's children here, so the lookups below search
        // this view.
        rootView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.favorite_app_container_item_view, this);
        // A missing id leaves its field null. The listener calls below then throw, while the icon
        // helpers skip null image views.
        extraRow = (LinearLayout) rootView.findViewById(R.id.row_second);
        slot1 = (LinearLayout) rootView.findViewById(R.id.empty_1);
        slot2 = (LinearLayout) rootView.findViewById(R.id.empty_2);
        slot3 = (LinearLayout) rootView.findViewById(R.id.empty_3);
        slot4 = (LinearLayout) rootView.findViewById(R.id.empty_4);
        slot5 = (LinearLayout) rootView.findViewById(R.id.empty_5);
        slot6 = (LinearLayout) rootView.findViewById(R.id.empty_6);
        slot7 = (LinearLayout) rootView.findViewById(R.id.empty_7);
        slot8 = (LinearLayout) rootView.findViewById(R.id.empty_8);
        slot9 = (LinearLayout) rootView.findViewById(R.id.empty_9);
        slot10 = (LinearLayout) rootView.findViewById(R.id.empty_10);
        slotIcon1 = (ImageView) rootView.findViewById(R.id.icon_1);
        slotIcon2 = (ImageView) rootView.findViewById(R.id.icon_2);
        slotIcon3 = (ImageView) rootView.findViewById(R.id.icon_3);
        slotIcon4 = (ImageView) rootView.findViewById(R.id.icon_4);
        slotIcon5 = (ImageView) rootView.findViewById(R.id.icon_5);
        slotIcon6 = (ImageView) rootView.findViewById(R.id.icon_6);
        slotIcon7 = (ImageView) rootView.findViewById(R.id.icon_7);
        slotIcon8 = (ImageView) rootView.findViewById(R.id.icon_8);
        slotIcon9 = (ImageView) rootView.findViewById(R.id.icon_9);
        slotIcon10 = (ImageView) rootView.findViewById(R.id.icon_10);
        // Every slot gets the listener, and clickability decides which ones respond.
        // refreshFavorites sets it.
        slot10.setOnClickListener(this);
        slot9.setOnClickListener(this);
        slot8.setOnClickListener(this);
        slot7.setOnClickListener(this);
        slot6.setOnClickListener(this);
        slot5.setOnClickListener(this);
        slot4.setOnClickListener(this);
        slot3.setOnClickListener(this);
        slot2.setOnClickListener(this);
        slot1.setOnClickListener(this);
        // Fetched eagerly. loadAppIcon fetches it again if it is still null.
        iconCache = AppCatalog.getInstance().getIconCache();
        // Runs once here so a new card already shows its icons and add slot.
        refreshFavorites();
    }

    /**
     * Replaces both inputs before redrawing, so the slots match the new list as soon as this
     * returns. An empty list leaves slot 1, showing the add icon, as the only clickable slot.
     */
    public final void updateApps(ArrayList apps, String packageFilter) {
        this.apps = apps;
        this.packageFilter = packageFilter;
        refreshFavorites();
    }

    /**
     * Clears every icon and click state first, so slots left over from a longer previous list
     * don't keep stale icons.
     */
    private void refreshFavorites() {
        // Null goes through setIconBackground, which clears the background on every API level.
        setIconBackground(slotIcon10, null);
        setIconBackground(slotIcon9, null);
        setIconBackground(slotIcon8, null);
        setIconBackground(slotIcon7, null);
        setIconBackground(slotIcon6, null);
        setIconBackground(slotIcon5, null);
        setIconBackground(slotIcon4, null);
        setIconBackground(slotIcon3, null);
        setIconBackground(slotIcon2, null);
        setIconBackground(slotIcon1, null);
        // E.g. going from 6 apps to 2 resets slots 3 to 6 here, and only slots 1 and 2 plus the
        // add slot 3 are made clickable again below.
        slot10.setClickable(false);
        slot9.setClickable(false);
        slot8.setClickable(false);
        slot7.setClickable(false);
        slot6.setClickable(false);
        slot5.setClickable(false);
        slot4.setClickable(false);
        slot3.setClickable(false);
        slot2.setClickable(false);
        slot1.setClickable(false);
        // Capped at 9 so slot 10 stays free for the add button.
        int count = apps.size();
        // E.g. 12 apps become 9: entries from apps.get(9) on are never drawn or launched, and the
        // add button goes to slot 10.
        if (count > 9) {
            count = 9;
        }
        // The threshold uses the capped count: 4 apps hide the row, 5 or more show it.
        if (count > 4) {
            extraRow.setVisibility(View.VISIBLE);
        } else {
            extraRow.setVisibility(View.GONE);
        }
        // One fallback drawable is shared by every slot whose icon can't be shown.
        Drawable fallback = getResources().getDrawable(R.drawable.newgravityboxpro10);
        // Cases fall through so every slot up to the app count gets its icon.
        switch (count) {
            // Entry starts at the highest filled slot, e.g. 3 apps fill slots 3, 2, 1 in that
            // order.
            case 9: {
                // A filled slot becomes clickable whether or not its icon loads.
                slot9.setClickable(true);
                // A null entry gives a null icon and therefore the fallback, yet the slot stays
                // clickable; on tap, the null read fails inside onClick's catch.
                Drawable d = loadAppIcon((ResolveInfo) apps.get(8));
                setIconWithFallback(slotIcon9, d, fallback);
            }
            case 8: {
                slot8.setClickable(true);
                Drawable d = loadAppIcon((ResolveInfo) apps.get(7));
                setIconWithFallback(slotIcon8, d, fallback);
            }
            case 7: {
                slot7.setClickable(true);
                Drawable d = loadAppIcon((ResolveInfo) apps.get(6));
                setIconWithFallback(slotIcon7, d, fallback);
            }
            case 6: {
                slot6.setClickable(true);
                Drawable d = loadAppIcon((ResolveInfo) apps.get(5));
                setIconWithFallback(slotIcon6, d, fallback);
            }
            case 5: {
                slot5.setClickable(true);
                Drawable d = loadAppIcon((ResolveInfo) apps.get(4));
                setIconWithFallback(slotIcon5, d, fallback);
            }
            case 4: {
                slot4.setClickable(true);
                Drawable d = loadAppIcon((ResolveInfo) apps.get(3));
                setIconWithFallback(slotIcon4, d, fallback);
            }
            case 3: {
                slot3.setClickable(true);
                Drawable d = loadAppIcon((ResolveInfo) apps.get(2));
                setIconWithFallback(slotIcon3, d, fallback);
            }
            case 2: {
                slot2.setClickable(true);
                Drawable d = loadAppIcon((ResolveInfo) apps.get(1));
                setIconWithFallback(slotIcon2, d, fallback);
            }
            // Slot 1 is the last case entered, reached from every count of 1 or more.
            case 1: {
                slot1.setClickable(true);
                Drawable d = loadAppIcon((ResolveInfo) apps.get(0));
                setIconWithFallback(slotIcon1, d, fallback);
            }
        }
        // The slot right after the last app becomes the "add" button.
        emptySlot = null;
        // count is 0 to 9 here, so exactly one case matches. E.g. 0 apps puts the add icon on slot
        // 1, and 9 apps on slot 10.
        switch (count + 1) {
            // The add icon is a background resource, so the next refresh's null background clears
            // it just like an app icon.
            case 1:
                slot1.setClickable(true);
                slotIcon1.setBackgroundResource(R.drawable.addb);
                // Recording the slot is what lets onClick send this tap to the picker instead of
                // to apps.get(0).
                emptySlot = slot1;
                break;
            case 2:
                slot2.setClickable(true);
                slotIcon2.setBackgroundResource(R.drawable.addb);
                emptySlot = slot2;
                break;
            case 3:
                slot3.setClickable(true);
                slotIcon3.setBackgroundResource(R.drawable.addb);
                emptySlot = slot3;
                break;
            case 4:
                slot4.setClickable(true);
                slotIcon4.setBackgroundResource(R.drawable.addb);
                emptySlot = slot4;
                break;
            case 5:
                slot5.setClickable(true);
                slotIcon5.setBackgroundResource(R.drawable.addb);
                emptySlot = slot5;
                break;
            case 6:
                slot6.setClickable(true);
                slotIcon6.setBackgroundResource(R.drawable.addb);
                emptySlot = slot6;
                break;
            case 7:
                slot7.setClickable(true);
                slotIcon7.setBackgroundResource(R.drawable.addb);
                emptySlot = slot7;
                break;
            case 8:
                slot8.setClickable(true);
                slotIcon8.setBackgroundResource(R.drawable.addb);
                emptySlot = slot8;
                break;
            case 9:
                slot9.setClickable(true);
                slotIcon9.setBackgroundResource(R.drawable.addb);
                emptySlot = slot9;
                break;
            case 10:
                slot10.setClickable(true);
                slotIcon10.setBackgroundResource(R.drawable.addb);
                // Reached only with 9 apps, the only case in which slot 10 is clickable at all.
                emptySlot = slot10;
                break;
        }
    }

    /**
     * Tries the icon cache first, then the PackageManager. Returns null for a null entry or when
     * both fail, and exceptions from loadIcon are swallowed.
     */
    private Drawable loadAppIcon(ResolveInfo ri) {
        if (ri == null) return null;
        // The eager fetch in the constructor may have returned null. Retrying here lets a later
        // refresh use the cache once it exists.
        if (iconCache == null) {
            iconCache = AppCatalog.getInstance().getIconCache();
        }
        Drawable icon = iconCache.getIcon(ri);
        if (icon == null) {
            PackageManager pm = context.getPackageManager();
            try {
                // Any exception here leaves icon null instead of aborting the refresh of the
                // remaining slots.
                icon = ri.loadIcon(pm);
            } catch (Exception e) {
            }
        }
        // A null result is drawn as the fallback by setIconWithFallback.
        return icon;
    }

    /**
     * A recycled bitmap can't be drawn, so it falls back, as does a null icon or any exception.
     */
    private static void setIconWithFallback(ImageView iv, Drawable icon, Drawable fallback) {
        // A missing image view gets neither the icon nor the fallback.
        if (iv == null) return;
        try {
            if (icon != null) {
                // Only BitmapDrawables are checked for recycling; other drawable types are set as
                // they are.
                if (icon instanceof BitmapDrawable) {
                    if (!((BitmapDrawable) icon).getBitmap().isRecycled()) {
                        setIconBackground(iv, icon);
                    } else {
                        setIconBackground(iv, fallback);
                    }
                } else {
                    setIconBackground(iv, icon);
                }
            } else {
                setIconBackground(iv, fallback);
            }
        } catch (Exception e) {
            // An exception from the checks or the setter gets one more attempt with the fallback,
            // and an exception there is not caught.
            setIconBackground(iv, fallback);
        }
    }

    /**
     * setBackground exists from API 16. Older levels use setBackgroundDrawable. Passing null
     * clears the background.
     */
    private static void setIconBackground(ImageView iv, Drawable icon) {
        // The null check lets refreshFavorites clear every slot without testing each image view.
        if (iv == null) return;
        if (Build.VERSION.SDK_INT >= 16) {
            iv.setBackground(icon);
        } else {
            iv.setBackgroundDrawable(icon);
        }
    }

    /**
     * The add slot is checked first because it is also one of slot1 to slot10 and would otherwise
     * index past the app list. context must be an Activity or the cast throws. Request code 51
     * marks the result.
     */
    @Override
    public final void onClick(View v) {
        // Identity comparison with the last refresh's add slot. E.g. with 3 apps, a tap on slot 4
        // opens the picker and slots 1 to 3 launch apps.
        if (v == emptySlot) {
            // The filter is parsed at tap time, so it reflects the latest updateApps call.
            ChoseAppsActivity.startForResult((Activity) context,
                    AdUtils.parseFavoriteList(packageFilter),
                    context.getString(R.string.gravitybox_app_title),
                    51);
            // Logged only if starting the picker returned without throwing.
            AnalyticsUtils.logEvent("Sidebar", "addApp_Fav", "label");
        } else {
            // Slot n launches apps.get(n - 1). A launch failure is swallowed, but the event is
            // logged anyway.
            if (v == slot1) {
                // A null entry, a missing activityInfo or an index past a shorter list all end in
                // the empty catch.
                try {
                    AdUtils.launchApp(context,
                            ((ResolveInfo) apps.get(0)).activityInfo.packageName,
                            ((ResolveInfo) apps.get(0)).activityInfo.name);
                } catch (Exception e) {}
                // The label names the slot number, not the app.
                AnalyticsUtils.logEvent("Sidebar", "Favorite1 + Fav", "label");
            }
            // These are separate ifs, but a view equals at most one slot, so one tap launches at
            // most one app. Each branch repeats the slot 1 pattern with the index one lower than
            // the slot number. Slot 10 has no branch and responds only as the add slot.
            if (v == slot2) {
                try {
                    AdUtils.launchApp(context,
                            ((ResolveInfo) apps.get(1)).activityInfo.packageName,
                            ((ResolveInfo) apps.get(1)).activityInfo.name);
                } catch (Exception e) {}
                AnalyticsUtils.logEvent("Sidebar", "Favorite2 + Fav", "label");
            }
            if (v == slot3) {
                try {
                    AdUtils.launchApp(context,
                            ((ResolveInfo) apps.get(2)).activityInfo.packageName,
                            ((ResolveInfo) apps.get(2)).activityInfo.name);
                } catch (Exception e) {}
                AnalyticsUtils.logEvent("Sidebar", "Favorite3 + Fav", "label");
            }
            if (v == slot4) {
                try {
                    AdUtils.launchApp(context,
                            ((ResolveInfo) apps.get(3)).activityInfo.packageName,
                            ((ResolveInfo) apps.get(3)).activityInfo.name);
                } catch (Exception e) {}
                AnalyticsUtils.logEvent("Sidebar", "Favorite4 + Fav", "label");
            }
            if (v == slot5) {
                try {
                    AdUtils.launchApp(context,
                            ((ResolveInfo) apps.get(4)).activityInfo.packageName,
                            ((ResolveInfo) apps.get(4)).activityInfo.name);
                } catch (Exception e) {}
                AnalyticsUtils.logEvent("Sidebar", "Favorite5 + Fav", "label");
            }
            if (v == slot6) {
                try {
                    AdUtils.launchApp(context,
                            ((ResolveInfo) apps.get(5)).activityInfo.packageName,
                            ((ResolveInfo) apps.get(5)).activityInfo.name);
                } catch (Exception e) {}
                AnalyticsUtils.logEvent("Sidebar", "Favorite6 + Fav", "label");
            }
            if (v == slot7) {
                try {
                    AdUtils.launchApp(context,
                            ((ResolveInfo) apps.get(6)).activityInfo.packageName,
                            ((ResolveInfo) apps.get(6)).activityInfo.name);
                } catch (Exception e) {}
                AnalyticsUtils.logEvent("Sidebar", "Favorite7 + Fav", "label");
            }
            if (v == slot8) {
                try {
                    AdUtils.launchApp(context,
                            ((ResolveInfo) apps.get(7)).activityInfo.packageName,
                            ((ResolveInfo) apps.get(7)).activityInfo.name);
                } catch (Exception e) {}
                AnalyticsUtils.logEvent("Sidebar", "Favorite8 + Fav", "label");
            }
            if (v == slot9) {
                try {
                    AdUtils.launchApp(context,
                            ((ResolveInfo) apps.get(8)).activityInfo.packageName,
                            ((ResolveInfo) apps.get(8)).activityInfo.name);
                } catch (Exception e) {}
                AnalyticsUtils.logEvent("Sidebar", "Favorite9 + Fav", "label");
            }
        }
    }
}
