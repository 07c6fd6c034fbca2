/*
 * Handles a tap in the chooser's actions list. It turns the tapped row into an action number, then
 * stores it in one of two places: as a preference string under the chooser's key (type 0), or in
 * the swipe-up or swipe-down slot of Workspace.gestureTarget's gesture info (types 3 and 4). It
 * then calls applyGestureSetting, which updates the Workspace flags and finishes the activity.
 */
package com.s8.s8launcher.note8.gesture;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.s8.s8launcher.note8.AppInfo;
import com.s8.s8launcher.note8.Workspace;

final class ActionListClickListener implements AdapterView.OnItemClickListener {
    final AppChooserActivity chooser;

    ActionListClickListener(AppChooserActivity paramAppChooserActivity) {
        this.chooser = paramAppChooserActivity;
    }

    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        int i = 0;
        int action;
        // The header row (id -1 at position 0) clears the action.
        if ((paramLong != -1L) || (paramInt != 0)) {
            // The header row shifts adapter positions by one, so with a header, position 3 reads
            // items index 2.
            action = ((AppInfo) chooser.actionAdapter.items.get(paramInt - (chooser.actionAdapter.hasHeaderItem ? 1 : 0))).gestureAction;
            // A row whose gestureAction is -1 is ignored, and the chooser stays open without
            // applyGestureSetting.
            if (action == -1) {
                return;
            }
            // i becomes 1 only for a real action. applyGestureSetting(true) then sets the family
            // flag, while the header path passes false so the flag is recomputed from the partner
            // key.
            i = 1;
        } else {
            action = 0;
        }
        switch (chooser.gestureType) {
            default:
                break;
            case 0:
                SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(chooser.context);
                localSharedPreferences.edit().putString(chooser.preferenceKey, String.valueOf(action)).commit();
                break;
            case 3:
            case 4:
                AppChooserActivity.populateItem(Workspace.gestureTarget.gestureInfo, action, null, null, null, chooser.gestureType);
        }
        chooser.applyGestureSetting(i != 0);
    }
}
