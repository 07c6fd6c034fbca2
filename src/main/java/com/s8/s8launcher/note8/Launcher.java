/*
 * The main home activity. onCreate builds the views, takes the model and icon cache from
 * AppCatalog, starts the loader and turns the model's static item lists into pages and hotseat
 * cells through bindItem; after that the ModelCallbacks add, retitle or remove views. The drawer,
 * the folder panel, the item menu and the edit bar are views added into mainLayout or into the
 * workspace's parent column. Shared state sits in statics that other classes reach (workspace,
 * sInstance). A settings change only sets a flag, which onResume acts on by rebuilding the grid,
 * and request codes route picker results to the item editor, drawer folders and widget binding.
 */
package com.s8.s8launcher.note8;

import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.slidingmenu.BaseActivity;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s.slidingmenu.lib.SlidingMenu;
import com.s8.s8launcher.note8.util.GestureActions;

import java.util.ArrayList;

/**
 * The home screen (the HOME activity): the desktop pages and the hotseat row, with the sidebar of
 * BaseActivity behind them. It shows the model's desktop items and follows the model's changes
 * (ModelCallbacks).
 */
public class Launcher extends BaseActivity implements ModelCallbacks, View.OnClickListener {
    /**
     * Static so that other classes reach the current workspace; onDestroy clears it only while it
     * still holds this activity's view.
     */
    public static Workspace workspace;

    /**
     * The model and the icon cache are the app-wide ones from AppCatalog, shared with the drawer
     * and other screens.
     */
    LauncherModel model;
    IconCache iconCache;
    DragLayer mainLayout;
    /**
     * A second layer the main layout fades with (FadeOutAnimationListener,
     * WorkspaceFadeAnimationListener); the launcher makes neither it nor the fade, so both are null.
     */
    DragLayer overlayLayout;
    android.view.animation.Animation fadeOutAnimation;
    CellLayout hotseat;
    /**
     * Message 1 on this handler is the widget advance; the runnables of ModelCallbacks.post also
     * go through it.
     */
    final Handler handler = new LauncherHandler(this);
    private ScreenStateReceiver screenStateReceiver;

    /**
     * Starts as true, so auto-advance may run before the first user-present broadcast arrives.
     */
    boolean userPresent = true;
    /**
     * Target position of a widget being added; it is replaced by a fresh blank item when the add
     * ends.
     */
    ItemInfo pendingAddInfo = new ItemInfo();
    View pendingAddView;
    boolean[] screenOffResetFlags = new boolean[1];
    AppsCustomizeTabHost appsView;
    AppsCustomizePagedView appsCustomizeView;

    public Launcher() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The locale is set before super.onCreate and setContentView, so every view inflated below
        // takes the chosen language.
        applyLanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        mainLayout = (DragLayer) findViewById(R.id.drag_layer);
        workspace = (Workspace) findViewById(R.id.workspace);
        workspace.getViewTreeObserver().addOnDrawListener(new FirstDrawListener(this));
        workspace.setupDrag(this);
        // The host listens until onDestroy, where stopListening pairs with this call.
        appWidgetHost = new LauncherAppWidgetHost(this);
        appWidgetHost.startListening();
        // The search bar, the edit bar and the page dots insert themselves into the workspace's
        // parent, so the workspace must be found first.
        setupSearchBar();
        setupEditBar();
        setupPageDots();
        hotseat = (CellLayout) findViewById(R.id.hotseat);
        AppCatalog catalog = AppCatalog.getInstance();
        // Sizes the workspace and hotseat from the settings before the all-apps button takes the
        // middle cell and before any item is bound.
        applySettings();
        setupAllAppsButton();
        // After an import from another launcher (ImportTask sets the flag) the
        // all-apps button above goes into the imported hotseat, whose middle cell the importer
        // kept free for it; the flag is then done with.
        android.content.SharedPreferences launcherPrefs = getSharedPreferences("com.s8.s8launcher.note8.prefs", MODE_PRIVATE);
        if (launcherPrefs.getBoolean("NEED_ADD_ALLAPPS_SHORTCUT", false)) {
            launcherPrefs.edit().putBoolean("NEED_ADD_ALLAPPS_SHORTCUT", false).commit();
        }

        // initialize runs before startLoader; bindWorkspace then reads the model's static lists.
        model = catalog.getModel();
        iconCache = catalog.getIconCache();
        model.initialize(this);
        model.startLoader(this);
        bindWorkspace();
        // The drawer is added after the desktop views, so it lies above them in mainLayout.
        setupDrawer();

