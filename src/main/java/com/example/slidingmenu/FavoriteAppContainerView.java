/*
 * Builds the favorite apps card: a title over a view pager whose only page is a
 * FavoriteAppsListView. The favorites are a semicolon-separated string of flattened component
 * names, taken from the app settings or, if those are empty, derived by loadFavorites from recent
 * components or workspace shortcuts. initView resolves that string once, turns it into the app
 * list and sizes the pager by how many apps there are. onResume starts a fresh FavoriteLoadTask
 * and onPause cancels it.
 */
package com.example.slidingmenu;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import com.s8.s8launcher.note8.R;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.s8.s8launcher.note8.LauncherModel;
import com.s8.s8launcher.note8.ItemInfo;
import com.s8.s8launcher.note8.ShortcutInfo;
import com.s8.s8launcher.note8.drawer.DrawerSoftUpdater;
import com.s8.s8launcher.note8.font.FontHelper;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAppContainerView extends BaseContainer {
    FavoriteAppsListView favoriteView;
    String previousFavorites;
    Context context;
    private ViewPager viewPager;

    private ArrayList pageViews;
    private ContainerPagerAdapter pagerAdapter;
    ArrayList favoriteApps;
    private FavoriteLoadTask loadTask;
    String favoriteComponents = "";

    @Override
    public final void onResume() {

        super.onResume();
        // run AsyncTask to reload the favorites
        startLoading();

    }

    /**
     * Creates a new task on each call; onPause cancels only the one stored last.
     */
    final public void startLoading() {

        loadTask = new FavoriteLoadTask(this);
        loadTask.execute();

    }

    @Override
    public final void onPause() {
        super.onPause();
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

    }

    /**
     * Fallback order: up to four recent components, walked from the end of the list, skipping
     * empty entries and apps whose package plus ";" appears in the hidden list. Only if none
     * qualify, it takes up to four shortcuts whose container is -101. Example: recents a to f with
     * none hidden give "f;e;d;c;". If both steps find nothing, favoriteComponents keeps the value
     * read from settings.
     */
    final void loadFavorites() {
        favoriteComponents = com.s8.s8launcher.note8.setting.appearance.AppSettings.getFavoriteApps(context);
        if (favoriteComponents == null || favoriteComponents.isEmpty()) {
            DrawerSoftUpdater updater = DrawerSoftUpdater.getInstance(context);
            List<String> list = updater.getRecentComponents();
            String hiddenApps = AppSettings.getHiddenApps(context);
            StringBuffer sb = new StringBuffer();
            int total = 4;
            int i = list.size() - 1, j = total;
            for (; i >= 0 && j != 0; i--) {
                if (!list.get(i).isEmpty() && !hiddenApps
                        .contains(ComponentName.unflattenFromString(list.get(i)).getPackageName() + ";")) {
                    sb.append(list.get(i)).append(";");
                    j--;
                }
            }
            // j still equal to total means no recent entry was taken.
            if (j == total) {
                for (i = 0; i < LauncherModel.workspaceItems.size() && j != 0; i++) {
                    ItemInfo info = (ItemInfo) LauncherModel.workspaceItems.get(i);
                    if (info instanceof ShortcutInfo
                            && ((ShortcutInfo) info).container == -101L) {
                        ComponentName cn = ((ShortcutInfo) info).intent
                                .getComponent();
                        if (cn != null) {
                            sb.append(cn.flattenToString()).append(";");
                            j--;
                        }
                    }

                }
            }
            if (j != total)
                favoriteComponents = sb.toString();
        }
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater mInflater = ((LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mInflater.inflate(R.layout.cardboostunion_other_container_layout, this);


        TextView titleView = (TextView) findViewById(R.id.content_title);
        titleView.setText(R.string.favorite_apps_via_launcher);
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
        loadFavorites();
        // Records the string the current list was built from.
        previousFavorites = favoriteComponents;
        favoriteApps = com.s8.s8launcher.note8.util.AdUtils.getFavoriteApps(
                this.context,
                favoriteComponents);

        pageViews = new ArrayList();

        // More than four apps switches the pager to the tall height.
        updateContainerHeight(favoriteApps.size() > 4);
        favoriteView = new FavoriteAppsListView(
                this.context, favoriteApps, favoriteComponents);
        pageViews.add(favoriteView);

        pagerAdapter = new ContainerPagerAdapter(pageViews);

        viewPager.setAdapter(pagerAdapter);
    }

    public FavoriteAppContainerView(Context context) {
        super(context);
        this.initView(context);
    }

    public FavoriteAppContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    /**
     * Chooses between the two pager height dimensions and reapplies the layout params so the
     * change takes effect.
     */
    void updateContainerHeight(boolean fourLines) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewPager.getLayoutParams();

        if (fourLines) {
            lp.height = getResources().getDimensionPixelOffset(
                    R.dimen.favorite_pager_height_tall);
        } else {
            lp.height = getResources().getDimensionPixelOffset(R.dimen.favorite_pager_height);
        }

        viewPager.setLayoutParams(lp);
    }
}
