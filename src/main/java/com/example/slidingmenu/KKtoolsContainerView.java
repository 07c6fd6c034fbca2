/*
 * Builds the tools card: a title over a view pager whose single page is a
 * BatteryCleanerContainerView. The card's lifecycle calls are forwarded to that page's battery
 * receiver methods: it registers on resume, releases on pause and unregisters on destroy.
 * toolsView is created in initView from both constructors, so it exists before any lifecycle call.
 */
package com.example.slidingmenu;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.font.FontHelper;

import java.util.ArrayList;

public class KKtoolsContainerView extends BaseContainer {
    private Context context;
    private ArrayList pageViews;
    private ContainerPagerAdapter pagerAdapter;
    BatteryCleanerContainerView toolsView;
    private ViewPager viewPager;


    public KKtoolsContainerView(Context context) {
        super(context);
        this.initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater mInflater = ((LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mInflater.inflate(R.layout.cardboostunion_other_container_layout, this);
        TextView titleView = (TextView) findViewById(R.id.content_title);
        titleView.setText(R.string.kk_tools);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        Typeface typeface = FontHelper.getTypeface(this.context);
        if (typeface != null) {
            int fontStyle = FontHelper.getTypefaceStyle(this.context);
            titleView.setTypeface(typeface, fontStyle);
        }

        if (pageViews == null) {
            pageViews = new ArrayList();

        }
        pageViews.clear();

        pageViews = new ArrayList();
        toolsView = new BatteryCleanerContainerView(
                this.context);
        pageViews.add(toolsView);


        pagerAdapter = new ContainerPagerAdapter(pageViews);

        viewPager.setAdapter(pagerAdapter);
    }

    public KKtoolsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    /**
     * Each lifecycle call reaches toolsView first, then the base class.
     */
    @Override
    public final void onResume() {
        toolsView.registerBatteryReceiver();
        super.onResume();

    }

    @Override
    public final void onPause() {

        toolsView.releaseBatteryReceiver();
        super.onPause();

    }

    /**
     * Unlike onResume and onPause, this does not call the base implementation.
     */
    @Override
    public final void onDestroy() {
        toolsView.unregisterBatteryReceiver();
    }

}