        screenStateReceiver = new ScreenStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Unregistered in onDestroy.
        registerReceiver(screenStateReceiver, filter);
        startServices();
        // A change to any key of the default preferences marks settingsChanged.
        android.preference.PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(settingsListener);
    }

    /** Set when a setting changes: the home screen is built anew when it resumes. */
    private boolean settingsChanged;
    /**
     * Kept in a field because shared preferences hold their listeners weakly, so an inline
     * anonymous listener could be collected.
     */
    private final android.content.SharedPreferences.OnSharedPreferenceChangeListener settingsListener =
            new android.content.SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(android.content.SharedPreferences prefs, String key) {
                    settingsChanged = true;
                }
            };

    /** The hotseat's background for each dock background choice: none, dark, light. */
    static final int[] DOCK_BACKGROUNDS = {0, 0x99000000, 0x55ffffff};

    /** The desktop grid of the orientation, the hotseat, its cells and the desktop's dimming, from the settings. */
    private void applySettings() {
        // Loads the grid settings into the shared device profile on each call, so later readers of
        // the profile see the new numbers.
        DeviceProfile grid = AppCatalog.getInstance().getGrid().getDeviceProfile();
        grid.loadSettings(this);
        workspace.countX = grid.numColumns;
        workspace.countY = grid.numRows;
        // A single row of numHotseatIcons cells.
        hotseat.setGridSize(grid.numHotseatIcons, 1);
        hotseat.setVisibility(AppSettings.isDockShown(this) ? View.VISIBLE : View.GONE);
        // pref_dock_background indexes DOCK_BACKGROUNDS; entry 0 is the fully transparent color 0.
        hotseat.setBackgroundColor(DOCK_BACKGROUNDS[AppSettings.getListValue(this, "pref_dock_background")]);
        // The dimming value becomes the alpha byte over black: 64 gives 0x40000000, a black
        // foreground of alpha 64 over the whole layer.
        mainLayout.setForeground(new android.graphics.drawable.ColorDrawable(AppSettings.getDimming(this) << 24));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        android.preference.PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(settingsListener);
        unregisterReceiver(screenStateReceiver);
        stopServices();
        appWidgetHost.stopListening();
        // Drops a pending widget advance so the handler does not run it after the activity is
        // gone.
        handler.removeMessages(1);
        // Cleared only if the static still holds this activity's workspace, so one set by a later
        // instance survives.
        if (workspace == findViewById(R.id.workspace)) {
            workspace = null;
        }
    }

    public LauncherModel getModel() {
        return model;
    }

    /**
     * The sliding menu that holds the sidebar.
     */
    public SlidingMenu getSidebar() {
        return getSlidingMenu();
    }

    /**
     * The middle cell of the hotseat opens all apps (the drawer); the button is made anew when the
     * settings change.
     */
    private void setupAllAppsButton() {
        // The old button is removed first, so calling this again after a settings change does not
        // leave two buttons.
        View old = hotseat.findViewById(R.id.all_apps_button);
        if (old != null) {
            hotseat.removeView(old);
        }
        BubbleTextView button = new BubbleTextView(this);
        button.setId(R.id.all_apps_button);
        button.setText(R.string.action_all_apps);
        button.applySettings(getResources().getDrawable(R.drawable.action_all_apps).mutate(), true);
        button.setOnClickListener(this);
        // The middle cell comes from integer halving: 5 columns give cell 2, and 4 columns also
        // give cell 2, the right one of the two middle cells.
        hotseat.addViewToCell(button, hotseat.countX / 2, 0, 1, 1);
    }

    /**
     * One page per saved screen id, then every desktop and hotseat item of the model.
     */
    private void bindWorkspace() {
        // Copies of the model's static lists are walked, so changes made to them during binding do
        // not disturb the loops.
        ArrayList<Long> screens = new ArrayList<Long>(LauncherModel.workspaceScreens);
        for (Long screenId : screens) {
            workspace.insertNewScreen(screenId.longValue());
        }
        // Empty pages are added and saved up to the number of pages (pref_screen_count), at least one.
        while (workspace.getChildCount() < Math.max(1, AppSettings.getListValue(this, "pref_screen_count"))) {
            addSavedScreen();
        }
        ArrayList<ItemInfo> outside = new ArrayList<ItemInfo>();
        for (Object item : new ArrayList<Object>(LauncherModel.workspaceItems)) {
            ItemInfo info = (ItemInfo) item;
            // Only desktop items are checked against the grid; hotseat and folder items are bound
            // as stored. Example: with 4 columns, an item at cellX 3 with spanX 2 reaches column 5
            // and is set aside.
            if (info.container == -100L && (info.cellX + info.spanX > workspace.countX || info.cellY + info.spanY > workspace.countY)) {
                outside.add(info);
            } else {
                bindItem(info);
            }
        }
        // What a smaller grid leaves outside moves to a free cell: on its page, else the next page
        // with room, else a new page; its row is updated.
        for (ItemInfo info : outside) {
            // Spans are clamped first, so an item wider than the new grid can still fit somewhere.
            info.spanX = Math.min(info.spanX, workspace.countX);
            info.spanY = Math.min(info.spanY, workspace.countY);
            // The search starts on the item's own page; an unknown screen id gives -1 and so
            // starts at page 0.
            int index = Math.max(0, workspace.screenIds.indexOf(Long.valueOf(info.screenId)));
            int[] cell = null;
            for (; cell == null; index++) {
                // Past the last page, a new saved page is appended and searched in turn.
                CellLayout page = index < workspace.getChildCount() ? (CellLayout) workspace.getChildAt(index) : addSavedScreen();
                cell = page.findFreeArea(info.spanX, info.spanY);
                // screenId follows each page tried and ends on the page where the cell was found.
                info.screenId = page.screenId;
            }
            info.cellX = cell[0];
            info.cellY = cell[1];
            // The new cell and page are written back, so the next load finds the item inside the
            // grid.
            LauncherModel.updateItemInDatabase(this, info);
            bindItem(info);
        }
    }

    /** A new empty page at the end; the page order is saved. */
    private CellLayout addSavedScreen() {
        // The new id comes from the provider, and the whole screenIds order is written afterwards.
        CellLayout page = workspace.insertNewScreen(AppCatalog.getLauncherProvider().generateNewScreenId());
        model.updateScreenOrder(this, workspace.screenIds);
        return page;
    }

    private void bindItem(ItemInfo item) {
        View view;
        // The view type follows the item's class. Other types, and widgets without a view, are not
        // shown at all.
        if (item instanceof ShortcutInfo) {
            BubbleTextView bubble = new BubbleTextView(this);
            bubble.applyFromShortcutInfo((ShortcutInfo) item, iconCache);
            view = bubble;
        } else if (item instanceof FolderInfo) {
            view = new FolderIcon(this, (FolderInfo) item, iconCache);
        } else if (item instanceof ItemData) {
            view = createWidgetView((ItemData) item);
            if (view == null) {
                return;
            }
        } else {
            return;
        }
        // Every bound view shares this activity's click handler and the workspace's long-click
        // handler.
        view.setOnClickListener(this);
        view.setOnLongClickListener(workspace.itemLongClickListener);
        // Hotseat items use only cellX, in the single row. Desktop items whose page does not exist
        // are dropped silently, and items of any other container get no view here.
        if (item.container == -101L) {
            hotseat.addViewToCell(view, item.cellX, 0, 1, 1);
        } else if (item.container == -100L) {
            CellLayout page = workspace.getScreenWithId(item.screenId);
            if (page != null) {
                page.addViewToCell(view, item.cellX, item.cellY, item.spanX, item.spanY);
            }
        }
    }

    /**
     * A tap on a shortcut starts the app it stands for.
     */
    @Override
    public void onClick(View v) {
        // The all-apps button is recognised by its id, since it carries no ItemInfo tag.
        if (v.getId() == R.id.all_apps_button) {
            showAllApps(true, null);
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            // A copy of the stored intent, so adding NEW_TASK leaves the item's own intent
            // unchanged.
            Intent intent = new Intent(((ShortcutInfo) tag).intent);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        } else if (tag instanceof FolderInfo && v instanceof FolderIcon) {
            openFolder((FolderIcon) v);
        }
    }

    /**
     * The item views of the desktop pages and the hotseat.
     */
    private ArrayList<View> getItemViews() {
        // A flat list of the direct children of every page and of the hotseat, the all-apps button
        // included. It is a new list, so callers can remove views while walking it.
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) workspace.getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                views.add(page.getChildAt(j));
            }
        }
        for (int j = 0; j < hotseat.getChildCount(); j++) {
            views.add(hotseat.getChildAt(j));
        }
        return views;
    }

    /**
     * The view must be attached; a view with no parent makes this call throw.
     */
    private static void removeView(View view) {
        ((ViewGroup) view.getParent()).removeView(view);
    }

    // ---- ModelCallbacks: the model's changes ----

    /**
     * New apps were placed: adds the new pages, then the items. The added apps (last list) are
     * for the all-apps list.
     */
    @Override
    public void updateAll(ArrayList newScreenIds, ArrayList otherItems, ArrayList lastScreenItems, ArrayList pendingIds) {
        // Pages come before items so that bindItem finds them; only ids without a page get a new
        // one.
        for (Object screenId : newScreenIds) {
            if (workspace.getScreenWithId(((Long) screenId).longValue()) == null) {
                workspace.insertNewScreen(((Long) screenId).longValue());
            }
        }
        for (Object item : otherItems) {
            bindItem((ItemInfo) item);
        }
        for (Object item : lastScreenItems) {
            bindItem((ItemInfo) item);
        }
    }

    /**
     * Apps were updated: their shortcuts on screen show the new titles.
     */
    @Override
    public void removeItems(ArrayList updatedApps) {
        // Each shortcut is matched against every updated app by component; a shortcut whose intent
        // has no component matches none.
        for (View view : getItemViews()) {
            if (!(view.getTag() instanceof ShortcutInfo)) {
                continue;
            }
            ShortcutInfo info = (ShortcutInfo) view.getTag();
            ComponentName component = info.intent.getComponent();
            for (Object app : updatedApps) {
                if (((AppInfo) app).componentName.equals(component)) {
                    info.title = ((AppInfo) app).title;
                    ((BubbleTextView) view).applyFromShortcutInfo(info, iconCache);
                }
            }
        }
    }

    /**
     * Apps were removed: the shortcuts of the packages (when isRemove) or of the apps go, also
     * from folders.
     */
    @Override
    public void setItemsWithFlag(ArrayList<String> pkgNames, ArrayList<AppInfo> apps, boolean isRemove) {
        for (View view : getItemViews()) {
            Object tag = view.getTag();
            if (tag instanceof ShortcutInfo) {
                // Only views and folder lists change here; no database row is touched.
                if (matches((ShortcutInfo) tag, pkgNames, apps, isRemove)) {
                    removeView(view);
                }
            } else if (tag instanceof FolderInfo) {
                FolderInfo folder = (FolderInfo) tag;
                boolean changed = false;
                // Walks backwards so that removing by index does not skip the next entry.
                for (int i = folder.contents.size() - 1; i >= 0; i--) {
                    if (matches(folder.contents.get(i), pkgNames, apps, isRemove)) {
                        folder.contents.remove(i);
                        changed = true;
                    }
                }
                if (changed) {
                    // The folder icon is rebuilt so it is drawn from the shortened contents.
                    replaceFolderIcon((FolderIcon) view);
                }
            }
        }
    }

    /**
     * An intent without a component never matches. The package test applies only when isRemove,
     * while the component test always applies. Example: with isRemove false and pkgNames ["a"],
     * a's shortcuts stay unless one of apps names their exact component.
     */
    private static boolean matches(ShortcutInfo info, ArrayList<String> pkgNames, ArrayList<AppInfo> apps, boolean isRemove) {
        ComponentName component = info.intent.getComponent();
        if (component == null) {
            return false;
        }
        if (isRemove && pkgNames.contains(component.getPackageName())) {
            return true;
        }
        for (AppInfo app : apps) {
            if (app.componentName.equals(component)) {
                return true;
            }
        }
        return false;
    }

    private void replaceFolderIcon(FolderIcon old) {
        CellLayout parent = (CellLayout) old.getParent();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) old.getLayoutParams();
        // A new icon built from the same FolderInfo takes the old one's cell, span and listeners.
        FolderIcon icon = new FolderIcon(this, old.info, iconCache);
        icon.setOnClickListener(this);
        icon.setOnLongClickListener(workspace.itemLongClickListener);
        parent.removeView(old);
        parent.addViewToCell(icon, lp.cellX, lp.cellY, lp.spanX, lp.spanY);
    }

    /**
     * The items were deleted from the model: their views go.
     */
    @Override
    public void deleteItems(ArrayList items) {
        for (View view : getItemViews()) {
            if (!(view.getTag() instanceof ItemInfo)) {
                continue;
            }
            // Matched by id, so any view whose item has that id goes; break stops at the first
            // match, so each view is removed at most once.
            long id = ((ItemInfo) view.getTag()).id;
            for (Object item : items) {
                if (((ItemInfo) item).id == id) {
                    removeView(view);
                    break;
                }
            }
        }
    }

    @Override
    public void post(Runnable runnable) {
        // Runnables from the model go into this activity's handler queue.
        handler.post(runnable);
    }

    // ---- the app drawer ----

    /**
     * The drawer lies over the home screen, hidden until the all-apps button opens it.
     */
    private void setupDrawer() {
        // Inflated with mainLayout as parent for its layout params, then added last so that it
        // draws over the desktop.
        appsView = (AppsCustomizeTabHost) getLayoutInflater().inflate(R.layout.apps_customize_pane, mainLayout, false);
        mainLayout.addView(appsView);
        appsCustomizeView = (AppsCustomizePagedView) appsView.findViewById(R.id.apps_customize_pane_content);
        // The paged view is given its tab host, and its content is built once now.
        appsCustomizeView.host = appsView;
        appsCustomizeView.updateContent();
    }

    /** Opens the drawer on the apps tab; onShown runs once it shows. */
    void showAllApps(boolean animated, Runnable onShown) {
        showAppsPanel(animated, TabMode.Applications, false);
        // onShown runs as soon as showAppsPanel returns; an animated fade may still be queued at
        // that point.
        if (onShown != null) {
            onShown.run();
        }
    }

    public void showAllApps(boolean animated, TabMode mode, boolean resetPage) {
        showAppsPanel(animated, mode, resetPage);
    }

    /** Opens the drawer on the given tab, at its first page when resetPage. */
    public void showAppsPanel(boolean animated, TabMode mode, boolean resetPage) {
        // The tab is switched before any animation, so the fade already shows the right content.
        appsView.switchTab(mode);
        if (resetPage) {
            appsCustomizeView.resetPages();
        }
        appsView.contentGroup.setAlpha(1f);
        appsView.updateTabVisibility(mode);
        appsView.updateRulerVisibility();
        // The drawer fades in (AlphaUpdateListener); it shows at the start and ends
        // fully shown (ShowAllAppsAnimListener). The fade starts once the drawer is laid out
        // (AnimationCommitRunnable); without animation it jumps to its end at once.
        cancelDrawerAnimation();
        View content = appsView.getContent();
        AnimatorSet animator = AnimationHelper.createAnimatorSet();
        ValueAnimator fade = AnimationHelper.createValueAnimator(new float[] { 0.0f, 1.0f });
        fade.setDuration(DRAWER_FADE_DURATION);
        fade.addUpdateListener(new AlphaUpdateListener(this, content, appsView));
        animator.play(fade);
        animator.addListener(new ShowAllAppsAnimListener(this, appsView, content, animated));
        // Stored so that the next show or hide can cancel it.
        currentAnimator = animator;
        appsView.setPageVisible(this, animated);
        AnimationCommitRunnable commit = new AnimationCommitRunnable(this, animator, appsView, 0.0f, content, animated);
        // When animated, mainLayout is put in its blocking state, which hideAllApps lifts, and the
        // commit is posted to appsView's queue.
        if (animated) {
            mainLayout.setBlocking(true);
            appsView.post(commit);
        } else {
            // Without animation the commit runs now, and end() jumps the set to its final state.
            commit.run();
            animator.end();
        }
    }

    /**
     * Settings or the order editor may have changed what the drawer shows: it is built anew when
     * it opens next. A changed setting builds the desktop and hotseat anew now.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so the drawer rebuilds on its next open even without a settings
        // change.
        appsCustomizeView.pendingRefresh = true;
        if (settingsChanged) {
            settingsChanged = false;
            // An open folder is closed before the rebuild removes the views it refers to.
            closeFolder();
            applySettings();
            setupAllAppsButton();
            // keepPage true: the page that was showing stays after the rebuild.
            refreshWorkspace(true, false);
        }
        // Runs on every resume, including the first, where it only records the look without
        // recreating.
        applyDesktopSettings();
    }

    /** Portrait, landscape, automatic (pref_orientation). */
    static final int[] ORIENTATIONS = {android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
            android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER};
    /** The font, language and folder style the views were built with. */
    private String builtLook;
    /** The dots under the pages, the page showing filled. */
    private TextView pageDots;

    /**
     * The settings as stored now take effect on the home screen. A changed font, language or folder
     * style builds the launcher anew, since its views took them when they were made.
     */
    void applyDesktopSettings() {
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(this);
        // pref_orientation indexes ORIENTATIONS: 0 portrait, 1 landscape, 2 the user's choice.
        setRequestedOrientation(ORIENTATIONS[AppSettings.getInt(this, "pref_orientation")]);
        workspace.transitionEffect = AppSettings.getInt(this, "pref_transition_effect");
        workspace.applyTransition();
        // Wrap-around defaults to off and the indicator to on when the keys were never stored.
        workspace.loop = prefs.getBoolean("pref_desktop_loop", false);
        pageDots.setVisibility(prefs.getBoolean("pref_desktop_indicator", true) ? View.VISIBLE : View.GONE);
        workspace.pageIndicator.setActivePage(workspace.getCurrentScreen());
        // Started on every call; starting a running service again only delivers one more start
        // command to it.
        startService(new Intent(this, com.s8.s8launcher.note8.service.PersistentService.class));
        // Font, language and folder style joined with ';': font "x", language 2 and style 1 give
        // "x;2;1".
        String look = AppSettings.getCustomFont(this) + ";" + AppSettings.getInt(this, "pref_language") + ";"
                + AppSettings.getInt(this, "pref_folder_style");
        // builtLook is null on the first call, so a fresh activity never recreates itself; the new
        // instance made by recreate again only records on its first call.
        if (builtLook != null && !builtLook.equals(look)) {
            recreate();
        }
        builtLook = look;
    }

    /** The app's texts in the chosen language (pref_language), else in the system's. */
    private void applyLanguage() {
        String[] codes = getResources().getStringArray(R.array.settings_language_codes);
        // The language index is clamped to the last code, so a stored index beyond the list picks
        // the last language.
        String code = codes[Math.min(AppSettings.getInt(this, "pref_language"), codes.length - 1)];
        android.content.res.Configuration config = new android.content.res.Configuration(getResources().getConfiguration());
        config.locale = code.length() == 0 ? android.content.res.Resources.getSystem().getConfiguration().locale
                : new java.util.Locale(code);
        // Applies the locale to this activity's resources before any view is inflated.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /** The page indicator (pref_desktop_indicator) between the pages and the hotseat. */
    private void setupPageDots() {
        pageDots = new TextView(this);
        pageDots.setGravity(Gravity.CENTER);
        pageDots.setTextColor(0xffffffff);
        ViewGroup parent = (ViewGroup) workspace.getParent();
        parent.addView(pageDots, parent.indexOfChild(workspace) + 1);
        workspace.pageIndicator = new PagedView.PageIndicator() {
            @Override
            public void setActivePage(int page) {
                StringBuilder dots = new StringBuilder();
                // One dot per page, recounted on each call, so pages added or removed show up next
                // time. Three pages with page 1 active give hollow, filled, hollow.
                for (int i = 0; i < workspace.getChildCount(); i++) {
                    dots.append(i == page ? '\u25cf' : '\u25cb');
                }
                pageDots.setText(dots);
            }
        };
    }

    /** Closes the drawer at once. */
    void hideAppsCustomizeNow() {
        // Hides without animation, then collapses the drawer's content.
        hideAllApps(false, null);
        appsView.collapseContent();
    }

    // ---- drawer open/close animation ----

    static final int DRAWER_FADE_DURATION = 250;
    /** The drawer's running show or hide animation. */
    AnimatorSet currentAnimator;

    /**
     * Closes the drawer: it fades out over the desktop (ReverseAlphaUpdateListener) and is then
     * gone (HideAllAppsAnimListener), where onHidden runs. Without animation it is gone at once.
     */
    void hideAllApps(boolean animated, Runnable onHidden) {
        cancelDrawerAnimation();
        // Lifts the blocking state that an animated show set.
        mainLayout.setBlocking(false);
        closeAppsSearch();
        // the desktop behind shows again from the start of the fade
        appsView.setPageVisibleAnimated(this, animated, true);
        AnimatorSet animator = AnimationHelper.createAnimatorSet();
        ValueAnimator fade = AnimationHelper.createValueAnimator(new float[] { 0.0f, 1.0f });
        fade.setDuration(DRAWER_FADE_DURATION);
        fade.addUpdateListener(new ReverseAlphaUpdateListener(this, appsView, appsView.getContent()));
        animator.play(fade);
        animator.addListener(new HideAllAppsAnimListener(this, appsView, animated, workspace, onHidden));
        currentAnimator = animator;
        // Started even when not animated; end() then jumps it to its end, so the end listener runs
        // now.
        animator.start();
        if (!animated) {
            animator.end();
        }
    }

    /** A long-press in the drawer: the item is dragged onto the desktop and the drawer closes. */
    void beginDragFromDrawer(View view, ItemInfo info) {
        // The drag begins before the drawer starts to fade out.
        workspace.beginDrag(view, info, false);
        hideAllApps(true, null);
    }

    /** A drawer animation still running ends where it is (its end listener runs). */
    private void cancelDrawerAnimation() {
        if (currentAnimator != null) {
            AnimatorSet running = currentAnimator;
            // Nulled before cancel, so a call that comes again while the cancel listeners run
            // finds no animator.
            currentAnimator = null;
            running.cancel();
        }
    }

    /** One step of the drawer's fade: the view's alpha. */
    static void setViewAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    /** The drawer before its fade in: at the top of the layer, still clear. */
    static void resetAppsView(AppsCustomizeTabHost host) {
        // Brought to the front so it draws over the other children of its parent during the
        // fade-in, and made fully transparent as the fade's start value.
        host.bringToFront();
        setViewAlpha(host, 0.0f);
    }

    /** The fade of the view starts (showing the drawer): a drawer page gets its content shown. */
    void onTransitionStart(View view, boolean animated) {
        if (view instanceof LauncherTransition) {
            ((LauncherTransition) view).setPageVisibleAnimated(this, animated, false);
        }
    }

    /**
     * The fade of the view ended, to the desktop or to the drawer. The drawer shown hides the
     * desktop behind it and shows its current page.
     */
    void setViewVisibility(View view, boolean animated, boolean toWorkspace) {
        if (view instanceof LauncherTransition) {
            ((LauncherTransition) view).animatePageVisible(this, animated, toWorkspace);
        }
        // Only the drawer, reaching its shown state, gets onShowComplete.
        if (view == appsView && !toWorkspace) {
            appsView.onShowComplete();
        }
    }

    boolean isAllAppsVisible() {
        // False before the drawer exists.
        return appsView != null && appsView.getVisibility() == View.VISIBLE;
    }

    AppsCustomizePagedView getAppsCustomizePagedView() {
        return appsCustomizeView;
    }

    /** The drawer's search is emptied: no query, no results. */
    void closeAppsSearch() {
        ((AppsSearchView) appsView.findViewById(R.id.apps_search_view)).clearSearch();
    }

    /** The drawer's apps were changed (hidden, a new drawer folder): it shows them anew. */
    void refreshAllApps() {
        appsCustomizeView.refresh();
    }

    public View getWorkspace() {
        return workspace;
    }

    /** No first-run hint (cling) is shown over the home screen, so there is none to dismiss. */
    void dismissWorkspaceCling(View v) {
    }

    /** Takes the hidden apps (AppSettings.getHiddenApps) out of the list. */
    public static void filterApps(Context context, ArrayList<AppInfo> apps) {
        // Hidden apps are stored as package names joined by ';', and every activity of a listed
        // package is hidden. Example: "a;b" removes all apps of packages a and b.
        java.util.List<String> hidden = java.util.Arrays.asList(AppSettings.getHiddenApps(context).split(";"));
        // Walks backwards so that removing by index skips nothing.
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (hidden.contains(apps.get(i).componentName.getPackageName())) {
                apps.remove(i);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes one layer per press: first the folder, then the drawer, then edit mode. Only
        // when none is open does the activity handle it.
        if (isFolderOpen()) {
            closeFolder();
            return;
        }
        if (isAllAppsVisible()) {
            hideAppsCustomizeNow();
            return;
        }
        if (isInEditMode()) {
            exitEditMode();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Results of the drawer menu's pickers: hide apps (33, package names) stores the hidden
     * apps; new folder (34, components) makes a drawer folder of them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Editing and widget requests are consumed first; the rest are routed by request code.
        if (onEditingResult(requestCode, resultCode, data)) {
            return;
        }
        if (requestCode == 33 && resultCode == RESULT_OK) {
            AppSettings.setHiddenApps(this, data.getStringArrayListExtra("intent_key_apps"));
            refreshAllApps();
            return;
        }
        if (requestCode == 34 && resultCode == RESULT_OK) {
            sendDrawerAddFolder(this, data);
            return;
        }
        if (requestCode == 35 && resultCode == RESULT_OK) {
            // The folder is looked up by the id that the folder panel put into the request, and
            // the picked components replace its contents.
            setDrawerFolderApps(LauncherModel.folderMap.get(data.getLongExtra("appDrawerFolderId", -1)),
                    data.<ComponentName>getParcelableArrayListExtra("apps"));
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** The drawer folder holds the picked apps: its old rows go, one row per app is stored. */
    void setDrawerFolderApps(FolderInfo folder, ArrayList<ComponentName> apps) {
        // The old rows are deleted first. The new list is then stored in order, each app with
        // cellX equal to its index (0, 1, 2 ...), screen 0 and cellY 0.
        for (ShortcutInfo item : folder.contents) {
            LauncherModel.deleteItemFromDatabase(this, item);
        }
        folder.contents.clear();
        for (int i = 0; i < apps.size(); i++) {
            ShortcutInfo info = new ShortcutInfo(apps.get(i), iconCache);
            LauncherModel.addItemToDatabase(this, info, folder.id, 0, i, 0);
            folder.add(info);
        }
        refreshAllApps();
    }

    /** Hands the apps the new-folder picker returned (34) to the drawer, which makes a folder of them. */
    static void sendDrawerAddFolder(Context context, Intent data) {
        Intent folder = new Intent("com.s8.s8launcher.note8.ACTION_DRAWER_ADD_FOLDER_EVENT");
        // setPackage keeps the broadcast inside this app; the launcher's own action receiver
        // registers for this action in startServices.
        folder.setPackage(context.getPackageName());
        folder.putParcelableArrayListExtra("intent_key_apps",
                data.<ComponentName>getParcelableArrayListExtra("intent_key_apps"));
        folder.putExtra("extra_refresh_allapps_view", true);
        context.sendBroadcast(folder);
    }

    // ---- screen off / user present (ScreenStateReceiver) ----

    /**
     * The user came or went: the widgets that advance by themselves (widgetsToAdvance) do so only
     * while the user is there.
     */
    void updateUserPresence() {
        // Advancing runs only while the user is present and some widget needs it. The handler is
        // touched only when that state flips, so repeated calls do not reset the timer.
        boolean running = userPresent && !widgetsToAdvance.isEmpty();
        if (running != autoAdvanceRunning) {
            autoAdvanceRunning = running;
            handler.removeMessages(1);
            if (running) {
                scheduleAdvance();
            }
        }
    }

    // ---- widget auto-advance and the launcher's messages ----

    /** How often the auto-advancing widgets advance. */
    static final int ADVANCE_INTERVAL = 20000;
    /** The desktop's system widgets whose provider names an autoAdvanceViewId, with that provider. */
    final java.util.HashMap<View, AppWidgetProviderInfo> widgetsToAdvance = new java.util.HashMap<View, AppWidgetProviderInfo>();
    private boolean autoAdvanceRunning;

    /** The next advance of the widgets (LauncherHandler message 1) after the interval. */
    void scheduleAdvance() {
        // Any pending advance is cleared, so at most one message 1 waits.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, ADVANCE_INTERVAL);
    }

    /** The app specs ("package;class;label;") of the count messages 2013-2015 and 2019-2023. */
    static String appSpec2013;
    static String appSpec2014;
    static String appSpec2015;
    String appSpec2019;
    String appSpec2020;
    String appSpec2021;
    String appSpec2022;
    String appSpec2023;
    /** The counts (unread) last sent for apps, by component. */
    final java.util.HashMap<ComponentName, Integer> unreadCounts = new java.util.HashMap<ComponentName, Integer>();

    /** A count for the app of the spec ("package;class;label;"): kept, and the icons draw again. */
    void setUnreadCount(String appSpec, int count) {
        // "pkg;cls;label;" splits into pkg, cls and label, and only the first two are used. A spec
        // with fewer than two fields throws.
        String[] parts = appSpec.split(";");
        // Keyed by component, so a newer count for the same app replaces the old one.
        unreadCounts.put(new ComponentName(parts[0], parts[1]), Integer.valueOf(count));
        updateUnread();
    }

    /** The row of thumbnails that message 3001 adds to and takes from; the launcher shows none, so it is null. */
    ViewGroup thumbnailContainer;

    void addThumbnail(android.graphics.Bitmap bitmap) {
        android.widget.ImageView thumbnail = new android.widget.ImageView(this);
        thumbnail.setImageBitmap(bitmap);
        thumbnailContainer.addView(thumbnail);
    }

    /**
     * Drops an item that was being added when the screen went off.
     */
    void cancelPendingAdd() {
        if (pendingAddView.getParent() != null) {
            removeView(pendingAddView);
        }
        pendingAddView = null;
        // A fresh blank item, so the next add starts with no position.
        pendingAddInfo = new ItemInfo();
    }

    // ---- gestures: the actions GestureActions runs on the launcher ----

    /** The per-item gesture editor of item menu action 107. */
    GestureItemInfo gestureItem;
    /** The system UI flags GestureActions asks for (1792 status bar shown, 1796 hidden). */
    public int systemUiVisibility;

    /**
     * Turns the screen off when the device admin of the gesture settings is granted; else a black
     * overlay covers the screen until a double tap or its timeout.
     */
    public void lockScreen() {
        DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        // Locking needs the device-admin component to be active; otherwise a toast explains, and
        // the overlay stands in.
        if (dpm.isAdminActive(new ComponentName(this, DeviceAdminHomeButtonReceiver.class))) {
            dpm.lockNow();
        } else {
            Toast.makeText(this, R.string.lock_screen_needs_admin, Toast.LENGTH_SHORT).show();
            new com.s8.s8launcher.note8.desktop.ImmersiveLayout(this).show();
        }
    }

    public void setStatusBarHidden(boolean hidden) {
        // GestureActions sets the wanted flags, which are then applied to the decor view.
        GestureActions.setFullscreen(this, hidden);
        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /** A hidden status bar is shown before its panel is pulled down. */
    public void prepareStatusBarExpand() {
        // Only when the bar is set to hidden; otherwise it is already showing.
        if (AppSettings.isHideStatusBar(this)) {
            GestureActions.setFullscreen(this, false);
        }
    }

    public void onStatusBarExpanded() {
        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /** The black immersive overlay removed itself after its timeout: own UI flags back. */
    public void onImmersiveTimeout() {
        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /** No ad is loaded for the position. */
    public static void loadAds(String position) {
    }

    /**
     * The unread counts were turned off in the settings: the system's notification
     * access page opens so the access can be taken back; the result returns to the caller.
     */
    public static void openNotificationAccessSettings(android.app.Activity activity, int requestCode) {
        try {
            // If no activity handles the action, nothing happens and no result comes back.
            activity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), requestCode);
        } catch (android.content.ActivityNotFoundException e) {
        }
    }

    /**
     * The menu key opens the launcher settings; held for a long press it runs the "long press
     * menu button" gesture (8).
     */
    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_MENU && !event.isCanceled()) {
            // The long press is measured from key down to key up: a press held at least the system
            // long-press timeout runs gesture 8, a shorter one opens the settings. Canceled
            // releases fall through to the default handling.
            if (event.getEventTime() - event.getDownTime() >= android.view.ViewConfiguration.getLongPressTimeout()) {
                GestureActions.performAction(8, this, this, workspace);
            } else {
                LauncherSetting.launch(this);
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /** An app the launcher starts (a launcher intent naming its component) becomes the newest recent app. */
    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        // Only launcher-category intents that name a component count as opened apps.
        // Activity.startActivity(Intent) also arrives here, so taps on shortcuts are recorded too.
        if (intent.getComponent() != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            com.s8.s8launcher.note8.drawer.DrawerSoftUpdater.getInstance(this).addRecent(intent.getComponent());
        }
    }

    /** Home pressed while the desktop is already in front turns the screen off when so set. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A Home press while the launcher already has focus arrives as a new MAIN intent; only
        // then, and only with the setting on, is the screen locked.
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && hasWindowFocus()
                && AppSettings.isHomeButtonLockEnabled(this)) {
            lockScreen();
        }
    }
    // ---- drag and drop, item menu ----

    private PopupWindow popup;
    LauncherAppWidgetHost appWidgetHost;

    public DragLayer getDragLayer() {
        return mainLayout;
    }

    /** The item menu showing (or last shown), else null. */
    PopupWindow getPopup() {
        return popup;
    }

    /**
     * The menu of a desktop item: the actions (WorkspaceMenuActionListener codes) that fit the
     * kind of item.
     */
    void showItemMenu(final View view) {
        // One menu at a time: an open menu is dismissed first.
        if (popup != null) {
            popup.dismiss();
        }
        final ItemInfo info = (ItemInfo) view.getTag();
        int[] codes;
        // Folders get edit and remove. Widgets and drag frames get resize and remove. Apps and
        // shortcuts get edit, info, share, gestures, remove and uninstall.
        if (info instanceof FolderInfo) {
            codes = new int[] { 105, 102 };
        } else if (info instanceof ItemData || view instanceof DragFrameLayout) {
            codes = new int[] { 104, 102 };
        } else {
            codes = new int[] { 105, 101, 106, 107, 102, 103 };
        }
        LinearLayout menu = new LinearLayout(this);
        menu.setId(R.id.item_menu);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(0xee333333);
        for (final int code : codes) {
            TextView entry = new TextView(this);
            entry.setText(itemMenuLabel(code));
            entry.setTextColor(0xffffffff);
            entry.setGravity(Gravity.CENTER_VERTICAL);
            // 12 dp in pixels, with double padding on the right.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            entry.setPadding(pad, pad, pad * 2, pad);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes before the action runs; the action gets a DragObject that
                    // carries only the item.
                    popup.dismiss();
                    DragObject d = new DragObject();
                    d.dragInfo = info;
                    new WorkspaceMenuActionListener(workspace, info, view).onItemAction(code, view, d);
                }
            });
            menu.addView(entry);
        }
        // Made focusable, so touches outside it and the back key close the popup.
        popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(view);
    }

    private int itemMenuLabel(int code) {
        switch (code) {
        case 101:
            return R.string.item_menu_app_info;
        case 102:
            return R.string.item_menu_remove;
        case 103:
            return R.string.item_menu_uninstall;
        case 104:
            return R.string.item_menu_resize;
        case 105:
            return R.string.item_menu_edit;
        case 106:
            return R.string.item_menu_share;
        default:
            return R.string.item_menu_gestures;
        }
    }

    /**
     * An app dropped from the drawer: a shortcut for it at the cell.
     */
    void processShortcutFromDrop(ComponentName componentName, long container, long screenId, int[] cell) {
        ShortcutInfo info = null;
        // Searches a copy of the model's app list for the component; an app not in the list
        // produces nothing.
        for (AppInfo app : new ArrayList<AppInfo>(model.allApps.data)) {
            if (app.componentName.equals(componentName)) {
                info = app.makeShortcut();
                break;
            }
        }
        if (info == null) {
            return;
        }
        // Stored first, then shown at the cell.
        LauncherModel.addItemToDatabase(this, info, container, screenId, cell[0], cell[1]);
        bindItem(info);
    }

    /**
     * A dragged icon was dropped onto the icon over: onto a folder it goes into the folder; onto
     * another icon the two make a new folder in its cell.
     */
    void dropOntoIcon(View over, View source, ItemInfo item, long screenId) {
        // Only shortcuts can join a folder; other items, or a missing target, are ignored.
        if (!(item instanceof ShortcutInfo) || over == null) {
            return;
        }
        ShortcutInfo shortcut = (ShortcutInfo) item;
        // The target's parent tells the desktop from the hotseat further down.
        CellLayout page = (CellLayout) over.getParent();
        if (over.getTag() instanceof FolderInfo) {
            FolderInfo folder = (FolderInfo) over.getTag();
            moveIntoFolder(source, shortcut, folder);
            replaceFolderIcon((FolderIcon) over);
            return;
        }
        ShortcutInfo target = (ShortcutInfo) over.getTag();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) over.getLayoutParams();
        FolderInfo folder = new FolderInfo();
        folder.title = getString(R.string.folder_default_name);
        // The new folder takes the target icon's cell and its container. It is stored before the
        // moves, which copy folder.id into each item.
        LauncherModel.addItemToDatabase(this, folder, page == hotseat ? -101L : -100L, screenId, lp.cellX, lp.cellY);
        // The target moves first, so it gets folder position 0 and the dragged icon position 1.
        moveIntoFolder(over, target, folder);
        moveIntoFolder(source, shortcut, folder);
        bindItem(folder);
    }

    private void moveIntoFolder(View view, ShortcutInfo item, FolderInfo folder) {
        if (view != null && view.getParent() != null) {
            removeView(view);
        }
        // The folder position is the count before the add, so the first item gets cellX 0.
        item.container = folder.id;
        item.screenId = -1;
        item.cellX = folder.contents.size();
        item.cellY = 0;
        folder.contents.add(item);
        // Removed from the model's desktop list under its lock, since a folder member is no longer
        // a desktop item.
        synchronized (LauncherModel.bgLock) {
            LauncherModel.workspaceItems.remove(item);
        }
        LauncherModel.updateItemInDatabase(this, item);
    }

    /**
     * Takes the folder off the model's lists (its row goes with deleteItemFromDatabase or
     * deleteFolderContentsFromDatabase).
     */
    static void removeFolder(FolderInfo folder) {
        // All four lists change under one hold of bgLock, so other threads never see the folder in
        // only some of them.
        synchronized (LauncherModel.bgLock) {
            LauncherModel.foldersById.remove(folder.id);
            LauncherModel.folderList.remove(folder);
            LauncherModel.workspaceItems.remove(folder);
            LauncherModel.itemsById.remove(folder.id);
        }
    }
    // ---- open folder ----

    /** The open folder (its title field and apps), over the desktop in the DragLayer. */
    View folderView;
    private FolderIcon openFolderIcon;

    void openFolder(FolderIcon icon) {
        // Only one folder panel is open at a time.
        if (folderView != null) {
            closeFolder();
        }
        final FolderInfo folder = icon.info;
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout panel = new LinearLayout(this);
        panel.setId(R.id.folder_panel);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(pad, pad, pad, pad);
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setColor(0xee222222);
        background.setCornerRadius(pad);
        panel.setBackground(background);
        android.widget.EditText title = new android.widget.EditText(this);
        title.setId(R.id.folder_title);
        title.setText(folder.title);
        title.setTextColor(0xffffffff);
        title.setSingleLine(true);
        panel.addView(title);
        // The folder grid of the settings: its columns, and as many rows show (more scroll).
        android.widget.GridLayout grid = new android.widget.GridLayout(this);
        // Column count from the settings; items fill the grid row by row.
        int columns = AppSettings.getFolderColumns(this);
        grid.setColumnCount(columns);
        DeviceProfile profile = AppCatalog.getInstance().getGrid().getDeviceProfile();
        for (ShortcutInfo item : new ArrayList<ShortcutInfo>(folder.contents)) {
            BubbleTextView bubble = new BubbleTextView(this);
            bubble.applyFromShortcutInfo(item, iconCache);
            bubble.setOnClickListener(this);
            // Each cell is 1.5 icons wide and 2 icons tall.
            grid.addView(bubble, new ViewGroup.LayoutParams(profile.iconSizePx * 3 / 2, profile.iconSizePx * 2));
        }
        // Example: 7 apps in 4 columns need (7 + 3) / 4 = 2 rows; with 3 rows set, 2 are shown. An
        // empty folder shows 0 rows.
        int rows = Math.min(AppSettings.getFolderRows(this), (folder.contents.size() + columns - 1) / columns);
        android.widget.ScrollView scroll = new android.widget.ScrollView(this);
        scroll.addView(grid);
        // The height fits exactly that many rows; larger folders scroll inside it.
        panel.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, rows * profile.iconSizePx * 2));
        // Container -200 marks a folder of the app drawer.
        if (folder.container == -200L) {
            // A drawer folder's apps are picked anew in AppsSelectActivity (result 35).
            TextView add = new TextView(this);
            add.setId(R.id.folder_add_apps);
            add.setText(R.string.folder_add_apps);
            add.setTextColor(0xffffffff);
            add.setPadding(0, pad, 0, 0);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<ComponentName> apps = new ArrayList<ComponentName>();
                    for (ShortcutInfo item : folder.contents) {
                        apps.add(item.intent.getComponent());
                    }
                    // The folder is closed before the picker starts, so its title is saved first.
                    closeFolder();
                    startActivityForResult(new Intent(Launcher.this, AppsSelectActivity.class)
                            .putParcelableArrayListExtra("apps", apps).putExtra("appDrawerFolderId", folder.id), 35);
                }
            });
            panel.addView(add);
        }
        android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // A tap beside the panel closes the folder.
        android.widget.FrameLayout scrim = new android.widget.FrameLayout(this);
        scrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFolder();
            }
        });
        // Clickable, so taps on the panel stop there and do not reach the scrim's close handler.
        panel.setClickable(true);
        scrim.addView(panel, lp);
        folderView = scrim;
        openFolderIcon = icon;
        // The folder icon is hidden while its panel is open; the close listener shows it again.
        icon.setVisibility(View.INVISIBLE);
        mainLayout.addView(scrim, new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    boolean isFolderOpen() {
        // Open means a panel exists and is still attached.
        return folderView != null && folderView.getParent() != null;
    }

    /**
     * The folder fades out; a changed title is kept (favorites row, folder icon). At the end the
     * panel goes and the folder icon shows again (FolderCloseAnimListener).
     */
    void closeFolder() {
        if (folderView == null) {
            return;
        }
        FolderIcon icon = openFolderIcon;
        android.widget.EditText title = (android.widget.EditText) folderView.findViewById(R.id.folder_title);
        String newTitle = title.getText().toString();
        // Stored only when the title actually changed.
        if (!newTitle.equals(icon.info.title)) {
            icon.info.title = newTitle;
            icon.setTitle(newTitle);
            LauncherModel.updateItemInDatabase(this, icon.info);
        }
        android.animation.ObjectAnimator fade = android.animation.ObjectAnimator.ofFloat(folderView, "alpha", 1.0f, 0.0f);
        fade.setDuration(150);
        fade.addListener(new FolderCloseAnimListener(this, (ViewGroup) icon.getParent(), icon));
        fade.start();
        // Cleared at once; the close listener has its own reference to the icon.
        openFolderIcon = null;
    }

    // ---- edit mode (overview) ----

    /** The edit buttons act this long after the tap, once the press shows. */
    static long editActionDelay = 100;
    private LinearLayout editBar;

    /** The edit buttons (launcher_button_1..4): wallpaper, widgets, settings, system buttons. */
    private void setupEditBar() {
        editBar = new LinearLayout(this);
        editBar.setId(R.id.edit_bar);
        editBar.setOrientation(LinearLayout.HORIZONTAL);
        editBar.setVisibility(View.GONE);
        addEditButton(R.id.launcher_button_1, R.string.wallpaper).setOnClickListener(new EditWallpaperClickListener(this));
        addEditButton(R.id.launcher_button_2, R.string.widget_label).setOnClickListener(new EditWidgetClickListener(this));
        addEditButton(R.id.launcher_button_3, R.string.action_launcher_settings).setOnClickListener(new EditSettingsClickListener(this));
        View system = addEditButton(R.id.launcher_button_4, R.string.action_system_settings);
        system.setOnClickListener(new EditSystemButtonClickListener(this));
        system.setOnLongClickListener(new EditModeLongClickListener(this));
        ViewGroup column = (ViewGroup) workspace.getParent();
        // Inserted at the hotseat's index, so it sits just before the hotseat with the hotseat's
        // height.
        column.addView(editBar, column.indexOfChild(hotseat), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.hotseat_height)));
    }

    private View addEditButton(int id, int label) {
        TextView button = new TextView(this);
        button.setId(id);
        button.setText(label);
        button.setTextColor(0xffffffff);
        button.setGravity(Gravity.CENTER);
        button.setOnTouchListener(new LauncherTouchListener(this));
        // Weight 1 with zero width, so the four buttons share the row equally.
        editBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    /** Press feedback of the edit buttons. */
    static void handleButtonTouch(Launcher launcher, View view, android.view.MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == android.view.MotionEvent.ACTION_DOWN) {
            // Dimmed while pressed and restored on release or cancel.
            view.setAlpha(0.6f);
        } else if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
            view.setAlpha(1.0f);
        }
    }

    /** Edit mode: the pages shrink and the edit buttons show in place of the hotseat. */
    void enterEditMode() {
        // Does nothing when already in overview, so the views are not toggled twice.
        if (workspace.state == WorkspaceState.OVERVIEW) {
            return;
        }
        workspace.state = WorkspaceState.OVERVIEW;
        workspace.showScreenPreview(true);
        hotseat.setVisibility(View.GONE);
        editBar.setVisibility(View.VISIBLE);
    }

    void exitEditMode() {
        if (workspace.state != WorkspaceState.OVERVIEW) {
            return;
        }
        workspace.state = WorkspaceState.NORMAL;
        workspace.showScreenPreview(false);
        editBar.setVisibility(View.GONE);
        // The hotseat comes back only if the dock setting shows it.
        hotseat.setVisibility(AppSettings.isDockShown(this) ? View.VISIBLE : View.GONE);
    }

    boolean isInEditMode() {
        return workspace.state == WorkspaceState.OVERVIEW;
    }

    /** The system buttons of edit mode: the system's settings. */
    void showSystemButtons() {
        // Starts with NEW_TASK; a missing settings activity shows a toast instead of throwing.
        IntentHelper.startActivitySafely(this, new Intent(android.provider.Settings.ACTION_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // ---- the desktop search bar ----

    private TextView searchBar;

    /**
     * The search bar above the pages (when set in the settings): a tap opens the search, a
     * long-press asks to remove it.
     */
    private void setupSearchBar() {
        searchBar = new TextView(this);
        searchBar.setId(R.id.desktop_search_bar);
        searchBar.setText(R.string.desktop_search_hint);
        searchBar.setTextColor(0xff666666);
        searchBar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        searchBar.setPadding(pad, 0, pad, 0);
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setColor(0xeeffffff);
        background.setCornerRadius(pad);
        searchBar.setBackground(background);
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch(null, false, null, true);
            }
        });
        searchBar.setOnLongClickListener(new RemoveSearchLongClickListener(this));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad * 3);
        lp.setMargins(pad, pad, pad, 0);
        ((ViewGroup) workspace.getParent()).addView(searchBar, 0, lp);
        // Visibility follows the setting now, and again on every window focus gain.
        updateSearchBar();
    }

    /** Shows the search bar or not, as the setting says. */
    void updateSearchBar() {
        searchBar.setVisibility(AppSettings.isSearchBarEnabled(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Checked again on focus, so returning from the settings shows or hides the bar.
            updateSearchBar();
        }
    }

    // ---- system widgets ----

    LauncherAppWidgetHost getAppWidgetHost() {
        return appWidgetHost;
    }

    /**
     * A widget dropped from the drawer's widget list: a new id is bound to its provider (asking
     * the user when the launcher may not bind), then it is placed at the cell.
     */
    void addAppWidgetFromDrop(AppWidgetItemInfo info, long container, long screenId, int[] targetCell, int[] cellXY) {
        // A fresh id is allocated for every drop; the failure paths below free it.
        int appWidgetId = appWidgetHost.allocateAppWidgetId();
        // The target cell is kept here because the permission path returns later through
        // onActivityResult, which carries no cell.
        pendingAddInfo = new ItemInfo();
        pendingAddInfo.container = container;
        pendingAddInfo.screenId = screenId;
        pendingAddInfo.cellX = targetCell[0];
        pendingAddInfo.cellY = targetCell[1];
        // Bound directly when allowed; otherwise the system bind dialog is opened with request 11.
        if (AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, info.componentName)) {
            completeAddAppWidget(appWidgetId, container, screenId, null);
        } else {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.componentName);
            startActivityForResult(intent, 11);
        }
    }

    /**
     * Puts the bound widget on the page: at the pending cell, else the first free one. Stores it
     * (ItemData with its id) and shows its view.
     */
    void completeAddAppWidget(int appWidgetId, long container, long screenId, AppWidgetHostView hostView) {
        AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        CellLayout page = workspace.getScreenWithId(screenId);
        // With no provider for the id, or no such page, the allocated id is deleted on another
        // thread and nothing is placed.
        if (provider == null || page == null) {
            new WidgetDeleteThread(this, "deleteAppWidgetId", appWidgetId).start();
            return;
        }
        ItemData item = new ItemData();
        item.appWidgetId = appWidgetId;
        // Ceiling division clamped to the grid: minWidth 250 with 100 px cells gives (250 + 99) /
        // 100 = 3 columns, and 1 at least.
        item.spanX = Math.max(1, Math.min(workspace.countX, (provider.minWidth + page.getCellWidth() - 1) / Math.max(1, page.getCellWidth())));
        item.spanY = Math.max(1, Math.min(workspace.countY, (provider.minHeight + page.getCellHeight() - 1) / Math.max(1, page.getCellHeight())));
        int[] cell = new int[] { pendingAddInfo.cellX, pendingAddInfo.cellY };
        // The drop cell is used only when it is set and free for the whole span; otherwise the
        // page's first free area is used.
        if (cell[0] < 0 || cell[1] < 0 || !page.isAreaFree(cell[0], cell[1], item.spanX, item.spanY)) {
            cell = page.findFreeArea(item.spanX, item.spanY);
        }
        // A page with no room frees the id and tells the user.
        if (cell == null) {
            new WidgetDeleteThread(this, "deleteAppWidgetId", appWidgetId).start();
            Toast.makeText(this, R.string.no_room_on_page, Toast.LENGTH_SHORT).show();
            return;
        }
        LauncherModel.addItemToDatabase(this, item, container, screenId, cell[0], cell[1]);
        bindItem(item);
    }

    /**
     * One of the launcher's own widgets dropped from the widget list (ItemPlacementRunnable): it
     * is stored as a widget row with its id and shown at the cell.
     */
    void addLaunchableItemFromDrop(LaunchableItemInfo info, long container, long screenId, int[] targetCell, int[] cellXY) {
        ItemData item = new ItemData();
        item.appWidgetId = info.appWidgetId;
        item.spanX = info.spanX;
        item.spanY = info.spanY;
        LauncherModel.addItemToDatabase(this, item, container, screenId, targetCell[0], targetCell[1]);
        bindItem(item);
    }

    /**
     * A widget whose provider was missing (WidgetRestoreThread, off the UI thread): once the
     * provider is there, its view goes on the desktop.
     */
    void restoreAppWidget(final PendingWidgetInfo info) {
        if (AppWidgetManager.getInstance(this).getAppWidgetInfo(info.appWidgetId) != null) {
            // The view work moves to the UI thread; nothing happens while the provider is still
            // missing.
            runOnUiThread(new Runnable() {
                public void run() {
                    bindItem(info);
                }
            });
        }
    }

    /** Leaves the adding of a widget: the pending place is forgotten. */
    void exitAddMode(boolean show, boolean animate) {
        pendingAddInfo = new ItemInfo();
    }

    /** The widget's view goes from the desktop (its row and id are freed by the caller). */
    void removeAppWidget(ItemData item) {
        for (View view : getItemViews()) {
            // Matched by identity with the item object; the view also leaves the advance map.
            if (view.getTag() == item) {
                removeView(view);
                widgetsToAdvance.remove(view);
            }
        }
        // May stop the advance timer once the last advancing widget is gone.
        updateUserPresence();
    }

    /**
     * The view of a widget item: the system widget's view from the host, or an in-app widget
     * (WidgetHelper).
     */
    private View createWidgetView(ItemData item) {
        // In-app widgets come first; only when WidgetHelper gives no view is the id treated as a
        // system widget.
        View view = new WidgetHelper(this).createWidgetView(item.appWidgetId);
        if (view == null) {
            AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(item.appWidgetId);
            if (provider == null) {
                return null;
            }
            view = appWidgetHost.createView(this, item.appWidgetId, provider);
            // -1 means there is no view to advance; any other value registers the widget and may
            // start the timer.
            if (provider.autoAdvanceViewId != -1) {
                widgetsToAdvance.put(view, provider);
                updateUserPresence();
            }
        }
        // Tagged so that menus, removal and clicks can find the item from the view.
        view.setTag(item);
        return view;
    }

    // ---- edit dialog of an item ----

    private ItemIconEditor itemEditor;

    /** The edit dialog (title, icon) for the item's view; one editor at a time. */
    ItemIconEditor getItemEditor(View view, ContainerType from) {
        // Reused for the same view, so picker results 15 and 16 reach the editor that started
        // them; another view gets a new editor.
        if (itemEditor == null || itemEditor.itemView != view) {
            itemEditor = new ItemIconEditor(this, view, iconCache, from);
        }
        return itemEditor;
    }

    static Workspace getCurrentWorkspace() {
        return workspace;
    }

    /** The icons that the edit dialog changes (IconCache.cacheIcon). */
    IconCache getIconManager() {
        return iconCache;
    }

    /** The edit dialog closed. */
    void onEditDone() {
    }

    /** The pages draw again (an icon changed). */
    void invalidateWorkspace() {
        for (View view : getItemViews()) {
            if (view.getTag() instanceof ShortcutInfo && view instanceof BubbleTextView) {
                ((BubbleTextView) view).applyFromShortcutInfo((ShortcutInfo) view.getTag(), iconCache);
            }
        }
        workspace.invalidate();
    }

    /**
     * Results of the editing pickers. Returns true when the request was one of them.
     */
    boolean onEditingResult(int requestCode, int resultCode, Intent data) {
        // 15 brings a picked image as a Uri, 16 brings icon bytes in the package_icon extra.
        // Either request is consumed, even when it was canceled.
        if (requestCode == 15 || requestCode == 16) {
            if (resultCode == RESULT_OK && itemEditor != null) {
                if (requestCode == 15) {
                    itemEditor.applyPickedImage(data != null ? data.getData() : null);
                } else if (data != null && data.getByteArrayExtra("package_icon") != null) {
                    itemEditor.applyImageBytes(data.getByteArrayExtra("package_icon"));
                }
                // The dialog is refreshed after any OK result, also when no bytes came back.
                itemEditor.refreshEditDialog();
            }
            return true;
        }
        if (requestCode == 9 || requestCode == 11) {
            // The id comes from the result, and is -1 when no data came back.
            int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : -1;
            if (resultCode == RESULT_OK && appWidgetId != -1) {
                // On success the widget is added from the handler with the bound id.
                handler.post(new WidgetAddRunnable(this, appWidgetId, null, 1));
            } else {
                if (appWidgetId != -1) {
                    // On failure an id that came back is freed off the UI thread, and a
                    // DeferredStateRunnable with 0 is posted either way.
                    new WidgetDeleteThread(this, "deleteAppWidgetId", appWidgetId).start();
                }
                handler.post(new DeferredStateRunnable(this, 0));
            }
            return true;
        }
        return false;
    }

    // ---- services, stats, update prompt and broadcasts ----

    /** The launcher on screen now, for the broadcasts that change its icons. */
    static Launcher sInstance;
    /** Whether the desktop's theme-store / app-picks shortcuts show (their config switches). */
    static boolean themeIconEnabled = true;
    static boolean picksIconEnabled = true;
    /** Retention and daily ad stats, every 3 h while the launcher runs. */
    Runnable dailyStatsTask = new DailyStatsTask(this);
    private LauncherActionReceiver actionReceiver;

    /**
     * What runs beside the home screen: the keep-alive service (it follows its setting), the
     * stats, the ad shortcut check, the update prompt and the launcher's broadcasts.
     */
    private void startServices() {
        // Set first, so broadcasts and deferred work find this activity.
        sInstance = this;
        // The first run is posted now.
        handler.post(dailyStatsTask);
        // Runs on the model's worker thread with the application context rather than this
        // activity.
        LauncherModel.runOnWorkerThread(new AdStatusChecker(getApplicationContext()));
        com.umeng.update.UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
        com.umeng.update.UmengUpdateAgent.update(this);
        com.s8.s8launcher.note8.update.CheckUpdateService.checkUpdate(this, true, true, null);
        // the info centre's config, when the server has one newer than the kept one
        int infoVersion = 0;
        try {
            // A kept config with message_version 7 asks for version 8; with none kept, or one that
            // cannot be read, it asks from 0.
            infoVersion = new org.json.JSONObject(com.s8.s8launcher.note8.update.InfoCenterConfigService.readCachedConfig())
                    .getInt("message_version") + 1;
        } catch (Exception e) {
            // none kept yet: any version is newer
        }
        com.s8.s8launcher.note8.update.InfoCenterConfigService.start(this, infoVersion);

        actionReceiver = new LauncherActionReceiver(this);
        IntentFilter actions = new IntentFilter();
        actions.addAction("com.s8.s8launcher.note8.ACTION_DRAWER_ADD_FOLDER_EVENT");
        actions.addAction("com.kk.launcher.ACTION_APPLY_THEME");
        actions.addAction("com.s8.s8launcher.note8.ACTION_UNREAD_UPDATE_APP");
        actions.addAction("com.s8.s8launcher.note8.ACTION_KK_THEME_ICON_CHANGE");
        actions.addAction("com.s8.s8launcher.note8.ACTION_KK_PICKS_ICON_CHANGE");
        actions.addAction("com.s8.s8launcher.note8.ACTION_UPDATA_BATMOBIAD");
        actions.addAction("com.s8.s8launcher.note8.bat_ad_check_action");
        actions.addAction("com.s8.s8launcher.note8.dyn_ad_updata");
        actions.addAction("com.s8.s8launcher.note8.dyn_adchange_action");
        actions.addAction("com.s8.s8launcher.note8.updata_ad_icon_action");
        actions.addAction("com.s8.s8launcher.note8.UPDATE_DESKTOP_ICON");
        actions.addAction("com.s8.s8launcher.note8.ACTION_UPDATA_DRAWER_SOFT");
        // This one action is built from the package name at run time.
        actions.addAction(getPackageName() + ".UPDATE_DESKTOP_DRAWER_AD.ACTION");
        actions.addAction("com.s8.s8launcher.note8.ACTION_ADD_DESKTOP_AD_ICON");
        // Unregistered in stopServices.
        registerReceiver(actionReceiver, actions);
    }

    private void stopServices() {
        unregisterReceiver(actionReceiver);
        handler.removeCallbacks(dailyStatsTask);
        // Cleared only while it still points here, so a newer launcher's reference survives.
        if (sInstance == this) {
            sInstance = null;
        }
    }

    /** The desktop icon (app, shortcut or folder) of the item with this id, else null. */
    BubbleTextView getViewById(int id) {
        for (View view : getItemViews()) {
            // The int id is compared with the long item ids after widening.
            if (view instanceof BubbleTextView && view.getTag() instanceof ItemInfo
                    && ((ItemInfo) view.getTag()).id == id) {
                return (BubbleTextView) view;
            }
        }
        return null;
    }

    /** New unread counts: the icons of the desktop, the hotseat and the drawer draw themselves again. */
    void updateUnread() {
        // Invalidates every view under mainLayout, recursively, so desktop, hotseat and drawer
        // icons all redraw.
        invalidateTree(mainLayout);
    }

    private static void invalidateTree(View view) {
        view.invalidate();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                invalidateTree(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The app's unread count: the last one sent for it, else the notification counter's for its package. */
    static int getUnreadCount(Context context, ComponentName component) {
        // With no live launcher, or no count sent for the component, the stored count for its
        // package is used, 0 by default.
        Integer sent = sInstance != null ? sInstance.unreadCounts.get(component) : null;
        return sent != null ? sent.intValue()
                : context.getSharedPreferences("notification_counts", Context.MODE_PRIVATE).getInt(component.getPackageName(), 0);
    }

    /**
     * Shows or hides the desktop shortcuts that open the theme store on the tab ("THEME", "APPS").
     */
    void updateIconTheme(boolean enabled, String tab) {
        for (View view : getItemViews()) {
            Object tag = view.getTag();
            // Only shortcuts whose intent carries an EXTRA_TAB_STRING equal to tab; all other
            // views keep their visibility.
            if (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).intent != null
                    && tab.equals(((ShortcutInfo) tag).intent.getStringExtra("EXTRA_TAB_STRING"))) {
                view.setVisibility(enabled ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Puts the desktop ad of the user's country (AppSettings.getAdConfig 1 US, 2 India, else 0
     * global; ";;"-split, [2] its name) on the first free desktop cell, with the ad intent
     * "<package>://kk_ad_<place>/" the ad checks look for, unless it is there already.
     */
    void addDesktopAdIcon() throws java.net.URISyntaxException {
        String country = com.s.ad.AdConfigUtil.getCountryCode(this);
        // "us" gives 1, "in" gives 2, and anything else, null included, gives 0.
        int index = "us".equals(country) ? 1 : ("in".equals(country) ? 2 : 0);
        String[] ad = AppSettings.getAdConfig(this, index).split(";;");
        // The config must split into exactly 5 fields; otherwise no icon is added.
        if (ad.length != 5) {
            return;
        }
        String place = index == 1 ? "kk_ad_us" : (index == 2 ? "kk_ad_india" : "kk_ad_global");
        // Built from the URI form, so shortcutExists can find an earlier copy by the same intent.
        Intent intent = Intent.parseUri(getPackageName() + "://" + place + "/", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Already on the desktop with this title and intent: nothing is added.
        if (LauncherModel.shortcutExists(this, ad[2], intent)) {
            return;
        }
        android.util.Pair<Long, int[]> cell = LauncherModel.findSpaceForItem(this, 0,
                new ArrayList<Long>(LauncherModel.workspaceScreens));
        // No free place: nothing is added.
        if (cell == null) {
            return;
        }
        ShortcutInfo info = new ShortcutInfo();
        info.title = ad[2];
        info.intent = intent;
        LauncherModel.addItemToDatabase(this, info, -100L, cell.first, cell.second[0], cell.second[1]);
        bindItem(info);
    }

    // ---- first frame, deferred start work, refresh and reload ----

    /** Runs 500 ms after the first frame of the home screen (FirstDrawListener): the start's work that can wait. */
    Runnable firstDrawRunnable = new DeferredInitRunnable();

    /**
     * The start's work that can wait until the home screen shows: the stored theme's flag icons
     * are drawn (applyTheme).
     */
    static void deferredInit() {
        if (sInstance != null) {
            // Applies the theme stored in the settings; nothing happens when no launcher is live.
            sInstance.applyTheme(AppSettings.getThemePackageName(sInstance));
        }
    }

    /**
     * The pages and the hotseat are built anew from the model's lists. keepPage: the page shown
     * stays, else the first; animate: the pages scroll there.
     */
    void refreshWorkspace(boolean keepPage, boolean animate) {
        // The page is read before the views are cleared.
        int page = workspace.getCurrentScreen();
        for (View view : getItemViews()) {
            // Only item views go; the all-apps button has no ItemInfo tag and stays in the
            // hotseat.
            if (view.getTag() instanceof ItemInfo) {
                removeView(view);
            }
        }
        // Pages and their ids are cleared together, so bindWorkspace recreates both from the
        // model.
        workspace.removeAllViews();
        workspace.screenIds.clear();
        // The advance entries refer to removed views, so the map is emptied before rebinding
        // refills it.
        widgetsToAdvance.clear();
        bindWorkspace();
        // Example: page 2 showing with keepPage true returns to page 2; with false it goes to 0.
        workspace.snapToScreen(keepPage ? page : 0, animate);
    }

    /** The model reads the apps and the saved items again, then the pages are built anew. */
    void reloadWorkspace() {
        model.startLoader(this);
        refreshWorkspace(true, false);
    }

    // ---- an applied theme: its flag icons ----

    /** The "pkg;class" flags of the phone and messaging apps, whose icons an applied theme draws. */
    static String THEME_PHONE_FLAG = "com.android.dialer;com.android.dialer.DialtactsActivity";
    static String THEME_SMS_FLAG = "com.android.mms;com.android.mms.ui.ConversationList";

    /**
     * A theme was applied (LauncherActionReceiver, after storing it): its icon names are read,
     * the icons draw again, and the flag icons of the phone and messaging apps are redrawn on
     * every page and in the hotseat (ApplyFlagIconRunnable).
     */
    void applyTheme(String themePackage) {
        // The icon names are loaded first, so the invalidated icons draw with the new theme.
        model.componentTypes.load(this, themePackage);
        invalidateWorkspace();
        int iconSize = AppCatalog.getInstance().getGrid().getDeviceProfile().iconSizePx;
        ArrayList<ViewGroup> containers = new ArrayList<ViewGroup>();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            containers.add((ViewGroup) workspace.getChildAt(i));
        }
        containers.add(hotseat);
        for (ViewGroup container : containers) {
            // Two flag runnables per page and for the hotseat, queued on the handler so they run
            // after the current work.
            handler.post(new ApplyFlagIconRunnable(this, THEME_PHONE_FLAG, container, iconSize));
            handler.post(new ApplyFlagIconRunnable(this, THEME_SMS_FLAG, container, iconSize));
        }
    }
}
