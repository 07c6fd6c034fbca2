/*
 * onCreate builds the whole screen once. It turns each recommended AdAppItem into a PicksItem and
 * moves the banner's items out when there are enough. It then sizes the banner from the screen
 * width and hands the activity to the ListView adapter, which reads these fields. openItem opens a
 * row's store page by package name.
 */
package com.s.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.s.ad.AdAppItem;
import com.s.ad.AdAppRecommendActivity;
import com.s8.s8launcher.note8.util.AdUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-picks "show all" list: every recommended app with its icon, title and description; a
 * tap opens the app's store page. With more than four apps the first three take turns in a
 * banner row (PicksFirstView) on top. Extra "extra_source" tells who opened the list (101 = the
 * store's picks tab), for the click event.
 */
public class PicksShowAllActivity extends Activity {
    /**
     * The banner row shows this many apps; the split needs at least FIRST_COUNT + 2 apps.
     */
    static final int FIRST_COUNT = 3;

    List items = new ArrayList();
    List firstItems = new ArrayList();
    LayoutInflater inflater;
    // Turns the banner has taken, so a rebuilt banner goes on where the last one was.
    int offset;
    int firstWidth;
    int firstHeight;
    int source;
    PicksFirstView firstView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, source is 0.
        this.source = getIntent().getIntExtra("extra_source", 0);
        for (Object entry : AdAppRecommendActivity.loadRecommendApps(this)) {
            AdAppItem ad = (AdAppItem) entry;
            PicksItem item = new PicksItem();
            item.title = ad.title;
            // The recommend feed has no description; the row shows the title only.
            item.iconPath = ad.iconPath;
            item.iconUrl = ad.iconUrl;
            item.packageName = ad.packageName;
            item.flag = ad.flag;
            this.items.add(item);
        }
        // Row 0 stands for the banner, so items.get(0) is not shown as a row of its own.
        if (this.items.size() > FIRST_COUNT + 1) {
            this.firstItems.addAll(this.items.subList(0, FIRST_COUNT));
            this.items.subList(1, FIRST_COUNT).clear();
        }
        this.firstWidth = getResources().getDisplayMetrics().widthPixels;
        // The banner is a third as tall as the screen is wide: a 1080 px wide screen gives 360 px.
        this.firstHeight = this.firstWidth / 3;
        ListView listView = new ListView(this);
        // The activity is passed twice: once as the context and once as the owner of items,
        // firstItems and the banner sizes.
        listView.setAdapter(new PicksShowAllAdapter(this, this));
        setContentView(listView);
    }

    static void openItem(PicksShowAllActivity activity, PicksItem item) {
        AdUtils.openStore(activity, item.packageName);
    }
}
