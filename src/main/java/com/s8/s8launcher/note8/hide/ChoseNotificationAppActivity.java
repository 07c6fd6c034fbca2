/*
 * Shows the launcher's apps as a single-choice list headed by a "none" placeholder, and stores the
 * chosen app under a settings key. start records the context, the key and the mode in static
 * fields before launching, and onCreate reads the preselection extra under that same key, so the
 * activity expects to be opened through start. The selection is held as "package;class;" keys in
 * selectedItems, which the comparator uses to sort chosen apps first and the adapter uses to check
 * radio buttons. saveSelection joins that key with the title the adapter bound.
 */
package com.s8.s8launcher.note8.hide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import com.s8.s8launcher.note8.R;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.s8.s8launcher.note8.AppCatalog;
import com.s8.s8launcher.note8.AppInfo;
import com.s8.s8launcher.note8.LauncherModel;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChoseNotificationAppActivity extends Activity {
    LauncherModel launcherModel;
    Drawable defaultIcon;
    List appList;
    private AppListAdapter adapter;
    private String extraData;
    private ListView listView;
    private LinearLayout container;
    /**
     * Holds keys in selectionKey form; ItemClick leaves at most one, and an empty list means the
     * placeholder is chosen.
     */
    ArrayList selectedItems = new ArrayList<>();
    /**
     * Number of ';'-separated fields per stored entry: package, class and title.
     */
    private static int groupSize = 3;
    String selectedItem = null;
    private static Context context;
    private static String extraKey = null;
    /**
     * Static so it carries over from start into the new instance; start sets it to 68, and
     * onCreate and saveSelection branch on it.
     */
    private static int mode = -1;
    private Toast toast;

    public static void start(Context context, String data, String type) {
        ChoseNotificationAppActivity.context = context;
        Intent intent = new Intent(context, ChoseNotificationAppActivity.class);
        // extraKey is both the intent extra name and the label passed to AppSettings when saving.
        extraKey = type;
        mode = 68;
        intent.putExtra(extraKey, data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_list_view);
        final AppCatalog catalog = AppCatalog.getInstance();
        this.launcherModel = catalog.getModel();
        this.defaultIcon = catalog.getIconCache().getDefaultIcon();
        this.extraData = this.getIntent().getStringExtra(extraKey);
        listView = (ListView) this.findViewById(R.id.apps);
        container = (LinearLayout) this.findViewById(R.id.save_item);
        selectedItems.clear();

        // Example: the stored value "a;b;Title;" splits into three fields, so the loop runs once
        // and adds the key "a;b;", which matches what selectionKey gives for that app; each pass
        // builds its key from the first two fields.
        if (extraData != null && !extraData.isEmpty()) {
            String[] temp = extraData.split(";");
            int size = temp.length;
            for (int i = 0; i < size; i += groupSize) {
                String label = "";
                StringBuffer sBuffer = new StringBuffer();
                sBuffer.append(temp[0]).append(";").append(temp[1]).append(";");
                label = sBuffer.toString();

                selectedItems.add(label);

            }

        }

        container.setVisibility(View.VISIBLE);
        Button save = (Button) this.findViewById(R.id.button_save);
        save.setOnClickListener(new SaveClickListener(this));
        Button cancel = (Button) this.findViewById(R.id.button_cancel);
        cancel.setOnClickListener(new CancelClickListener(this));
        this.appList = (ArrayList) this.launcherModel.allApps.data.clone();
        // Mode set by start(): offer a "none" entry at the top of the list
        if (mode == 68) {
            // The placeholder is built from the first app, so the app list must not be empty; its
            // null component and icon and its AppSelectionTitle title are what isPlaceholderLabel,
            // the adapter and the comparator rely on.
            final AppInfo placeholder = new AppInfo(
                    (AppInfo) this.appList.get(0));
            placeholder.componentName = null;
            placeholder.iconBitmap = null;
            placeholder.title = this.getString(R.string.AppSelectionTitle);
            this.appList.add(placeholder);
        }

        Collections.sort(ChoseNotificationAppActivity.this.appList,
                new AppComparator(this));
        ChoseNotificationAppActivity.this.adapter = new AppListAdapter(this);
        listView.setAdapter(ChoseNotificationAppActivity.this.adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * saves selection of app in ChoseNotificationAppActivity
     */
    @SuppressLint("ShowToast")
    protected final void saveSelection() {
        // Builds "package;class;title;" from the first selectedItems key and the bound title, e.g.
        // key "com.x;com.x.Main;" and title "Mail" give "com.x;com.x.Main;Mail;"; no selection, or
        // the placeholder, gives an empty string.
        try {
            String item = null;
            String label = ChoseNotificationAppActivity.extraKey;
            if (selectedItem != null && !selectedItem.isEmpty()
                    && !this.isPlaceholderLabel(selectedItem)) {
                if (selectedItems != null && !selectedItems.isEmpty()
                        && selectedItems.size() != 0) {
                    String[] temp = ((String) selectedItems.get(0)).split(";");
                    StringBuffer sBuffer = new StringBuffer();
                    String stringSelectItem = selectedItem;
                    sBuffer.append(temp[0]).append(";").append(temp[1])
                            .append(";").append(stringSelectItem).append(";");
                    item = sBuffer.toString();
                } else {
                    item = "";
                }
            } else {
                item = "";
            }
            boolean ok = true;
            // In mode 68 the value is saved even when empty, which stores the "none" choice; mode
            // 85 does not save an empty value.
            if (mode == 68) {
                AppSettings.saveFolderNotificationApp(ChoseNotificationAppActivity.context, label,
                        item);
            } else if (mode == 85) {
                if (item == null || item.equals("") || item.isEmpty()) {
                    ok = false;
                    this.toast = Toast.makeText(this,
                            R.string.save_failed,
                            Toast.LENGTH_SHORT);
                } else {
                    AppSettings.saveDockNotificationApp(ChoseNotificationAppActivity.context, label,
                            item);
                }
            } else {
                ok = false;
                if (item != "") {
                    ok = true;
                    AppSettings.saveNotificationApp(this, item, label);
                }
                if (!ok) {
                    this.toast = Toast.makeText(this,
                            R.string.save_failed,
                            Toast.LENGTH_SHORT);
                }
            }
            if (ok) {
                this.toast = Toast.makeText(this,
                        R.string.saved,
                        Toast.LENGTH_SHORT);
                this.toast.show();
            }
        } catch (Exception e) {
            // A failure is only logged, so the save button still goes on to finish the activity.
            e.printStackTrace();
        }

    }

    /**
     * Checks whether the label is the placeholder label.
     */
    boolean isPlaceholderLabel(final CharSequence st) {
        // Compares by content against the localized placeholder title; the label must not be null.
        return st.equals(this.getString(R.string.AppSelectionTitle));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.extraData = null;
        this.appList.clear();
        this.appList = null;
        this.defaultIcon = null;
        this.selectedItem = null;
    }

    /**
     * Expects the clicked view to carry the AppInfo tag set in AppListAdapter.getView. Clicking
     * the placeholder empties the selection, and the data change rebinds the rows so the radio
     * states and selectedItem follow.
     */
    public void ItemClick(final View v) {
        final AppInfo app = (AppInfo) v.getTag();
        selectedItems.clear();
        if (!this.isPlaceholderLabel(app.title)) {
            selectedItems.add(selectionKey(app));
        }

        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the same key form as the stored preselection, e.g. "com.x;com.x.Main;"; componentName
     * must not be null, and each caller here filters out the placeholder first.
     */
    static String selectionKey(final AppInfo app) {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(app.componentName.getPackageName()).append(";").append(app.componentName.getClassName()).append(";");
        return sBuffer.toString();

    }

    /**
     * The placeholder counts as chosen only when nothing is selected; a real app counts only when
     * its key is in selectedItems and the activity was opened with extra data.
     */
    final boolean isChosen(final AppInfo app) {
        if (this.isPlaceholderLabel(app.title)) {
            return selectedItems == null || selectedItems.isEmpty()
                    || selectedItems.size() == 0;
        } else {
            return this.extraData == null ? false: selectedItems.contains(selectionKey(app));
        }
    }
}
