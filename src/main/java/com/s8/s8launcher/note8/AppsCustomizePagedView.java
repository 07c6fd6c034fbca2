/*
 * Lays its pages side by side at full size and scrolls to the current one. updateContent drops and
 * rebuilds every page from the model. The other refresh calls rebuild either at once or only when
 * pendingRefresh is set. Grid pages get index ranges into apps, which holds the sorted folders
 * followed by the filtered, sorted apps; showLetter uses those ranges to pick a page. Touch
 * handling takes over a horizontal drag past the touch slop, follows the finger with scrollTo, and
 * on release snaps to the next, previous or same page.
 */
package com.s8.s8launcher.note8;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.draggablegridviewpager.PageOrderComparator;
import com.s.ad.DrawerOffer;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.TranslationManager;
import com.s8.s8launcher.note8.widget.WidgetItem;
import com.s8.s8launcher.note8.widget.WidgetListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The drawer's pages, side by side; a horizontal swipe turns them. On the Applications tab they
 * show the drawer folders and the apps that are not hidden, in the sort order of the settings:
 * pages of the drawer grid size, or one list page (AppListView) when the drawer is vertical. On
 * the Widgets tab one page lists the installed app widgets.
 */
public class AppsCustomizePagedView extends ViewGroup {
    /** True: every installed app gets a desktop icon; false: only games (to the game folder). */
    public static boolean addAllNewApps = true;

    Launcher launcher;
    AppsCustomizeTabHost host;
    /** The drawer's items in shown order: folders first, then the apps. */
    ArrayList apps = new ArrayList();
    boolean tabsLocked;
    boolean pendingRefresh;
    private TabMode tabMode = TabMode.Applications;
    /**
     * Index of the shown page; setCurrentPage keeps it within 0 and the page count minus one.
     */
    private int currentPage;
    private final int touchSlop;
    /**
     * X of the last down event; both the drag offset and the swipe distance are measured from it.
     */
    private float downX;
    /**
     * Set once a drag passes the slop; cleared on down, on up or cancel, and by pause().
     */
    private boolean swiping;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view must be created with a Launcher as its context; any other context fails this
        // cast.
        launcher = (Launcher) context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    TabMode getTabMode() {
        return tabMode;
    }

    void setTabMode(TabMode mode) {
        tabMode = mode;
        // Page 0 is set before the rebuild, because the other tab's page count differs.
        currentPage = 0;
        updateContent();
    }

    /** The apps in the sort order of the settings (0 A-Z, 1 newest, 2 oldest, 3 custom). */
    void sortApps(ArrayList list) {
        Comparator comparator;
        // Any value other than 1, 2 or 3 falls back to name order.
        switch (AppSettings.getSortOrder(launcher)) {
            case 1:
                comparator = new InstallTimeComparator(false);
                break;
            case 2:
                comparator = new InstallTimeComparator(true);
                break;
            case 3:
                comparator = new PageOrderComparator(launcher);
                break;
            default:
                comparator = LauncherModel.getAppNameComparator();
        }
        // Collections.sort is stable, so apps that compare equal keep their previous order.
        Collections.sort(list, comparator);
    }

