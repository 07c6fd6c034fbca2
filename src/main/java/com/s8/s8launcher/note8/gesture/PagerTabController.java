/*
 * Links a row of tab views to a ViewPager. Each addTab inflates a labelled tab, records the tab's
 * page index in viewToPage and the page's view id in pageIds, and notifies the pager adapter. The
 * adapter and tab click listener are given this controller, and PageSelectListener reads
 * tabContainer to mark the current tab.
 */
package com.s8.s8launcher.note8.gesture;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.s8.s8launcher.note8.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PagerTabController {
    Map viewToPage = new HashMap();
    /**
     * Index i holds the view id of page i, in the order addTab was called.
     */
    List pageIds = new ArrayList();
    private View.OnClickListener clickListener = new GesturePageClickListener(this);
    private PagerAdapter pagerAdapter = new PagePagerAdapter(this);
    private Context context;
    ViewGroup tabContainer;
    ViewPager pager;

    public PagerTabController(Context paramContext, ViewGroup paramViewGroup, ViewPager paramViewPager) {
        this.context = paramContext;
        this.tabContainer = paramViewGroup;
        this.pager = paramViewPager;
        paramViewPager.setAdapter(this.pagerAdapter);
        paramViewPager.setOnPageChangeListener(new PageSelectListener(this));
    }

    public final void addTab(int paramInt1, int paramInt2) {
        String str = this.context.getString(paramInt1);
        View localView = LayoutInflater.from(this.context).inflate(R.layout.gesture_chooser_tab, this.tabContainer, false);
        ((TextView) localView.findViewById(R.id.chooser_tab_label)).setText(str);
        localView.setOnClickListener(this.clickListener);
        // The new tab's index is the number of tabs already added (0, 1, 2 for actions, apps and
        // shortcuts). It starts selected if the pager already shows that page.
        int i = this.pageIds.size();
        localView.setSelected(this.pager.getCurrentItem() == i);
        this.viewToPage.put(localView, Integer.valueOf(i));
        this.tabContainer.addView(localView);
        this.pageIds.add(Integer.valueOf(paramInt2));
        // Comes after the pageIds add, so the adapter sees the new page when it refreshes.
        this.pagerAdapter.notifyDataSetChanged();
    }
}
