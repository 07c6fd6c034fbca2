/*
 * Runs the launcher's settings screens on one preference tree loaded from XML. onCreate gives
 * every row its click or change listener and fills summaries from stored values. It then shows
 * either the main page or the one sub-screen named by the "screen" extra; findPreference always
 * searches the whole tree, so both cases reach every row. The listener classes call back into the
 * dialog builders here, which read and write the default SharedPreferences, AppSettings and the
 * shared grid state. onActivityResult finishes the flows that leave for another activity.
 */
package com.s8.s8launcher.note8;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.s8.s8launcher.note8.gesture.AppChooserActivity;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.theme.ThemeCallback;
import com.s8.s8launcher.note8.theme.ThemePicker;
import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.BackupUtils;
import com.s8.s8launcher.note8.util.DialogUtils;
import com.s8.s8launcher.note8.util.HelpActivity;
import com.s8.s8launcher.note8.util.AnalyticsUtils;

import java.util.ArrayList;

/**
 * The launcher settings. The main page lists ten sub-screens; tapping one opens this activity
 * again showing only that sub-screen (extra "screen"). Each row gets its listener in onCreate;
 * the dialogs the listeners ask for are built here.
 */
public class LauncherSetting extends PreferenceActivity {
    /**
     * Holds the key of the PreferenceScreen a new instance should show alone; openPreference sets
     * it and onCreate reads it.
     */
    static final String EXTRA_SCREEN = "screen";
    static final String PRO_KEY = "com.s8.s8launcher.note8.prokey";
    /**
     * Scale for each choice index of pref_icon_size: choice 2 stores 1.2.
     */
    static final float[] ICON_SIZES = {0.8f, 1.0f, 1.2f, 1.4f};
    /**
     * Three entries, matching the three buttons of the label size dialog.
     */
    static final float[] LABEL_SIZES = {0.8f, 1.0f, 1.2f};

    // Rows the listeners read or write
    Preference drawerAlphaPref;
    Preference desktopAlphaPref;
    Preference brightnessPreference;
    Preference percentPref;
    Preference opacityPref;
    Preference labelOffsetPref;
    Preference textSizePref;
    Preference drawerGridPref;
    Preference workspaceGridPref;
    Preference landscapeGridPref;
    Preference folderGridPref;
    Preference iconScalePref;
    Preference dockIconScalePref;
    Preference drawerIconScalePref;
    Preference drawerLabelScalePreference;
    Preference drawerLandscapeGridSizePreference;
    Preference horizontalModePreference;
    Preference swipeDownPref;
    CheckBoxPreference accessibilityPreference;
    CheckBoxPreference notificationPreference;
    CheckBoxPreference primaryTogglePreference;
    CheckBoxPreference secondaryTogglePreference;
    CheckBoxPreference hideStatusBarPref;
    CheckBoxPreference swipeDownPreference;
    CheckBoxPreference drawerLabelCheckBox;

    /**
     * Rows and columns the grid dialogs open with; refreshSettings reloads them from storage.
     */
    final GridSettings gridSettings = new GridSettings();
    final DrawerGrid drawerGrid = new DrawerGrid();
    /**
     * keys and defaults run in parallel with the entries of the labels array: the first desktop
     * option is stored under pref_desktop_loop and defaults to off.
     */
    final Options desktopOptions = new Options(R.string.pref_desktop_options, R.array.settings_desktop_options,
            new String[] {"pref_desktop_loop", "pref_desktop_indicator", "pref_desktop_labels"},
            new boolean[] {false, true, true});
    final Options drawerOptions = new Options(R.string.pref_drawer_options, R.array.settings_drawer_options,
            new String[] {"pref_drawer_ruler", "pref_drawer_hide_tab_bar"}, new boolean[] {true, false});
    final Options dockOptions = new Options(R.string.pref_dock_options, R.array.settings_dock_options,
            new String[] {"pref_dock_enabled", "pref_dock_labels"}, new boolean[] {true, false});
    /**
     * Filled by showRestoreDialog so the restore listener can turn a picked index back into a
     * backup name.
     */
    String[] backups;
    /**
     * Set at the end of onCreate; it marks the trial-check row as active.
     */
    TrialListener trialListener;

    // The row whose int choice dialog is open (applyIntSetting stores into it)
    private Preference choicePref;
    /**
     * The open choice dialog's labels; a stored value is an index into this array.
     */
    private String[] choiceLabels;
    /**
     * Created with the activity on the UI thread, so refresh posts run there.
     */
    private final Handler handler = new Handler();
    // The whole settings tree; a sub-screen page shows only a part of it
    private PreferenceScreen root;

    /** The grids the dialogs show, as last stored. */
    static final class GridSettings {
        int folderRows;
        int folderColumns;
        int gridRows;
        int gridColumns;
        int landscapeRows;
        int landscapeColumns;
        int workspaceRows;
        int workspaceColumns;
    }

    /** The drawer grid the size preset last wrote. */
    static final class DrawerGrid {
        int drawerRows;
        int drawerColumns;
        int drawerLandscapeRows;
        int drawerLandscapeColumns;
    }

    /** A set of on/off options shown together in one dialog, each stored under its key. */
    static final class Options {
        final int title;
        final int labels;
        final String[] keys;
        final boolean[] defaults;

        /**
         * The title and labels are resource ids, and the string arrays must have as many entries
         * as keys.
         */
        Options(int title, int labels, String[] keys, boolean[] defaults) {
            this.title = title;
            this.labels = labels;
            this.keys = keys;
            this.defaults = defaults;
        }
    }

    /** Told when the trial check finds the key or a running trial. */
    interface TrialListener {
        void onTrialDone();
    }

    // ---- opening ----

    public static void launch(Launcher launcher) {
        open(launcher);
    }

