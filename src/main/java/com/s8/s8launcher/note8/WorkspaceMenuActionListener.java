/*
 * Carries out the action chosen from a workspace item's menu. First it reads the package name from
 * info, depending on whether info is an app, a shortcut or a component item. The app details,
 * uninstall and share actions need that package name. The remaining actions remove the item, open
 * a resize frame, show an edit dialog, or set up a gesture. Each call combines the info and view
 * fixed at construction with the view and DragObject passed to it.
 */
package com.s8.s8launcher.note8;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.widget.ItemActionListener;

final class WorkspaceMenuActionListener implements ItemActionListener {
    final Workspace workspace;
    final ItemInfo info;
    final View view;

    WorkspaceMenuActionListener(Workspace ws, ItemInfo itemInfo, View v) {
        workspace = ws;
        info = itemInfo;
        view = v;
    }

    @Override
    public void onItemAction(int actionType, View v, Object item) {
        DragObject dragObj;

        String packageName = null;
        // item must be a DragObject or this cast throws. Only the remove action uses it.
        dragObj = (DragObject) item;

        // Any exception while reading the package leaves packageName null. Actions 101, 103 and
        // 106 then do nothing.
        try {
            // Any info type other than these three also leaves packageName null.
            if (info instanceof AppInfo) {
                AppInfo appInfo = (AppInfo) info;
                packageName = appInfo.componentName.getPackageName();
            } else if (info instanceof ShortcutInfo) {
                packageName = ((ShortcutInfo) info).getPackageName();
            } else if (info instanceof ComponentItemInfo) {
                packageName = ((ComponentItemInfo) info).componentName.getPackageName();
            }

        } catch (Exception ignore) {
        }

        switch (actionType) {
            // Action 101 opens the system app details screen for the package.
            case 101: {
                if (packageName != null) {
                    Intent intent = new Intent();
                    final int apiLevel = Build.VERSION.SDK_INT;
                    // From Gingerbread onward, the public details action is used with a package:
                    // URI. Older platforms get an explicit settings component, with the package
                    // placed in two extras.
                    if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", packageName, null);
                        intent.setData(uri);
                    } else {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setComponent(new ComponentName("com.android.settings",
                                "com.android.settings.InstalledAppDetails"));
                        intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
                        intent.putExtra("pkg", packageName);
                    }
                    // NEW_TASK is added so the settings screen can be started from the launcher's
                    // context in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    IntentHelper.startActivitySafely(Workspace.launcher, intent);
                }
                break;
            }

            // Action 102 removes the item. The view is first detached from its cell layout and
            // unregistered as a drop target, and only then are its records deleted.
            case 102: {

                // When no parent cell layout is found, the view stays attached, but the delete
                // steps below still run.
                CellLayout cellLayout = workspace.getParentCellLayoutForView(v);
                if (cellLayout != null) {
                    cellLayout.removeView(v);
                }

                if (v instanceof DropTarget) {
                    workspace.dragController.removeDropTarget((DropTarget) v);
                }

                Launcher launcher = Workspace.launcher;
                // The info given at construction takes precedence. The DragObject's dragInfo is
                // used only when info is null.
                ItemInfo itemInfo = info != null ? info : (ItemInfo) dragObj.dragInfo;
                // The DeleteDropTarget checks on the drag object choose one of three delete paths.
                // If none of them matches, only the view is removed.
                if (DeleteDropTarget.isWorkspaceItem(dragObj)) {
                    LauncherModel.deleteItemFromDatabase(launcher, itemInfo);
                } else if (DeleteDropTarget.isWorkspaceFolder(dragObj)) {
                    FolderInfo folderInfo = (FolderInfo) itemInfo;
                    Launcher.removeFolder(folderInfo);
                    LauncherModel.deleteFolderContentsFromDatabase(launcher, folderInfo);
                } else if (DeleteDropTarget.isWorkspaceWidget(dragObj)) {
                    // For a widget, the launcher drops it first and its database row is deleted
                    // next. An AppWidgetDeleteThread is then started with the host and the widget
                    // info, but only when a host exists.
                    launcher.removeAppWidget((ItemData) itemInfo);
                    LauncherModel.deleteItemFromDatabase(launcher, itemInfo);

                    ItemData widgetInfo = (ItemData) itemInfo;
                    final LauncherAppWidgetHost launcherAppWidgetHostView = launcher.getAppWidgetHost();
                    if (launcherAppWidgetHostView != null) {
                        new AppWidgetDeleteThread("deleteAppWidgetId", launcherAppWidgetHostView, widgetInfo).start();
                    }
                }
                break;
            }

            // Action 103 starts the system uninstall flow with a URI made of "package:" followed
            // by the package name.
            case 103: {
                if (packageName != null) {
                    Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
                    IntentHelper.startActivitySafely(Workspace.launcher, intent);
                }
                break;
            }

            // Action 104 adds a resize frame on the drag layer for the current drop layout. A view
            // that is neither of these two types gets no frame.
            case 104: {
                if (v instanceof AppWidgetView) {
                    AppWidgetView dragViewItem = (AppWidgetView) v;
                    Workspace.launcher.getDragLayer().addResizeFrame(dragViewItem, workspace.getCurrentDropLayout());
                }
                if (v instanceof DragFrameLayout) {
                    DragFrameLayout dragFrameLayout = (DragFrameLayout) v;
                    Workspace.launcher.getDragLayer().addResizeFrame(dragFrameLayout, workspace.getCurrentDropLayout());
                }

                break;
            }

            case 105: {
                Bitmap b = null;

                // Action 105 edits the item. Type 2 is cast to FolderInfo and needs a bitmap
                // before its dialog can open. Every other type opens the plain edit dialog without
                // one.
                if (info.itemType == 2) {
                    FolderInfo folder = (FolderInfo) info;
                    // A folder set to use a custom icon takes that bitmap as it is. If the custom
                    // icon is null, b stays null and no dialog is shown.
                    if (folder.useCustomIcon) {
                        if (folder.customIcon != null) {
                            b = folder.customIcon;
                        }

                    } else {
                        Drawable d;
                        // The grid size setting chooses the layout drawable: 1 gives layout_5_4, 2
                        // gives layout_4_5, 3 gives layout_5_5, 4 gives layout_3_3, and any other
                        // value gives layout_4_4.
                        switch (AppSettings.getGridSize(Workspace.launcher)) {
                            case 1:
                                d = Workspace.launcher.getResources().getDrawable(R.drawable.layout_5_4);
                                break;
                            case 2:
                                d = Workspace.launcher.getResources().getDrawable(R.drawable.layout_4_5);
                                break;
                            case 3:
                                d = Workspace.launcher.getResources().getDrawable(R.drawable.layout_5_5);
                                break;
                            case 4:
                                d = Workspace.launcher.getResources().getDrawable(R.drawable.layout_3_3);
                                break;
                            default:
                                d = Workspace.launcher.getResources().getDrawable(R.drawable.layout_4_4);
                                break;
                        }
                        // Both this drawable and the folder's icon drawable are cast to
                        // BitmapDrawable to reach their bitmaps.
                        if (d != null)
                            b = ((BitmapDrawable) d).getBitmap();

                        // Load Foreground Icon for folder
                        ImageView iv = (ImageView) view.findViewById(R.id.icon);
                        Drawable iconDrawable = iv.getDrawable();
                        if (iconDrawable != null) {
                            Bitmap iconBitmap = ((BitmapDrawable) iconDrawable).getBitmap();
                            // The composite is a new bitmap with the size and config of the
                            // folder's current icon. The icon is drawn first with an identity
                            // matrix, the layout bitmap is drawn over it at the top-left corner,
                            // and the result replaces b.
                            Bitmap mixed = Bitmap.createBitmap(iconBitmap.getWidth(), iconBitmap.getHeight(), iconBitmap.getConfig());
                            Canvas canvas = new Canvas(mixed);
                            canvas.drawBitmap(iconBitmap, new Matrix(), null);
                            canvas.drawBitmap(b, 0, 0, null);

                            b = mixed;
                        }
                    }
                    // Show Folder Edit Dialog
                    if (b != null && !b.isRecycled()) {
                        // When the bitmap is null or recycled, no folder dialog is shown.
                        Workspace.launcher.getItemEditor(view, ContainerType.WORKSPACE).showEditDialog(info, b);
                    }
                } else {
                    // Show Item Edit Dialog
                    Workspace.launcher.getItemEditor(view, ContainerType.WORKSPACE).showEditDialog(info);
                }
                break;
            }
            // Action 106 shares the app as plain text through a chooser. A title is found only for
            // apps and shortcuts. For a component item, appName stays null, and String.format
            // prints it as "null".
            case 106: {
                if (packageName != null) {
                    String appName = null;
                    if (info instanceof AppInfo) {
                        appName = ((AppInfo) info).title;
                    } else if (info instanceof ShortcutInfo) {
                        appName = ((ShortcutInfo) info).title;
                    }

                    // Handle Share
                    Context c = Workspace.launcher;
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, c.getString(R.string.app_shared_subject));
                    // The format string receives the app name first and the package name second.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(c.getString(R.string.app_shared_format), appName, packageName));
                    Intent i = Intent.createChooser(sendIntent, c.getString(R.string.app_shared_title));
                    IntentHelper.startActivitySafely(c, i);

                }
                break;
            }
            // Action 107 sets up a gesture for the item. When AdUtils.hasProKey reports no key,
            // the store page for the key package opens instead. Otherwise a new GestureItemInfo
            // replaces the launcher's gestureItem and is shown, and CleanupRunnable later hides
            // and releases it.
            case 107: {
                if (!AdUtils.hasProKey(Workspace.launcher, "com.s8.s8launcher.note8.prokey", "com.s8.s8launcher.note8.PREMIUN_KEY")) {
                    AdUtils.openStore(Workspace.launcher, "com.s8.s8launcher.note8.prokey");
                } else {
                    Workspace.launcher.gestureItem = new GestureItemInfo(Workspace.launcher, info);
                    Workspace.launcher.gestureItem.show();
                }
                break;
            }
            // Any unknown action code is ignored.
            default:
                break;
        }

    }

}
