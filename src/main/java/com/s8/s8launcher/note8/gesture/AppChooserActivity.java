/*
 * Activity that lets the user pick what a gesture does, from three tabbed lists: fixed launcher
 * actions, launchable apps and shortcut-creating activities. It is started either with a
 * preference key (type 0, where the choice is saved as a preference) or with type 3 or 4 (where
 * the choice is written into Workspace.gestureTarget.gestureInfo by populateItem). Each list has
 * its own click listener. A picked shortcut returns through onActivityResult as action 7 with the
 * shortcut's intent URI. Action and shortcut picks end in applyGestureSetting, which adjusts the
 * static Workspace flags for the key and calls finish.
 */
package com.s8.s8launcher.note8.gesture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import com.s8.s8launcher.note8.R;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.s8.s8launcher.note8.GestureItemInfo;
import com.s8.s8launcher.note8.Workspace;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.umeng.analytics.MobclickAgent;

public class AppChooserActivity extends Activity {
    /**
     * Request code used by ShortcutLaunchListener; onActivityResult acts only on results carrying
     * it.
     */
    static int shortcutRequestCode = 1;
    AppListAdapter actionAdapter;
    AppListAdapter appAdapter;
    Context context;
    /**
     * 0 stores the choice under preferenceKey; 3 and 4 write the up or down slot of the target
     * gesture item. Any other value stores nothing, though applyGestureSetting still runs.
     */
    int gestureType;
    /**
     * Null when started through startForType, in which case applyGestureSetting changes no flag
     * and only finishes.
     */
    String preferenceKey;
    AppListAdapter shortcutAdapter;
    private ListView actionList;
    private ListView appList;
    private ListView shortcutList;
    /**
     * Extra names shared by launchChooser and onCreate; a missing type extra reads back as 0.
     */
    private static String flingExtraKey = "fling_gesture";
    private static String preferenceExtraKey = "preference_key";

    // Type 3 fills the swipe-up slot of the item, type 4 the swipe-down slot.
    static void populateItem(
            GestureItemInfo item, int id, String component, String uri, CharSequence itemText, int gestureType) {
        // A null component or uri is stored as the literal "null_string" rather than as null, and
        // a null label makes the label come from the action id. For example, populateItem(item, 7,
        // null, u, "Mail", 3) sets upAction 7, upComponent "null_string", upIntentUri u and up
        // label "Mail". Any gestureType other than 3 or 4 leaves the item untouched.
        switch (gestureType) {
            case 3:
                item.upAction = id;
                if (component != null) {
                    item.upComponent = component;
                } else {
                    item.upComponent = "null_string";
                }
                if (uri != null) {
                    item.upIntentUri = uri;
                } else {
                    item.upIntentUri = "null_string";
                }
                if (itemText != null) {
                    item.setUpLabel(itemText);
                } else {
                    item.setUpLabelFromAction(id);
                }
                break;
            case 4:
                item.downAction = id;
                if (component != null) {
                    item.downComponent = component;
                } else {
                    item.downComponent = "null_string";
                }
                if (uri != null) {
                    item.downIntentUri = uri;
                } else {
                    item.downIntentUri = "null_string";
                }
                if (itemText != null) {
                    item.setDownLabel(itemText);
                    return;
                } else {
                    item.setDownLabelFromAction(id);
                    return;
                }
            default:
                break;
        }
    }

    /**
     * Opens the chooser for a preference-backed gesture: type 0 with the given key.
     */
    public static void startForKey(Activity paramActivity, String paramString) {
        launchChooser(paramActivity, paramString, 0);
    }

    /**
     * Opens the chooser for an item gesture type with no key, so applyGestureSetting only
     * finishes.
     */
    public static void startForType(Activity paramActivity, int paramInt) {
        launchChooser(paramActivity, null, paramInt);
    }