    public static void open(Context context) {
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        Intent intent = new Intent(context, LauncherSetting.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.launcher_settings);
        // root must be set before bindRows, because the findPreference override reads it.
        // refreshSettings comes after bindRows, because it uses the row fields that bindRows
        // fills.
        root = getPreferenceScreen();
        bindRows();
        refreshSettings();
        String screen = getIntent().getStringExtra(EXTRA_SCREEN);
        // The extra must name a PreferenceScreen in the tree; any other or missing key falls back
        // to the main page.
        if (screen != null && findPreference(screen) instanceof PreferenceScreen) {
            PreferenceScreen sub = (PreferenceScreen) findPreference(screen);
            setTitle(sub.getTitle());
            // After this the list shows only the sub-screen, but rows are still found in the whole
            // tree.
            setPreferenceScreen(sub);
        } else {
            // The footer that opens the store goes only under the main page.
            TextView bottom = new TextView(this);
            bottom.setText(R.string.settings_get_pro);
            bottom.setGravity(Gravity.CENTER);
            bottom.setPadding(24, 32, 24, 32);
            bottom.setOnClickListener(new GotoStoreClickListener(this));
            getListView().addFooterView(bottom);
        }
        trialListener = new TrialListener() {
            @Override
            public void onTrialDone() {
                findPreference("pref_trial_check").setSummary(R.string.pref_trial_active);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, since the user may come back from the system home chooser with
        // a new default.
        refreshDefaultLauncherState();
    }

    /** Finds every row and gives it its listener. */
    private void bindRows() {
        // The two arrays run in parallel: the i-th screen key gets the i-th opener, so their order
        // must match.
        String[] screens = {"screen_desktop", "screen_drawer", "screen_dock", "screen_folder", "screen_sidebar",
                "screen_theme", "screen_notifications", "screen_backup", "screen_pro", "screen_about"};
        MyOnPreferenceClickListener[] openers = {new DesktopScreenClickListener(this), new DrawerScreenClickListener(this),
                new DockScreenClickListener(this), new FolderScreenClickListener(this),
                new SidebarScreenClickListener(this), new ThemeScreenClickListener(this),
                new NotificationsScreenClickListener(this), new BackupScreenClickListener(this),
                new ProScreenClickListener(this), new AboutScreenClickListener(this)};
        for (int i = 0; i < screens.length; i++) {
            findPreference(screens[i]).setOnPreferenceClickListener(openers[i]);
        }
        findPreference("screen_more").setOnPreferenceClickListener(new ScreenDialogClickListener(this));

        // Desktop
        desktopAlphaPref = findPreference("pref_transparency");
        // One DialogRowListener class serves several rows, each picked out by its kind constant.
        desktopAlphaPref.setOnPreferenceClickListener(new DialogRowListener(this, DialogRowListener.ALPHA));
        opacityPref = findPreference("pref_icon_transparency");
        opacityPref.setOnPreferenceClickListener(new DialogRowListener(this, DialogRowListener.ICON_ALPHA));
        brightnessPreference = findPreference("pref_brightness_dialog");
        brightnessPreference.setOnPreferenceClickListener(new DialogRowListener(this, DialogRowListener.BRIGHTNESS));
        iconScalePref = findPreference("pref_icon_scale_dialog");
        // The same SCALE kind is used for the icon, drawer icon and dock icon rows; the listener
        // tells them apart by which row was clicked.
        iconScalePref.setOnPreferenceClickListener(new DialogRowListener(this, DialogRowListener.SCALE));
        textSizePref = findPreference("pref_text_size_dialog");
        textSizePref.setOnPreferenceClickListener(new SetTextSizeListener(this));
        labelOffsetPref = findPreference("pref_label_offset_dialog");
        labelOffsetPref.setOnPreferenceClickListener(new DialogRowListener(this, DialogRowListener.OFFSET));
        percentPref = findPreference("pref_scale_dialog");
        percentPref.setOnPreferenceClickListener(new DialogRowListener(this, DialogRowListener.PERCENT));
        workspaceGridPref = findPreference("pref_desktop_grid");
        workspaceGridPref.setOnPreferenceClickListener(new DesktopGridClickListener(this));
        landscapeGridPref = findPreference("pref_landscape_grid");
        landscapeGridPref.setOnPreferenceClickListener(new DialogRowListener(this, DialogRowListener.LANDSCAPE_GRID));
        findPreference("pref_icon_size").setOnPreferenceClickListener(new IconSizeClickListener(this));
        findPreference("pref_label_size").setOnPreferenceClickListener(new LabelSizeClickListener(this));
        findPreference("pref_orientation").setOnPreferenceClickListener(new OrientationClickListener(this));
        findPreference("pref_transition_effect").setOnPreferenceClickListener(new TransitionEffectClickListener(this));
        findPreference("pref_unread_badge").setOnPreferenceClickListener(new UnreadBadgeClickListener(this));
        findPreference("pref_language").setOnPreferenceClickListener(new LanguageClickListener(this));
        findPreference("pref_desktop_options").setOnPreferenceClickListener(new DesktopOptionsClickListener(this));
        // A change listener, unlike the click listeners around it, runs when the row's stored
        // value is about to change.
        findPreference("pref_screen_count").setOnPreferenceChangeListener(new ScreenCountChangeListener(this));
        hideStatusBarPref = (CheckBoxPreference) findPreference("pref_hide_status_bar");
        hideStatusBarPref.setOnPreferenceClickListener(new SwitchToggleClickListener(this));
        CheckBoxPreference lock = (CheckBoxPreference) findPreference("pref_lock_desktop");
        lock.setOnPreferenceClickListener(new CheckBoxResetClickListener(this, lock));
        swipeDownPreference = (CheckBoxPreference) findPreference("pref_swipe_down_notifications");
        swipeDownPreference.setOnPreferenceClickListener(new ConfirmUncheckClickListener(this));
        swipeDownPref = findPreference("pref_swipe_down_action");
        // With an intent and no click listener, tapping the row starts the gestures activity.
        swipeDownPref.setIntent(gesturesIntent());
        findPreference("pref_gestures").setIntent(gesturesIntent());
        primaryTogglePreference = (CheckBoxPreference) findPreference("pref_guesture_home_button_to_turn_off_screen");
        primaryTogglePreference.setOnPreferenceClickListener(new HomeButtonScreenOffClickListener(this));
        secondaryTogglePreference = (CheckBoxPreference) findPreference("pref_guesture_desktop_double_tap_to_turn_off_screen");
        secondaryTogglePreference.setOnPreferenceClickListener(new DoubleTapScreenOffClickListener(this));
        CheckBoxPreference searchBar = (CheckBoxPreference) findPreference("pref_search_bar_enabled");
        searchBar.setOnPreferenceClickListener(new GoogleSearchCheckClickListener(this, searchBar));

        // Drawer
        drawerAlphaPref = findPreference("pref_drawer_transparency");
        drawerAlphaPref.setOnPreferenceClickListener(new DialogRowListener(this, DialogRowListener.DRAWER_ALPHA));
        findPreference("pref_drawer_size").setOnPreferenceChangeListener(new GridSizeChangeListener(this));
        drawerIconScalePref = findPreference("pref_drawer_icon_scale_dialog");
        drawerIconScalePref.setOnPreferenceClickListener(new DialogRowListener(this, DialogRowListener.SCALE));
        drawerLabelScalePreference = findPreference("pref_drawer_label_scale");
        // Kept only as a field; no listener is attached to it here.
        drawerLabelCheckBox = (CheckBoxPreference) findPreference("pref_drawer_show_label");
        drawerGridPref = findPreference("pref_drawer_grid");
        drawerGridPref.setOnPreferenceClickListener(new DrawerGridClickListener(this));
        drawerLandscapeGridSizePreference = findPreference("pref_drawer_landscape_grid");
        findPreference("pref_drawer_orientation").setOnPreferenceChangeListener(new OrientationChangeListener(this));
        findPreference("pref_image_option").setOnPreferenceChangeListener(new ImagePickChangeListener(this));
        findPreference("pref_drawer_options").setOnPreferenceClickListener(new DrawerOptionsClickListener(this));
        findPreference("pref_hidden_apps_row").setOnPreferenceClickListener(new ChooseAppsClickListener(this));
        findPreference("pref_new_drawer_folder").setOnPreferenceClickListener(new ChooseAppsEmptyClickListener(this));

        // Dock and folders
        findPreference("pref_dock_icons").setOnPreferenceClickListener(new DockIconsClickListener(this));
        dockIconScalePref = findPreference("pref_dock_icon_scale_dialog");
        dockIconScalePref.setOnPreferenceClickListener(new DialogRowListener(this, DialogRowListener.SCALE));
        ListPreference dockBackground = (ListPreference) findPreference("pref_dock_background");
        dockBackground.setOnPreferenceChangeListener(new DockBackgroundChangeListener(this, dockBackground));
        findPreference("pref_dock_options").setOnPreferenceClickListener(new DockOptionsClickListener(this));
        findPreference("pref_folder_style").setOnPreferenceClickListener(new FolderStyleClickListener(this));
        folderGridPref = findPreference("pref_folder_grid");
        folderGridPref.setOnPreferenceClickListener(new DialogRowListener(this, DialogRowListener.FOLDER_GRID));

        // Sidebar
        findPreference("pref_sidebar_calculator_row").setOnPreferenceClickListener(new SidebarCalculatorAppClickListener(this));
        findPreference("pref_sidebar_camera_row").setOnPreferenceClickListener(new SidebarCameraAppClickListener(this));
        findPreference("pref_sidebar_clock_row").setOnPreferenceClickListener(new SidebarClockAppClickListener(this));
        findPreference("pref_sidebar_flashlight_row").setOnPreferenceClickListener(new SidebarFlashlightAppClickListener(this));
        findPreference("pref_sidebar_phone_row").setOnPreferenceClickListener(new SidebarPhoneAppClickListener(this));
        findPreference("pref_cleanup").setOnPreferenceClickListener(new CleanupClickListener(this));

        // Themes and wallpaper
        findPreference("pref_theme").setOnPreferenceClickListener(new SetThemeListener(this));
        findPreference("pref_theme_store").setOnPreferenceClickListener(new ThemeStoreClickListener(this));
        findPreference("pref_wallpaper_app").setOnPreferenceClickListener(new WallpaperPreferenceClickListener(this));
        findPreference("pref_wallpaper_picker_mode").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The picked index is stored under the row's key through applyIntSetting.
                showListChoiceDialog(preference, R.array.settings_wallpaper_pickers);
                return true;
            }
        });