    /** Builds the pages anew from the model. */
    void updateContent() {
        // The flag is cleared first, so a refresh still pending is not repeated by refreshPage or
        // setPageVisibleAnimated after this rebuild.
        pendingRefresh = false;
        // Every page is discarded; none is reused across rebuilds.
        removeAllViews();
        if (tabMode == TabMode.Widgets) {
            ListView list = new ListView(launcher);
            ArrayList<WidgetItem> items = new ArrayList<WidgetItem>();
            final List<AppWidgetProviderInfo> providers = AppWidgetManager.getInstance(launcher).getInstalledProviders();
            for (int i = 0; i < providers.size(); i++) {
                // The item id is its index, which equals the list position used in the long-press
                // handler below.
                items.add(new WidgetItem(i, providers.get(i).label));
            }
            // The launcher's own widgets (WidgetHelper: clock 8080, recommend card 8082, pre-layout
            // card 8092) come after the system ones.
            final int[] ownWidgets = new int[] { 8080, 8082, 8092 };
            items.add(new WidgetItem(providers.size(), launcher.getString(R.string.quick_action_clock)));
            items.add(new WidgetItem(providers.size() + 1, launcher.getString(R.string.widget_recommend_card)));
            items.add(new WidgetItem(providers.size() + 2, launcher.getString(R.string.widget_pre_layout_card)));
            list.setAdapter(new WidgetListAdapter(launcher, items));
            // A long-press takes the widget onto the desktop, as an app is taken.
            list.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                    // Positions below the provider count are system widgets; the rest index
                    // ownWidgets. With 10 providers, position 11 gives ownWidgets[1].
                    launcher.beginDragFromDrawer(view, position < providers.size()
                            ? new AppWidgetItemInfo(providers.get(position)) : new LaunchableItemInfo(ownWidgets[position - providers.size()]));
                    return true;
                }
            });
            addView(list);
            // The Widgets tab returns early: it gets no offer page, and currentPage stays as
            // setTabMode left it.
            return;
        }
        // A copy is filtered and sorted, so the model's own list keeps its order.
        ArrayList<AppInfo> all = new ArrayList<AppInfo>(launcher.getModel().allApps.data);
        Launcher.filterApps(launcher, all);
        sortApps(all);
        // Search gets a separate copy of the sorted apps without folders. Adding folders to apps
        // below therefore does not reach it.
        AppsSearchView.setSourceApps(new ArrayList(all));
        apps = new ArrayList(all);
        // Any orientation value other than "Horizontal", null included, gives the single list
        // page.
        if (!"Horizontal".equals(AppSettings.getDrawerOrientation(launcher))) {
            // AppListView puts the folders in their own section.
            AppListView page = new AppListView(launcher, this);
            page.setPageRange(0, apps.size());
            addView(page);
            page.onPrepare();
            // The list path returns before the offer page and the page clamp; it always has one
            // page.
            return;
        }
        ArrayList folders = new ArrayList(LauncherModel.folderMap.values());
        Collections.sort(folders, new FolderTitleComparator());
        // Folders go in front, so indices 0 to folder count minus 1 are folders, and the page
        // ranges below count them too.
        apps.addAll(0, folders);
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int rows = landscape ? AppSettings.getDrawerLandscapeRows(launcher) : AppSettings.getDrawerRows(launcher);
        int columns = landscape ? AppSettings.getDrawerLandscapeColumns(launcher) : AppSettings.getDrawerColumns(launcher);
        // Example: 4 rows × 5 columns = 20 per page; 45 items give starts 0, 20 and 40, so three
        // pages.
        int perPage = rows * columns;
        // "|| start == 0" still builds one empty page when there are no items at all.
        for (int start = 0; start < apps.size() || start == 0; start += perPage) {
            AppsGridPage page = new AppsGridPage(launcher, this, columns);
            // The last page's end can pass apps.size(): with 45 items the third range is 40 to 60.
            page.setPageRange(start, start + perPage);
            addView(page);
            page.onPrepare();
        }
        // The offer page is added after the grid pages, so it is always the last page.
        addOfferPage();
        // The page shown before the rebuild stays shown if it still exists; otherwise the last
        // page is shown.
        setCurrentPage(Math.min(currentPage, getChildCount() - 1));
    }

    /**
     * The ad SDK's offers, one tile each on a last page; a tap opens the offer (OfferClickListener).
     * With no ad there is no such page.
     */
    private void addOfferPage() {
        ArrayList<DrawerOffer> offers = DrawerOffer.getOffers(launcher);
        // With no offers no page is added; the list must be non-null here.
        if (offers.isEmpty()) {
            return;
        }
        LinearLayout page = new LinearLayout(launcher);
        page.setOrientation(LinearLayout.VERTICAL);
        for (DrawerOffer offer : offers) {
            TextView tile = new BubbleTextView(launcher);
            tile.setText(offer.title);
            // Each tile's listener keeps this view and its own offer.
            tile.setOnClickListener(new OfferClickListener(this, offer));
            page.addView(tile);
        }
        addView(page);
    }

    /** Sorts and shows the apps again (after a sort or hide change, or a new drawer folder). */
    void refresh() {
        // Always a full rebuild, whatever changed.
        updateContent();
    }

    /**
     * Apps (by component) were put into a new drawer folder: the drawer shows the folder with
     * them. The second list (apps to drop) is not used.
     */
    void addApps(ArrayList<ComponentName> components, ArrayList removed) {
        updateContent();
    }

    void refreshPage(int page, boolean immediate) {
        // Only when a refresh is pending; even then the whole drawer is rebuilt, not one page.
        if (pendingRefresh) {
            updateContent();
        }
    }

    void resetPages() {
        setCurrentPage(0);
    }

    void reset() {
        for (int i = 0; i < getChildCount(); i++) {
            // The instanceof test skips the offer page, which is a plain LinearLayout.
            if (getChildAt(i) instanceof AppsPageLayout) {
                ((AppsPageLayout) getChildAt(i)).clearKeyListeners();
            }
        }
    }

    void pause() {
        // Forgets a drag in progress, so the next gesture starts unclaimed.
        swiping = false;
    }

    int getContentWidth() {
        return getMeasuredWidth();
    }

    void setPageVisibleAnimated(Launcher launcher, boolean animated, boolean isKeyguardLocked) {
        if (pendingRefresh) {
            updateContent();
        }
    }

    void animatePageVisible(Launcher launcher, boolean visible, boolean animated) {
    }

    int getCurrentPage() {
        return currentPage;
    }

    void setCurrentPage(int page) {
        // Example: with 3 pages, page 5 becomes 2 and -1 becomes 0; with no pages the result is 0.
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        // Before the first layout getWidth() is 0, so this scrolls to 0; onLayout repeats the
        // scroll once the width is known.
        scrollTo(currentPage * getWidth(), 0);
    }

    int getPageCount() {
        return getChildCount();
    }

    /** The ruler's letter: turns to the page of the first app whose title starts with it. */
    public void showLetter(String letter) {
        // Folders at the front of apps are skipped by the instanceof test, but their indices still
        // count toward the page ranges.
        for (int i = 0; i < apps.size(); i++) {
            if (!(apps.get(i) instanceof AppInfo) || TextUtils.isEmpty(((AppInfo) apps.get(i)).title)) {
                continue;
            }
            String first = TranslationManager.getInstance().translate(((AppInfo) apps.get(i)).title.toString());
            // Only the first character of the translated title counts, upper-cased. An empty
            // translation, or one that is not a letter, files the app under "#".
            first = TextUtils.isEmpty(first) ? "#" : first.substring(0, 1).toUpperCase();
            if (AdUtils.isNonLetter(first)) {
                first = "#";
            }
            // The first matching app decides the page. If no page holds its index, the search goes
            // on with later apps.
            if (first.equals(letter)) {
                for (int p = 0; p < getChildCount(); p++) {
                    if (!(getChildAt(p) instanceof AppsPageLayout)) {
                        continue;
                    }
                    AppsPageLayout page = (AppsPageLayout) getChildAt(p);
                    // Page ranges are start-inclusive and end-exclusive.
                    if (i >= page.getPageStart() && i < page.getPageEnd()) {
                        setCurrentPage(p);
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The spec's size is used whatever its mode, and each page gets exactly that size.
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Page i spans x = i × width to (i + 1) × width: at 1080 px, page 2 spans 2160 to
            // 3240.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // The scroll is applied again because the width may have changed, for example after
        // rotation.
        scrollTo(currentPage * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // With a single page the drag is never taken over, so its children get every
                // touch.
                if (Math.abs(ev.getX() - downX) > touchSlop && getChildCount() > 1) {
                    swiping = true;
                }
                break;
        }
        // Once this returns true the rest of the gesture comes here, and the child receives a
        // cancel.
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // Claiming the down keeps the later moves coming here when no child takes the
                // touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The content follows the finger: on page 1 at 1080 px, dragging 200 px left
                // scrolls to 1280.
                scrollTo((int) (currentPage * getWidth() + downX - ev.getX()), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = ev.getX() - downX;
                // The threshold is a quarter of the width, in integer division. At 1080 px it is
                // 270: dx = -300 turns to the next page, while dx = -200 snaps back.
                if (dx < -getWidth() / 4) {
                    setCurrentPage(currentPage + 1);
                } else if (dx > getWidth() / 4) {
                    setCurrentPage(currentPage - 1);
                } else {
                    setCurrentPage(currentPage);
                }
                swiping = false;
                return true;
        }
        // Other actions get the default handling.
        return super.onTouchEvent(ev);
    }

    /** Newest first, or oldest first. */
    static final class InstallTimeComparator implements Comparator<AppInfo> {
        private final boolean oldestFirst;

        InstallTimeComparator(boolean oldestFirst) {
            this.oldestFirst = oldestFirst;
        }

        @Override
        public int compare(AppInfo a, AppInfo b) {
            // Comparing the times directly, instead of subtracting longs into an int, cannot
            // overflow; equal times give 0.
            int c = a.firstInstallTime < b.firstInstallTime ? -1 : (a.firstInstallTime == b.firstInstallTime ? 0 : 1);
            // Oldest first keeps the ascending result; newest first negates it, so the largest
            // time sorts first.
            return oldestFirst ? c : -c;
        }
    }

    static final class FolderTitleComparator implements Comparator<FolderInfo> {
        @Override
        public int compare(FolderInfo a, FolderInfo b) {
            // The Collator compares in the device locale, and trimming keeps leading or trailing
            // spaces from changing the order.
            return java.text.Collator.getInstance().compare(String.valueOf(a.title).trim(), String.valueOf(b.title).trim());
        }
    }
}