    private static void launchChooser(Activity paramActivity, String paramString, int paramInt) {
        Intent localIntent = new Intent(paramActivity, AppChooserActivity.class);
        localIntent.putExtra(flingExtraKey, paramInt);
        // Without a key the extra is left out, and getStringExtra in onCreate returns null.
        if (paramString != null) {
            localIntent.putExtra(preferenceExtraKey, paramString);
        }
        paramActivity.startActivity(localIntent);
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        // The activity serves as its own context; the adapters and listeners reach resources and
        // preferences through this field.
        this.context = this;
        this.gestureType = getIntent().getIntExtra(flingExtraKey, 0);
        this.preferenceKey = getIntent().getStringExtra(preferenceExtraKey);

        View paramView = LayoutInflater.from(this.context).inflate(R.layout.gesture_app_chooser, null);
        ViewGroup tabContainer = (ViewGroup) paramView.findViewById(R.id.chooserTabContainer);
        ViewPager pager = (ViewPager) paramView.findViewById(R.id.chooserPager);
        // Puts a 16dp gap between pages, converted to pixels for the display's density; for
        // example, 16dp becomes 32 pixels at a density of 2.0.
        pager.setPageMargin((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));

        // Tabs are added in page order, so tab indices 0, 1 and 2 match the action, app and
        // shortcut lists.
        PagerTabController controller = new PagerTabController(this.context, tabContainer, pager);
        controller.addTab(R.string.tab_actions, R.id.gestureActionList);
        controller.addTab(R.string.tab_apps, R.id.gestureAppList);
        controller.addTab(R.string.tab_shortcuts, R.id.gestureShortcutList);

        // Each listener reads gestureType and preferenceKey only when tapped; both were set above.
        this.actionList = ((ListView) paramView.findViewById(R.id.gestureActionList));
        this.actionList.setOnItemClickListener(new ActionListClickListener(this));
        this.appList = ((ListView) paramView.findViewById(R.id.gestureAppList));
        this.appList.setOnItemClickListener(new AppListClickListener(this));
        this.shortcutList = ((ListView) paramView.findViewById(R.id.gestureShortcutList));
        this.shortcutList.setOnItemClickListener(new ShortcutLaunchListener(this));

        // Adapters are built only when none exists yet. The action adapter gets a header row and
        // the fixed actions, and the app adapter copies the launcher catalog. The shortcut adapter
        // queries CREATE_SHORTCUT activities, and getIntentAt later copies its intent for each
        // row.
        if ((this.actionAdapter == null) && (this.appAdapter == null) && (this.shortcutAdapter == null)) {
            this.actionAdapter = new AppListAdapter(this, null, true, false);
            Intent localIntent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER");
            this.appAdapter = new AppListAdapter(this, localIntent, false, true);
            localIntent = new Intent("android.intent.action.CREATE_SHORTCUT").addCategory("android.intent.category.DEFAULT");
            this.shortcutAdapter = new AppListAdapter(this, localIntent, false, false);
        }
        if ((this.actionAdapter != null) && (this.actionList != null) && (this.appAdapter != null)
                && (this.appList != null) && (this.shortcutAdapter != null) && (this.shortcutList != null)) {
            this.actionList.setAdapter(this.actionAdapter);
            this.appList.setAdapter(this.appAdapter);
            this.shortcutList.setAdapter(this.shortcutAdapter);
        }
        // The inflated root becomes the content only after lists and adapters are wired.
        setContentView(paramView);
    }