        // Notifications
        findPreference("pref_unread_notifier").setOnPreferenceChangeListener(new NotifierPreferenceChangeListener(this));
        accessibilityPreference = (CheckBoxPreference) findPreference("pref_notification_counter");
        accessibilityPreference.setOnPreferenceClickListener(new NotificationAccessClickListener(this));
        notificationPreference = (CheckBoxPreference) findPreference("pref_notification_counter_on");
        notificationPreference.setOnPreferenceClickListener(new NotificationAccessEnableClickListener(this));
        findPreference("pref_charging_screen").setOnPreferenceChangeListener(new ChargingSwitchChangeListener(this));

        // Backup
        findPreference("pref_backup").setOnPreferenceClickListener(new DialogRowListener(this, DialogRowListener.BACKUP));
        findPreference("pref_backup_new").setOnPreferenceClickListener(new NewFileDialogClickListener(this));
        findPreference("pref_restore").setOnPreferenceClickListener(new RestoreClickListener(this));
        findPreference("pref_reset").setOnPreferenceClickListener(new ResetConfirmClickListener(this));
        findPreference("pref_reload").setOnPreferenceClickListener(new ReloadPreferenceClickListener(this));
        findPreference("pref_restart").setOnPreferenceClickListener(new RestartAppClickListener(this));
        findPreference("pref_default_launcher").setOnPreferenceClickListener(new DefaultLauncherClickListener(this));
        findPreference("pref_import").setOnPreferenceClickListener(new ListDialogClickListener(this));

        // Pro key
        findPreference("pref_pro_open").setOnPreferenceClickListener(new ProKeyClickListener(this));
        findPreference("pref_pro_buy").setOnPreferenceClickListener(new ProKeyPreferenceClickListener(this));
        findPreference("pref_trial").setOnPreferenceClickListener(new TrialClickListener(this));
        findPreference("pref_trial_check").setOnPreferenceClickListener(new TrialDialogPreferenceClickListener(this));

