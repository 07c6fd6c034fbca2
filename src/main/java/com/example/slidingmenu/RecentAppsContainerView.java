/*
 * Builds the recent apps card: a title styled with the app typeface over a view pager whose single
 * page is a RecentAppsListView. initView builds that page from AdUtils.getRecentTasks. Each
 * onResume reloads the list, from getRecentUsageApps on API 21 and later and from getRecentTasks
 * before that. It passes the list to the existing page before the base resume runs.
 */
package com.example.slidingmenu;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.font.FontHelper;
import com.s8.s8launcher.note8.util.AdUtils;

import java.util.ArrayList;

public class RecentAppsContainerView extends BaseContainer {
    private Context context;
    private ArrayList pageViews;
    private ViewPager viewPager;
    RecentAppsListView recentView;
    private ContainerPagerAdapter pagerAdapter;

    private ArrayList recentApps;

    public RecentAppsContainerView(Context context) {
        super(context);
        this.initView(context);
    }

    public RecentAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater mInflater = ((LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mInflater.inflate(R.layout.cardboostunion_other_container_layout, this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        Typeface typeface = FontHelper.getTypeface(this.context);
        // The title text comes from the layout; only its typeface is changed, and only when
        // FontHelper returns one.
        if (typeface != null) {
            int fontStyle = FontHelper.getTypefaceStyle(this.context);
            TextView titleView = (TextView) findViewById(R.id.content_title);
            titleView.setTypeface(typeface, fontStyle);
        }
        if (pageViews == null) {
            pageViews = new ArrayList();
        }
        pageViews.clear();
        if (Build.VERSION.SDK_INT >= 21) {
            recentApps = com.s8.s8launcher.note8.util.AdUtils
                    .getRecentUsageApps(this.context);
        } else {
            recentApps = com.s8.s8launcher.note8.util.AdUtils
                    .getRecentTasks(this.context);
        }

        recentApps = com.s8.s8launcher.note8.util.AdUtils
                .getRecentTasks(this.context);
        pageViews = new ArrayList();
        recentView = new RecentAppsListView(context, recentApps);
        pageViews.add(recentView);
        pagerAdapter = new ContainerPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public final void onResume() {
        recentApps = AdUtils.getRecentTasks(context);
        if (Build.VERSION.SDK_INT >= 21) {
            recentApps = AdUtils
                    .getRecentUsageApps(context);
        } else {
            recentApps = AdUtils
                    .getRecentTasks(context);
        }
        // The existing page is updated in place rather than rebuilt.
        recentView.setRecentApps(recentApps);
        super.onResume();

    }
}
