/*
 * Handles a tap on an app-picks row by opening the item stored in the row's tag, then records the
 * tap with one of two event loggers, chosen by the activity's source.
 */
package com.s.widget;

import android.view.View;

import com.s8.s8launcher.note8.LauncherSetting;
import com.s8.s8launcher.note8.util.AnalyticsUtils;

final class PicksItemClickListener implements View.OnClickListener {
    final PicksShowAllAdapter adapter;

    PicksItemClickListener(PicksShowAllAdapter picksShowAllAdapter) {
        this.adapter = picksShowAllAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The tag is the PicksItem that the adapter's getView set on this row, so the cast holds
        // only for rows built there.
        PicksItem item = (PicksItem) view.getTag();
        PicksShowAllActivity.openItem(this.adapter.activity, item);
        switch (this.adapter.activity.source) {
            case 101:
                AnalyticsUtils.logEvent("KKPlay", "appPicks:" + item.title, "label");
                return;
            default:
                LauncherSetting.trackEvent("clickInsideItem", item.title);
                return;
        }
    }
}
