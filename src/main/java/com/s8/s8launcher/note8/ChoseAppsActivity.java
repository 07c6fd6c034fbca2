/*
 * Lets the user tick apps in a list of all installed apps and hands the ticks back to the caller
 * as the activity result. startForResult packs the current choice as strings, with the mode, into
 * the intent. onCreate unpacks them into selectedPackages (mode 33) or selectedApps (every other
 * mode) and builds a sorted list of the catalog's apps. ChoseAppsAdapter draws each row and asks
 * isSelected for its tick. onItemClick toggles one entry and refreshes the list. The confirm and
 * cancel listeners read the same fields to set the result and finish.
 */
package com.s8.s8launcher.note8;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Multi-choice app picker. Mode 33 picks packages, mode 34 (at least two) and mode 51 (at most
 * nine, the sidebar favourites) pick components. Confirm returns them as "intent_key_apps";
 * cancel returns RESULT_CANCELED.
 */
public class ChoseAppsActivity extends Activity implements AdapterView.OnItemClickListener {
    ArrayList<String> selectedPackages;
    ArrayList<ComponentName> selectedApps;
    /**
     * Falls back to 33 when the intent carries no mode, so a bare launch behaves as the package
     * picker.
     */
    int selectMode;
    /**
     * Row order of the list: adapter positions and onItemClick positions both index this list.
     */
    ArrayList apps;
    /**
     * Shown for any row whose icon bitmap is null or already recycled.
     */
    Drawable defaultIcon;
    private ChoseAppsAdapter adapter;

    /**
     * The selected entries are package names for mode 33 and flattened component names (or
     * ComponentNames) otherwise. The request code is also the mode.
     */
    public static void startForResult(Activity activity, ArrayList selected, String title, int requestCode) {
        // The request code doubles as the mode, so the caller can tell the mode from requestCode
        // when the result comes back.
        Intent intent = new Intent(activity, ChoseAppsActivity.class);
        ArrayList<String> names = new ArrayList<String>();
        for (Object item : selected) {
            // Every entry must be a ComponentName or a String; any other type makes this cast
            // throw ClassCastException.
            names.add(item instanceof ComponentName ? ((ComponentName) item).flattenToString() : (String) item);
        }
        intent.putStringArrayListExtra("intent_key_apps", names);
        intent.putExtra("intent_key_title", title);
        intent.putExtra("intent_key_mode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chose_apps_activity);
        Intent intent = getIntent();
        String title = intent.getStringExtra("intent_key_title");
        if (title != null) {
            setTitle(title);
        }
        selectMode = intent.getIntExtra("intent_key_mode", 33);
        ArrayList<String> names = intent.getStringArrayListExtra("intent_key_apps");
        // A missing list is treated as an empty choice, so the picker opens with nothing ticked.
        if (names == null) {
            names = new ArrayList<String>();
        }
        selectedPackages = new ArrayList<String>();
        selectedApps = new ArrayList<ComponentName>();
        if (selectMode == 33) {
            selectedPackages.addAll(names);
        } else {
            for (String name : names) {
                // Strings without a "/" give null and are dropped without notice. For example,
                // "com.a/.Main" parses to package com.a, class com.a.Main.
                ComponentName component = ComponentName.unflattenFromString(name);
                if (component != null) {
                    selectedApps.add(component);
                }
            }
        }

        AppCatalog catalog = AppCatalog.getInstance();
        defaultIcon = catalog.getIconCache().getDefaultIcon();
        // The list is sorted after clone(), so the sort never runs on allApps.data itself.
        apps = (ArrayList) catalog.getModel().allApps.data.clone();
        // Sorted once, so the chosen apps stay on top while the user ticks more.
        Collections.sort(apps, new AppNameComparator(this));

        ListView listView = (ListView) findViewById(R.id.chose_apps_list);
        adapter = new ChoseAppsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ((Button) findViewById(R.id.chose_apps_confirm)).setOnClickListener(new ChoseAppsConfirmClickListener(this));
        ((Button) findViewById(R.id.chose_apps_cancel)).setOnClickListener(new ChoseAppsCancelClickListener(this));
    }

    final boolean isSelected(AppInfo app) {
        if (selectMode == 33) {
            // Matching by package ticks every activity of a chosen package. Picking one app of
            // "com.a" shows all of com.a's entries as ticked.
            return selectedPackages.contains(app.componentName.getPackageName());
        }
        return selectedApps.contains(app.componentName);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppInfo app = (AppInfo) apps.get(position);
        if (selectMode == 33) {
            String pkg = app.componentName.getPackageName();
            // remove reports whether the entry was present, so one call both tests and untoggles;
            // the add runs only for an entry that was not ticked.
            if (!selectedPackages.remove(pkg)) {
                selectedPackages.add(pkg);
            }
        } else if (!selectedApps.remove(app.componentName)) {
            selectedApps.add(app.componentName);
        }
        // Redraws every visible row, so the checkbox that getView sets from isSelected follows the
        // new choice.
        adapter.notifyDataSetChanged();
    }

    /**
     * Mode 51: the chosen components as one "flat;flat;" string, which BaseActivity saves as the
     * sidebar favourites.
     */
    final void commitSelection() {
        // Each component ends with ";". Two choices give "a/b;c/d;", and no choice gives an empty
        // string, which is still returned with RESULT_OK.
        StringBuilder sb = new StringBuilder();
        for (ComponentName component : selectedApps) {
            sb.append(component.flattenToString()).append(";");
        }
        Intent intent = new Intent();
        intent.putExtra("intent_key_apps", sb.toString());
        setResult(RESULT_OK, intent);
    }
}