    public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        // A cancelled result leaves the chooser open.
        if ((paramInt1 == shortcutRequestCode) && (paramInt2 == RESULT_OK)) {
            String name;
            if (paramIntent != null) {
                // The shortcut's launch intent and label arrive in the standard shortcut extras.
                // The label is also put into the intent under shortcut_extra_name, so toURI
                // carries it into the stored URI.
                Intent intent = paramIntent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
                name = paramIntent.getStringExtra("android.intent.extra.shortcut.NAME");
                if (intent != null) {
                    intent.putExtra("shortcut_extra_name", name);
                    switch (this.gestureType) {
                        default:
                            break;
                        case 0:
                            // For a key, both the URI and action code "7" are saved. For types 3
                            // and 4, the same 7 and URI go into the gesture item, with the
                            // shortcut name as its label.
                            AppSettings.setGestureIntentUri(this.context, this.preferenceKey, intent.toURI());
                            AppSettings.setGestureAction(this.context, this.preferenceKey, "7");
                            break;
                        case 3:
                        case 4:
                            populateItem(Workspace.gestureTarget.gestureInfo, 7, null, intent.toURI(), name, this.gestureType);
                    }
                }
            }
            // Runs for every OK result, even when no data or intent came back, so the family flag
            // is set true and the chooser closes.
            applyGestureSetting(true);
        }
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * A true argument means an action was assigned, and the flag for the key's family is set true.
     * Keys outside the listed families change no flag. For example, choosing an action for
     * pref_guesture_pinch_out sets Workspace.hasPinchAction true. Clearing pinch out while pinch
     * in still holds a nonzero action keeps that flag true.
     */
    final void applyGestureSetting(boolean paramBoolean) {
        if (this.preferenceKey != null) {
            if (paramBoolean) {
                if ((this.preferenceKey.equals("pref_guesture_swipe_down")) || (this.preferenceKey.equals("pref_guesture_swipe_up"))) {
                    Workspace.hasSwipeAction = true;
                } else if ((this.preferenceKey.equals("pref_guesture_pinch_in")) || (this.preferenceKey.equals("pref_guesture_pinch_out"))) {
                    Workspace.hasPinchAction = true;
                } else if (this.preferenceKey.equals("pref_guesture_desktop_double_tap")) {
                    Workspace.hasDoubleTapAction = true;
                } else if ((this.preferenceKey.equals("pref_guesture_two_fingers_up")) || (this.preferenceKey.equals("pref_guesture_two_fingers_down"))) {
                    Workspace.hasTwoFingerSwipeAction = true;
                } else if ((this.preferenceKey.equals("pref_guesture_two_fingers_rotate_ccw")) || (this.preferenceKey.equals("pref_guesture_two_fingers_rotate_cw"))) {
                    Workspace.hasTwoFingerRotateAction = true;
                }
            } else {
                // When an action is cleared, each flag follows the stored action of the partner
                // key of the same family (the cleared key itself now holds 0): 0 gives false and
                // anything else gives true. Double tap is always set to false.
                boolean partnerHasAction = true;
                if (this.preferenceKey.equals("pref_guesture_swipe_down")) {
                    if (AppSettings.getSwipeUpAction(this.context) == 0) {
                        partnerHasAction = false;
                    }
                    Workspace.hasSwipeAction = partnerHasAction;
                } else if (this.preferenceKey.equals("pref_guesture_swipe_up")) {
                    if (AppSettings.getSwipeDownAction(this.context) == 0) {
                        partnerHasAction = false;
                    }
                    Workspace.hasSwipeAction = partnerHasAction;
                } else if (this.preferenceKey.equals("pref_guesture_pinch_in")) {
                    if (AppSettings.getPinchOutAction(this.context) == 0) {
                        partnerHasAction = false;
                    }
                    Workspace.hasPinchAction = partnerHasAction;
                } else if (this.preferenceKey.equals("pref_guesture_pinch_out")) {
                    if (AppSettings.getPinchInAction(this.context) == 0) {
                        partnerHasAction = false;
                    }
                    Workspace.hasPinchAction = partnerHasAction;
                } else if (this.preferenceKey.equals("pref_guesture_desktop_double_tap")) {
                    Workspace.hasDoubleTapAction = false;
                } else if (this.preferenceKey.equals("pref_guesture_two_fingers_up")) {
                    if (AppSettings.getTwoFingersDownAction(this.context) == 0) {
                        partnerHasAction = false;
                    }
                    Workspace.hasTwoFingerSwipeAction = partnerHasAction;
                } else if (this.preferenceKey.equals("pref_guesture_two_fingers_down")) {
                    if (AppSettings.getTwoFingersUpAction(this.context) == 0) {
                        partnerHasAction = false;
                    }
                    Workspace.hasTwoFingerSwipeAction = partnerHasAction;
                } else if (this.preferenceKey.equals("pref_guesture_two_fingers_rotate_ccw")) {
                    if (AppSettings.getTwoFingersRotateCwAction(this.context) == 0) {
                        partnerHasAction = false;
                    }
                    Workspace.hasTwoFingerRotateAction = partnerHasAction;
                } else if (this.preferenceKey.equals("pref_guesture_two_fingers_rotate_cw")) {
                    if (AppSettings.getTwoFingersRotateCcwAction(this.context) == 0) {
                        partnerHasAction = false;
                    }
                    Workspace.hasTwoFingerRotateAction = partnerHasAction;
                }
            }
        }
        // Closes the chooser whether or not a key is present.
        finish();
    }
}
