/*
 * Handles a tap in the app chooser's list. It maps the row to an AppInfo, encodes it as
 * "package;class;label;" and saves it as gesture action 6. For gesture type 0, the code goes into
 * the default preferences under the chooser's key, and the app string under that key plus
 * "_string". For types 3 and 4, populateItem fills the workspace's gesture target instead, and
 * applyGestureSetting(true) runs after any type.
 */
package com.s8.s8launcher.note8.gesture;

import android.preference.PreferenceManager;
import com.s8.s8launcher.note8.R;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.s8.s8launcher.note8.AppInfo;
import com.s8.s8launcher.note8.Workspace;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.util.GestureActions;

/**
 * Stores the tapped app as a launch target with action 6.
 */
final class AppListClickListener implements AdapterView.OnItemClickListener {
    final AppChooserActivity chooser;

    AppListClickListener(AppChooserActivity paramAppChooserActivity) {
        this.chooser = paramAppChooserActivity;
    }

    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        // When the list has a header row at position 0, subtracting 1 turns the tapped position
        // into an index of the adapter's items.
        AppInfo localAppInfo = (AppInfo) chooser.appAdapter.items.get(paramInt - (chooser.appAdapter.hasHeaderItem ? 1 : 0));

        // Stored as "package;class;label;"
        StringBuffer component = new StringBuffer();
        if (localAppInfo != null) {
            component.append(localAppInfo.componentName.getPackageName()).append(";").append(localAppInfo.componentName.getClassName())
                    .append(";").append(localAppInfo.title).append(";");
        }
        // For example "com.example.mail;com.example.mail.Inbox;Mail;" carries package, class and
        // label.
        String stringComponent = component.toString();
        int i;
        // If this check fails, an error toast is shown and the chooser stays open.
        if ((stringComponent != "") && (stringComponent != null) && (GestureActions.splitSemicolon(stringComponent).length >= 3)) {
            i = chooser.gestureType;
            // A gesture type other than 0, 3 or 4 saves nothing but still reaches
            // applyGestureSetting.
            switch (i) {
                default:
                    break;
                case 0:
                    // The action code is committed synchronously before the app string is stored
                    // under the "_string" key.
                    PreferenceManager.getDefaultSharedPreferences(chooser.context).edit()
                            .putString(chooser.preferenceKey, "6").commit();
                    AppSettings.putGestureString(chooser.context, stringComponent, chooser.preferenceKey + "_string");
                    Toast.makeText(chooser.context, R.string.saved, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                case 4:
                    // No intent URI is passed here, so populateItem stores "null_string" for it.
                    AppChooserActivity.populateItem(Workspace.gestureTarget.gestureInfo, 6, stringComponent, null, localAppInfo.title, chooser.gestureType);
            }
            chooser.applyGestureSetting(true);
            return;
        }
        Toast.makeText(chooser.context, R.string.save_failed, Toast.LENGTH_SHORT).show();
    }
}
