package com.s8.s8launcher.note8;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.slidingmenu.BaseActivity;
import com.s.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

/**
 * The home screen (the HOME activity): the desktop pages and the hotseat row, with the sidebar of
 * BaseActivity behind them. It shows the model's desktop items and follows the model's changes
 * (AdListener).
 */
public class Launcher extends BaseActivity implements AdListener, View.OnClickListener {
    public static Workspace workspace;

    LauncherModel model;
    IconCache iconCache;
    DragLayer mainLayout;
    CellLayout hotseat;
    final Handler handler = new Handler();
    private ScreenStateReceiver screenStateReceiver;

    boolean userPresent = true;
    ItemInfo pendingAddInfo = new ItemInfo();
    View pendingAddView;
    boolean[] screenOffResetFlags = new boolean[1];

    public Launcher() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        mainLayout = (DragLayer) findViewById(R.id.drag_layer);
        workspace = (Workspace) findViewById(R.id.workspace);
        hotseat = (CellLayout) findViewById(R.id.hotseat);
        AppCatalog catalog = AppCatalog.getInstance();
        DeviceProfile grid = catalog.getGrid().getDeviceProfile();
        workspace.countX = grid.numColumns;
        workspace.countY = grid.numRows;
        hotseat.setGridSize(grid.numHotseatIcons, 1);
        setupAllAppsButton();

        model = catalog.getModel();
        iconCache = catalog.getIconCache();
        model.initialize(this);
        model.startLoader(this);
        bindWorkspace();

        screenStateReceiver = new ScreenStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenStateReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenStateReceiver);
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
        return Z();
    }

    /**
     * The middle cell of the hotseat opens all apps; the drawer is not there yet, so it is only a
     * labelled button.
     */
    private void setupAllAppsButton() {
        BubbleTextView button = new BubbleTextView(this);
        button.setId(R.id.all_apps_button);
        button.setText(R.string.action_all_apps);
        button.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.action_all_apps), null, null);
        hotseat.addViewToCell(button, 2, 0, 1, 1);
    }

    /**
     * One page per saved screen id, then every desktop and hotseat item of the model.
     */
    private void bindWorkspace() {
        ArrayList<Long> screens = new ArrayList<Long>(LauncherModel.workspaceScreens);
        for (Long screenId : screens) {
            workspace.insertNewScreen(screenId.longValue());
        }
        if (screens.isEmpty()) {
            // A first start has no saved page: one empty page is made and saved.
            screens.add(Long.valueOf(AppCatalog.getLauncherProvider().generateNewScreenId()));
            model.updateScreenOrder(this, screens);
            workspace.insertNewScreen(screens.get(0).longValue());
        }
        for (Object item : new ArrayList<Object>(LauncherModel.workspaceItems)) {
            bindItem((ItemInfo) item);
        }
    }

    private void bindItem(ItemInfo item) {
        View view;
        if (item instanceof ShortcutInfo) {
            BubbleTextView bubble = new BubbleTextView(this);
            bubble.applyFromShortcutInfo((ShortcutInfo) item, iconCache);
            view = bubble;
        } else if (item instanceof FolderInfo) {
            view = new FolderIcon(this, (FolderInfo) item, iconCache);
        } else {
            return;
        }
        view.setOnClickListener(this);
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
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            Intent intent = new Intent(((ShortcutInfo) tag).intent);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The item views of the desktop pages and the hotseat.
     */
    private ArrayList<View> getItemViews() {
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

    private static void removeView(View view) {
        ((ViewGroup) view.getParent()).removeView(view);
    }

    // ---- AdListener: the model's changes ----

    /**
     * New apps were placed: adds the new pages, then the items. The added apps (last list) are
     * for the all-apps list.
     */
    @Override
    public void updateAll(ArrayList newScreenIds, ArrayList otherItems, ArrayList lastScreenItems, ArrayList pendingIds) {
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
                if (matches((ShortcutInfo) tag, pkgNames, apps, isRemove)) {
                    removeView(view);
                }
            } else if (tag instanceof FolderInfo) {
                FolderInfo folder = (FolderInfo) tag;
                boolean changed = false;
                for (int i = folder.contents.size() - 1; i >= 0; i--) {
                    if (matches(folder.contents.get(i), pkgNames, apps, isRemove)) {
                        folder.contents.remove(i);
                        changed = true;
                    }
                }
                if (changed) {
                    replaceFolderIcon((FolderIcon) view);
                }
            }
        }
    }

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
        FolderIcon icon = new FolderIcon(this, old.info, iconCache);
        icon.setOnClickListener(this);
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
        handler.post(runnable);
    }

    // ---- screen off / user present (ScreenStateReceiver) ----

    /**
     * The user came or went. Nothing on the home screen runs only while the user is there yet
     * (widget auto-advance comes with widgets).
     */
    void updateUserPresence() {
    }

    /**
     * Drops an item that was being added when the screen went off.
     */
    void cancelPendingAdd() {
        if (pendingAddView.getParent() != null) {
            removeView(pendingAddView);
        }
        pendingAddView = null;
        pendingAddInfo = new ItemInfo();
    }
}