        // About and help
        findPreference("pref_about").setOnPreferenceClickListener(new AboutClickListener(this));
        findPreference("pref_help").setOnPreferenceClickListener(new HelpWebViewClickListener(this));
        findPreference("pref_questions").setOnPreferenceClickListener(new HelpTitleClickListener(this));
        findPreference("pref_tutorial").setOnPreferenceClickListener(new TutorialClickListener(this));
        findPreference("pref_guide").setOnPreferenceClickListener(new GuideClickListener(this));
        findPreference("pref_tips").setOnPreferenceClickListener(new TipsClickListener(this));
        findPreference("pref_feedback").setOnPreferenceClickListener(new FeedbackClickListener(this));
        findPreference("pref_rate").setOnPreferenceClickListener(new RateClickListener(this));
        findPreference("pref_debug_log").setOnPreferenceChangeListener(new DebugLogPreferenceChangeListener(this));
        findPreference("pref_check_version").setOnPreferenceClickListener(new ConfirmDialogClickListener(this));
    }

    /** Rows are found in the whole tree, also while a sub-screen is shown. */
    @Override
    public Preference findPreference(CharSequence key) {
        // Searching the whole tree instead of the shown screen lets bindRows and refreshSettings
        // reach rows of every sub-screen, even after setPreferenceScreen has narrowed the list.
        return root.findPreference(key);
    }

    private Intent gesturesIntent() {
        // The class is named by string and resolved in this package.
        return new Intent().setClassName(this, "com.s8.s8launcher.note8.setting.pref.GestureAndButtonsPrefActivity");
    }

    // ---- click and change logging (all the same event) ----

    public static void trackPreferenceClick(Preference preference) {
        // Like the aliases below, this sends the same click event.
        logPreferenceClick(preference);
    }

    public static void handlePreferenceClick(Preference preference) {
        logPreferenceClick(preference);
    }

    public static void onPreferenceTapped(Preference preference) {
        logPreferenceClick(preference);
    }

    public static void recordClick(Preference preference) {
        logPreferenceClick(preference);
    }

    public static void logPreferenceClick(Preference preference) {
        // The row's key is the event label.
        trackEvent("KKSetting_onPreferenceClick", preference.getKey());
    }

    public static void logPreferenceTreeClick(Preference preference) {
        trackEvent("KKSetting_onPreferenceTreeClick", preference.getKey());
    }

    public static void onGatedPreferenceClick(String key) {
        trackEvent("KKSetting_gated", key);
    }

    public static void trackEvent(String action, String label) {
        // Any exception from the analytics call is swallowed, so logging never breaks a settings
        // tap.
        try {
            AnalyticsUtils.logEvent("KKSetting", action, label);
        } catch (Exception e) {
        }
    }

    /** A list row shows its chosen entry as summary. */
    public static void handlePreferenceChange(Preference preference, Object value) {
        updateSummary(preference, value);
    }

    /**
     * Only list rows change: the value is turned into a string and looked up among the entry
     * values, and an unknown value (index -1) leaves the summary as it was.
     */
    public static void updateSummary(Preference preference, Object value) {
        if (preference instanceof ListPreference) {
            ListPreference list = (ListPreference) preference;
            int index = list.findIndexOfValue(String.valueOf(value));
            if (index >= 0) {
                list.setSummary(list.getEntries()[index]);
            }
        }
    }

    // ---- gesture rows (the gestures screen) ----

    public static void updatePreference(Preference preference) {
        logPreferenceClick(preference);
    }

    public static void applyPreference(Activity activity, Preference preference) {
        showGestureActionChooser(activity, preference);
    }

    /**
     * Opens the gesture chooser (actions, apps, shortcuts) for the row's key; the gestures screen
     * shows the new choice when it resumes.
     */
    public static void showGestureActionChooser(Activity activity, Preference preference) {
        // The row's key tells the chooser which gesture it sets.
        AppChooserActivity.startForKey(activity, preference.getKey());
    }

    // ---- seek bar and grid dialogs ----

    /** A dialog with a value label over a seek bar; the listeners update the label and store. */
    final void showSeekDialog(Preference preference, int max, int progress, SeekBarListenerFactory factory) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 16, 32, 16);
        TextView value = new TextView(this);
        value.setGravity(Gravity.CENTER);
        SeekBar bar = new SeekBar(this);
        bar.setMax(max);
        layout.addView(value);
        layout.addView(bar);
        // The listener is attached before setProgress, so a non-zero start position also goes
        // through it.
        bar.setOnSeekBarChangeListener(factory.seekListener(value));
        bar.setProgress(progress);
        // A SeekBar calls its listener only when the position changes, so at progress 0 nothing
        // would fill the label. This direct call, with fromUser false, always shows the starting
        // value.
        factory.seekListener(value).onProgressChanged(bar, progress, false);
        // The confirm listener keeps a reference to the bar and reads its position when OK is
        // pressed; Cancel stores nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(preference.getTitle()).setView(layout)
                .setPositiveButton(R.string.ok, factory.confirmListener(bar))
                .setNegativeButton(R.string.cancel, null);
        DialogUtils.showDialog(this, builder);
    }

    /** Makes the two listeners of one seek dialog. */
    interface SeekBarListenerFactory {
        SeekBar.OnSeekBarChangeListener seekListener(TextView value);

        DialogInterface.OnClickListener confirmListener(SeekBar bar);
    }

    public static void showTextSizeDialog(final LauncherSetting setting) {
        // The bar runs 0..100 over the 0.5..1.5 range of pref_text_scale.
        setting.showSeekDialog(setting.textSizePref, 100, percentOffset(setting, "pref_text_scale"),
                new SeekBarListenerFactory() {
                    @Override
                    public SeekBar.OnSeekBarChangeListener seekListener(TextView value) {
                        return new TextSizeSeekBarListener(setting, value);
                    }

                    @Override
                    public DialogInterface.OnClickListener confirmListener(SeekBar bar) {
                        return new ApplyScaleListener(setting, setting, bar);
                    }
                });
    }

    /** A stored scale 0.5..1.5 as the seek position 0..100. */
    static int percentOffset(Context context, String key) {
        // 1.2 gives 120 − 50 = 70, 0.5 gives 0 and 1.5 gives 100; a missing key counts as 1.0,
        // that is 50.
        return Math.round(PreferenceManager.getDefaultSharedPreferences(context).getFloat(key, 1.0f) * 100) - 50;
    }

    static int percent(Context context, String key) {
        // A stored 0.85 gives 85; a missing key gives 100.
        return Math.round(PreferenceManager.getDefaultSharedPreferences(context).getFloat(key, 1.0f) * 100);
    }

    /** Two number pickers (rows, columns) from 2 to 10. */
    final void showGridDialog(Preference preference, int rows, int columns, GridListenerFactory factory) {
        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        NumberPicker rowsPicker = new NumberPicker(this);
        NumberPicker columnsPicker = new NumberPicker(this);
        NumberPicker[] pickers = {rowsPicker, columnsPicker};
        int[] values = {rows, columns};
        for (int i = 0; i < 2; i++) {
            // NumberPicker.setValue moves a value outside 2..10 to the nearest bound, so a stored
            // 12 opens as 10.
            pickers[i].setMinValue(2);
            pickers[i].setMaxValue(10);
            pickers[i].setValue(values[i]);
            layout.addView(pickers[i]);
            // The " x " label goes after the first picker only, giving the layout rows x columns.
            if (i == 0) {
                TextView times = new TextView(this);
                times.setText(" x ");
                layout.addView(times);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(preference.getTitle()).setView(layout)
                .setPositiveButton(R.string.ok, factory.confirmListener(rowsPicker, columnsPicker))
                .setNegativeButton(R.string.cancel, null);
        DialogUtils.showDialog(this, builder);
    }

    interface GridListenerFactory {
        DialogInterface.OnClickListener confirmListener(NumberPicker rows, NumberPicker columns);
    }

    public void showDesktopGridDialog(final LauncherSetting setting) {
        // Opens with the desktop grid last read by refreshSettings, 5 x 4 when nothing is stored.
        showGridDialog(workspaceGridPref, gridSettings.workspaceRows, gridSettings.workspaceColumns,
                new GridListenerFactory() {
                    @Override
                    public DialogInterface.OnClickListener confirmListener(NumberPicker rows, NumberPicker columns) {
                        return new WorkspaceGridClickListener(setting, rows, columns, setting);
                    }
                });
    }

    public void showDrawerGridDialog(final LauncherSetting setting) {
        // The drawer grid comes from AppSettings through refreshSettings.
        showGridDialog(drawerGridPref, gridSettings.gridRows, gridSettings.gridColumns, new GridListenerFactory() {
            @Override
            public DialogInterface.OnClickListener confirmListener(NumberPicker rows, NumberPicker columns) {
                return new GridClickListener(setting, rows, columns, setting);
            }
        });
    }

    final void showLandscapeGridDialog() {
        final LauncherSetting setting = this;
        showGridDialog(landscapeGridPref, gridSettings.landscapeRows, gridSettings.landscapeColumns,
                new GridListenerFactory() {
                    @Override
                    public DialogInterface.OnClickListener confirmListener(NumberPicker rows, NumberPicker columns) {
                        return new LandscapeGridClickListener(setting, rows, columns, setting);
                    }
                });
    }

    final void showFolderGridDialog() {
        final LauncherSetting setting = this;
        showGridDialog(folderGridPref, gridSettings.folderRows, gridSettings.folderColumns, new GridListenerFactory() {
            @Override
            public DialogInterface.OnClickListener confirmListener(NumberPicker rows, NumberPicker columns) {
                return new FolderGridClickListener(setting, rows, columns, setting);
            }
        });
    }

    // ---- choice dialogs ----

    /** A list of choices; the picked index goes through applyIntSetting. */
    private void showListChoiceDialog(Preference preference, int labelsRes) {
        choicePref = preference;
        // The labels are read again each time, so the summary written by applyIntSetting comes
        // from the same array the dialog showed.
        choiceLabels = getResources().getStringArray(labelsRes);
        final LauncherSetting setting = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(preference.getTitle())
                .setSingleChoiceItems(choiceLabels, AppSettings.getInt(this, preference.getKey()),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                applyIntSetting(setting, which);
                                // The dialog closes as soon as an entry is picked; there is no OK
                                // step.
                                dialog.dismiss();
                            }
                        });
        DialogUtils.showDialog(this, builder);
    }

    /** Three choices as the dialog's three buttons, each with its fixed value. */
    private void showButtonChoiceDialog(Preference preference, int labelsRes) {
        choicePref = preference;
        choiceLabels = getResources().getStringArray(labelsRes);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(preference.getTitle())
                .setMessage(getString(R.string.pref_current, choiceLabels[AppSettings.getInt(this, preference.getKey())]))
                .setNegativeButton(choiceLabels[0], new IntSettingClickListener(this, 0))
                .setNeutralButton(choiceLabels[1], new IntSettingClickListener(this, 1))
                .setPositiveButton(choiceLabels[2], new IntSettingClickListener(this, 2));
        DialogUtils.showDialog(this, builder);
    }

    /** Stores the choice of the open choice dialog under its row's key; sizes also set the scale. */
    public void applyIntSetting(LauncherSetting setting, int value) {
        String key = choicePref.getKey();
        // commit writes synchronously, so the value is stored before the summary and scale below
        // change.
        PreferenceManager.getDefaultSharedPreferences(setting).edit().putInt(key, value).commit();
        choicePref.setSummary(choiceLabels[value]);
        // Size rows also store a scale: icon size choice 1 sets icon scale ICON_SIZES[1] = 1.0.
        if ("pref_icon_size".equals(key)) {
            AppSettings.setIconScale(setting, ICON_SIZES[value]);
        } else if ("pref_label_size".equals(key)) {
            AppSettings.setTextScale(setting, LABEL_SIZES[value]);
        }
    }

    public void showDockIconsDialog(LauncherSetting setting) {
        showListChoiceDialog(findPreference("pref_dock_icons"), R.array.settings_dock_icons);
    }

    public void showFolderStyleDialog(LauncherSetting setting) {
        showButtonChoiceDialog(findPreference("pref_folder_style"), R.array.settings_folder_styles);
    }

    public void showIconSizeDialog(LauncherSetting setting) {
        showListChoiceDialog(findPreference("pref_icon_size"), R.array.settings_icon_sizes);
    }

    public void showLabelSizeDialog(LauncherSetting setting) {
        // Uses the icon size labels, but its three-button dialog offers only their first three,
        // matching LABEL_SIZES.
        showButtonChoiceDialog(findPreference("pref_label_size"), R.array.settings_icon_sizes);
    }

    public void showOrientationDialog(LauncherSetting setting) {
        showButtonChoiceDialog(findPreference("pref_orientation"), R.array.settings_orientations);
    }

    public void showTransitionEffectDialog(LauncherSetting setting) {
        showListChoiceDialog(findPreference("pref_transition_effect"), R.array.settings_transition_effects);
    }

    public void showUnreadBadgeDialog(LauncherSetting setting) {
        showButtonChoiceDialog(findPreference("pref_unread_badge"), R.array.settings_unread_badges);
    }

    public void showLanguageDialog() {
        showListChoiceDialog(findPreference("pref_language"), R.array.settings_languages);
    }

    /** On/off options in one dialog, each stored at once under its key. */
    public void showOptionsDialog(LauncherSetting setting, final Options options) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(setting);
        boolean[] checked = new boolean[options.keys.length];
        // Each box starts from its stored value, or from the matching default when nothing is
        // stored.
        for (int i = 0; i < checked.length; i++) {
            checked[i] = prefs.getBoolean(options.keys[i], options.defaults[i]);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(setting).setTitle(options.title)
                .setMultiChoiceItems(options.labels, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Each tap is committed at once; OK only closes the dialog and there is no
                        // way to undo a tap.
                        prefs.edit().putBoolean(options.keys[which], isChecked).commit();
                    }
                }).setPositiveButton(R.string.ok, null);
        DialogUtils.showDialog(setting, builder);
    }

    public void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.pref_rate)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the store page of this app's own package.
                        AdUtils.openStore(LauncherSetting.this, getPackageName());
                    }
                })
                .setNeutralButton(R.string.rate_later, new LaterCountClickListener(this, this));
        DialogUtils.showDialog(this, builder);
    }

    public void openAbout(LauncherSetting setting) {
        AlertDialog.Builder builder = new AlertDialog.Builder(setting).setTitle(R.string.app_name)
                .setMessage(getString(R.string.about_message, AdUtils.getVersionName(setting)))
                .setPositiveButton(R.string.ok, null);
        DialogUtils.showDialog(setting, builder);
    }

    /** 201 tutorial, 205 guide, 206 tips. */
    public void openHelpPage(LauncherSetting setting, int page) {
        Intent intent = new Intent(setting, HelpActivity.class);
        // Both extras are read by HelpActivity; page is 201, 205 or 206.
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", page);
        setting.startActivity(intent);
    }

    // ---- backup, reset, default launcher ----

    final void showBackupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.pref_backup_settings)
                .setMessage(R.string.backup_confirm_message)
                .setPositiveButton(R.string.ok, new BackupConfirmClickListener(this))
                .setNegativeButton(R.string.cancel, null);
        DialogUtils.showDialog(this, builder);
    }

    /** The saved backups; picking one asks to confirm, then restores and restarts. */
    public void showRestoreDialog() {
        // With no backups the dialog shows a message and an OK button instead of a list.
        backups = BackupUtils.listBackups();
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.pref_restore);
        if (backups.length == 0) {
            builder.setMessage(R.string.no_backups).setPositiveButton(R.string.ok, null);
        } else {
            // The listener maps the picked index through backups.
            builder.setItems(backups, new ConfirmRestartDialogListener(this));
        }
        DialogUtils.showDialog(this, builder);
    }

    /** After a reset: the rows show the defaults again once the notice is confirmed. */
    public void onReset(LauncherSetting setting) {
        AlertDialog.Builder builder = new AlertDialog.Builder(setting).setMessage(R.string.reset_done)
                .setPositiveButton(R.string.ok, new RefreshClickListener(setting));
        DialogUtils.showDialog(setting, builder);
    }

    public static void refresh(LauncherSetting setting) {
        // Posted to the handler, so the refresh runs later on the UI thread.
        setting.handler.post(new LauncherSettingRunnable(setting));
    }

    /** Opens the settings page anew (the second activity starts it, the first one goes). */
    public static void reload(LauncherSetting current, LauncherSetting starter) {
        // The current intent's extras are copied, so the same sub-screen opens again; starter
        // starts the new page and current closes.
        starter.startActivity(new Intent(starter, LauncherSetting.class).putExtras(current.getIntent()));
        current.finish();
    }

    /** Every row's summary from the stored values. */
    public void refreshSettings() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The desktop and drawer transparency rows both show pref_alpha.
        desktopAlphaPref.setSummary(percent(this, "pref_alpha") + "%");
        drawerAlphaPref.setSummary(percent(this, "pref_alpha") + "%");
        opacityPref.setSummary(percent(this, "pref_icon_alpha") + "%");
        // Brightness is stored as 0..255, where 255 means 0%: a stored 191 shows 100 × 64 / 255 =
        // 25% after integer division.
        brightnessPreference.setSummary(100 * (255 - prefs.getInt("pref_brightness", 255)) / 255 + "%");
        iconScalePref.setSummary(percent(this, "pref_icon_scale") + "%");
        dockIconScalePref.setSummary(percent(this, "pref_dock_icon_scale") + "%");
        drawerIconScalePref.setSummary(percent(this, "pref_drawer_icon_scale") + "%");
        drawerLabelScalePreference.setSummary(percent(this, "pref_drawer_label_scale") + "%");
        textSizePref.setSummary(percent(this, "pref_text_scale") + "%");
        labelOffsetPref.setSummary(percent(this, "pref_offset_scale") + "%");
        percentPref.setSummary(percent(this, "pref_scale") + "%");

        // Defaults when nothing is stored: desktop 5 x 4, landscape 3 x 6, folder 4 x 4.
        gridSettings.workspaceRows = prefs.getInt("pref_desktop_grid_row", 5);
        gridSettings.workspaceColumns = prefs.getInt("pref_desktop_grid_cloumn", 4);
        gridSettings.landscapeRows = prefs.getInt("pref_desktop_landscape_grid_row", 3);
        gridSettings.landscapeColumns = prefs.getInt("pref_desktop_landscape_grid_cloumn", 6);
        gridSettings.folderRows = prefs.getInt("pref_folder_grid_row", 4);
        gridSettings.folderColumns = prefs.getInt("pref_folder_grid_cloumn", 4);
        gridSettings.gridRows = AppSettings.getDrawerRows(this);
        gridSettings.gridColumns = AppSettings.getDrawerColumns(this);
        // drawerGrid copies the portrait drawer grid and adds the landscape one from AppSettings.
        drawerGrid.drawerRows = gridSettings.gridRows;
        drawerGrid.drawerColumns = gridSettings.gridColumns;
        drawerGrid.drawerLandscapeRows = AppSettings.getDrawerLandscapeRows(this);
        drawerGrid.drawerLandscapeColumns = AppSettings.getDrawerLandscapeColumns(this);
        workspaceGridPref.setSummary(gridSettings.workspaceRows + " x " + gridSettings.workspaceColumns);
        landscapeGridPref.setSummary(gridSettings.landscapeRows + " x " + gridSettings.landscapeColumns);
        folderGridPref.setSummary(gridSettings.folderRows + " x " + gridSettings.folderColumns);
        drawerGridPref.setSummary(gridSettings.gridRows + " x " + gridSettings.gridColumns);
        drawerLandscapeGridSizePreference.setSummary(drawerGrid.drawerLandscapeRows + " x "
                + drawerGrid.drawerLandscapeColumns);

        setChoiceSummary("pref_dock_icons", R.array.settings_dock_icons);
        setChoiceSummary("pref_folder_style", R.array.settings_folder_styles);
        setChoiceSummary("pref_icon_size", R.array.settings_icon_sizes);
        setChoiceSummary("pref_label_size", R.array.settings_icon_sizes);
        setChoiceSummary("pref_orientation", R.array.settings_orientations);
        setChoiceSummary("pref_transition_effect", R.array.settings_transition_effects);
        setChoiceSummary("pref_unread_badge", R.array.settings_unread_badges);
        setChoiceSummary("pref_language", R.array.settings_languages);
        setChoiceSummary("pref_wallpaper_picker_mode", R.array.settings_wallpaper_pickers);
        String[] lists = {"pref_screen_count", "pref_drawer_size", "pref_image_option", "pref_dock_background"};
        for (int i = 0; i < lists.length; i++) {
            ListPreference list = (ListPreference) findPreference(lists[i]);
            // getEntry gives the entry of the row's current value.
            list.setSummary(list.getEntry());
        }
        String orientation = AppSettings.getDrawerOrientation(this);
        findPreference("pref_drawer_orientation").setSummary(orientation);
        // The stored swipe-down action is an index into gesture_action_labels.
        swipeDownPref.setSummary(getResources().getStringArray(R.array.gesture_action_labels)[
                AppSettings.getSwipeDownAction(this)]);
    }

    private void setChoiceSummary(String key, int labelsRes) {
        String[] labels = getResources().getStringArray(labelsRes);
        // A stored index past the end shows the last label: 5 with four labels shows index 3.
        findPreference(key).setSummary(labels[Math.min(AppSettings.getInt(this, key), labels.length - 1)]);
    }

    /** Shows the system's home chooser with a second home entry (HomeReset) turned on for it. */
    public static void setDefaultLauncher(Context context) {
        PackageManager pm = context.getPackageManager();
        // The HomeReset component is enabled only around the startActivity call and then set back
        // to its manifest default; DONT_KILL_APP keeps this process running through both changes.
        ComponentName reset = new ComponentName(context, com.s8.s8launcher.note8.setting.sub.HomeReset.class);
        pm.setComponentEnabledSetting(reset, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(home);
        pm.setComponentEnabledSetting(reset, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                PackageManager.DONT_KILL_APP);
    }

    public void refreshDefaultLauncherState() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // With MATCH_DEFAULT_ONLY, the row says yes only when the activity the system resolves for
        // HOME belongs to this package.
        ResolveInfo info = getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isDefault = info != null && info.activityInfo != null
                && getPackageName().equals(info.activityInfo.packageName);
        findPreference("pref_default_launcher").setSummary(isDefault ? R.string.default_launcher_yes
                : R.string.default_launcher_no);
    }

    // ---- rows with their own steps ----

    /** A sub-screen opens as its own settings page. */
    public void openPreference(Preference preference) {
        Intent intent = new Intent(this, LauncherSetting.class);
        // The row's key becomes the "screen" extra of a new settings page.
        intent.putExtra(EXTRA_SCREEN, preference.getKey());
        startActivity(intent);
    }

    /** A nested screen's dialog gets the settings' dark background. */
    public void setupDialogWindow(Window window) {
        window.getDecorView().setBackgroundColor(Color.BLACK);
    }

    public void onToggleChecked() {
        // Always stores true.
        AppSettings.setHideStatusBar(this, true);
    }

    /** The drawer background option changed; "99" picks an image (result code 1). */
    public void onImageOptionChanged() {
        // The stored image is dropped, so no old image stays with a new background option.
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("pref_background_image").commit();
    }

    /** Asks for the device admin the screen-off buttons need (result 1001 home, 1002 double tap). */
    public static void requestAccess(LauncherSetting setting, int requestCode) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent(setting));
        // Any exception from starting the admin request, such as no activity to handle it, is
        // swallowed, and the box stays unticked.
        try {
            setting.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
        }
    }

    static ComponentName adminComponent(Context context) {
        // The admin receiver is named by class string within this package.
        return new ComponentName(context.getPackageName(), "com.s8.s8launcher.note8.DeviceAdminHomeButtonReceiver");
    }

    /** Neither screen-off button is on: the device admin is given up. */
    public void onNoneChecked(LauncherSetting setting) {
        DevicePolicyManager dpm = (DevicePolicyManager) setting.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The admin is removed only while it is active.
        if (dpm.isAdminActive(adminComponent(setting))) {
            dpm.removeActiveAdmin(adminComponent(setting));
        }
    }

    // ---- themes ----

    /** The installed themes in the theme picker; the picked one is applied (ThemeHandler). */
    public static void showThemeDialog(LauncherSetting setting, Context context) {
        // The theme chosen in the picker reaches the ThemeHandler as message 0 with the theme as
        // its object.
        final ThemeHandler themeHandler = new ThemeHandler(setting);
        ThemePicker picker = new ThemePicker();
        picker.initTheme();
        picker.show(context, new ThemeCallback() {
            @Override
            public void onThemeSelected(Object theme) {
                themeHandler.sendMessage(themeHandler.obtainMessage(0, theme));
            }
        });
    }

    /** Stores the theme and tells the running launcher (called off the UI thread). */
    public static void applyTheme(LauncherSetting setting, String packageName) {
        // The theme is stored before the broadcast, so a launcher reacting to it reads the new
        // package.
        AppSettings.setThemePackage(setting, packageName);
        Intent intent = new Intent("com.kk.launcher.ACTION_APPLY_THEME");
        intent.putExtra("EXTRA_THEME_PKG", packageName);
        setting.sendBroadcast(intent);
    }

    /** Opens a theme app, or its store page when it isn't installed. */
    public static void openThemePackage(Context context, String packageName) {
        // An installed theme app is launched; otherwise its store page opens.
        if (AdUtils.isAppInstalled(context, packageName)) {
            AdUtils.launchPackage(context, packageName);
        } else {
            AdUtils.openStore(context, packageName);
        }
    }

    // ---- results ----

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // The picked drawer background image
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putString("pref_background_image", data.getData().toString()).commit();
                } else {
                    // When the image pick is cancelled or returns no data, the option is stored as
                    // "0".
                    AppSettings.saveOption(this, "0");
                }
                break;
            case 1001:
            case 1002:
                // The admin was granted: the box that asked is ticked (and stored) now
                if (resultCode == RESULT_OK) {
                    (requestCode == 1001 ? primaryTogglePreference : secondaryTogglePreference).setChecked(true);
                }
                break;
            case 2001:
                // Back from the system accessibility settings: the box shows whether the service is on
                accessibilityPreference.setChecked(com.s8.s8launcher.note8.util.DeviceUtils.isAccessibilityServiceEnabled(
                        this, "com.s8.s8launcher.note8/com.s.accessibility.NotificationAccessibilityService"));
                break;
            case 1004:
                ((CheckBoxPreference) findPreference("pref_unread_notifier")).setChecked(false);
                break;
            case 33:
                // The hidden apps chosen in ChoseAppsActivity
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> apps = data.getStringArrayListExtra("intent_key_apps");
                    // The list is stored as returned; without the extra it is null.
                    AppSettings.setHiddenApps(this, apps);
                }
                break;
            case 34:
                // The apps of a new drawer folder go to the launcher
                if (resultCode == RESULT_OK && data != null) {
                    Launcher.sendDrawerAddFolder(this, data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the seek bar, grid and backup dialogs of the rows without a listener class of their
     * own.
     */
    static final class DialogRowListener extends MyOnPreferenceClickListener {
        /**
         * Kinds 0 to 6 open seek dialogs; 7, 8 and 9 open the landscape grid, folder grid and
         * backup dialogs.
         */
        static final int ALPHA = 0;
        static final int DRAWER_ALPHA = 1;
        static final int ICON_ALPHA = 2;
        static final int BRIGHTNESS = 3;
        static final int SCALE = 4;
        static final int OFFSET = 5;
        static final int PERCENT = 6;
        static final int LANDSCAPE_GRID = 7;
        static final int FOLDER_GRID = 8;
        static final int BACKUP = 9;

        final LauncherSetting setting;
        final int kind;

        DialogRowListener(LauncherSetting setting, int kind) {
            this.setting = setting;
            this.kind = kind;
        }

        @Override
        public boolean onPreferenceClick(final Preference preference) {
            // The base class runs first, then the click is logged.
            super.onPreferenceClick(preference);
            trackPreferenceClick(preference);
            final LauncherSetting s = setting;
            // Grid and backup kinds open their own dialogs and return early; every other kind
            // falls through to a seek dialog.
            switch (kind) {
                case LANDSCAPE_GRID:
                    s.showLandscapeGridDialog();
                    return true;
                case FOLDER_GRID:
                    s.showFolderGridDialog();
                    return true;
                case BACKUP:
                    s.showBackupDialog();
                    return true;
                default:
                    break;
            }
            // Brightness uses its raw 0..255 range; every other kind runs 0..100.
            int max = kind == BRIGHTNESS ? 255 : 100;
            int progress;
            if (kind == BRIGHTNESS) {
                // The bar shows the inverse of the stored value: a stored 200 starts at 55, and a
                // missing value at 0.
                progress = 255 - PreferenceManager.getDefaultSharedPreferences(s).getInt("pref_brightness", 255);
            } else if (kind == SCALE) {
                // Which of the three icon scale keys is read depends on which row was tapped.
                progress = percentOffset(s, preference == s.iconScalePref ? "pref_icon_scale"
                        : preference == s.dockIconScalePref ? "pref_dock_icon_scale" : "pref_drawer_icon_scale");
            } else if (kind == OFFSET) {
                progress = percentOffset(s, "pref_offset_scale");
            } else {
                // ALPHA and DRAWER_ALPHA both start from pref_alpha, ICON_ALPHA from
                // pref_icon_alpha and PERCENT from pref_scale.
                progress = percent(s, kind == ICON_ALPHA ? "pref_icon_alpha" : kind == PERCENT ? "pref_scale" : "pref_alpha");
            }
            s.showSeekDialog(preference, max, progress, new SeekBarListenerFactory() {
                @Override
                public SeekBar.OnSeekBarChangeListener seekListener(TextView value) {
                    // The live label listener is chosen by kind; PERCENT falls to the default
                    // case.
                    switch (kind) {
                        case ALPHA:
                            return new AlphaSeekBarListener(s, value);
                        case DRAWER_ALPHA:
                            return new AlphaSeekListener(s, value);
                        case ICON_ALPHA:
                            return new IconAlphaSeekBarListener(s, value);
                        case BRIGHTNESS:
                            return new BrightnessSeekBarListener(s, value);
                        case SCALE:
                            return new PercentSeekListener(s, value, preference);
                        case OFFSET:
                            return new LabelOffsetSeekBarListener(s, value);
                        default:
                            return new SeekSummaryListener(s, value);
                    }
                }

                @Override
                public DialogInterface.OnClickListener confirmListener(SeekBar bar) {
                    // The OK listener is chosen by kind, and PERCENT again takes the default case.
                    switch (kind) {
                        case ALPHA:
                            return new AlphaConfirmListener(s, s, bar);
                        case DRAWER_ALPHA:
                            return new ApplyAlphaListener(s, s, bar);
                        case ICON_ALPHA:
                            return new IconAlphaConfirmListener(s, s, bar);
                        case BRIGHTNESS:
                            return new BrightnessConfirmListener(s, s, bar);
                        case SCALE:
                            // The row is passed along so the scale is written under that row's own
                            // key.
                            return new ApplyScaleByPrefListener(s, preference, s, bar);
                        case OFFSET:
                            return new OffsetScaleClickListener(s, s, bar);
                        default:
                            return new ScaleClickListener(s, s, bar);
                    }
                }
            });
            // Returning true marks the click as handled.
            return true;
        }
    }
}
