/*
 * Drives one edit of a desktop item's title and icon. showEditDialog builds the dialog and fills
 * it from the ItemInfo or from the last unsaved edit. Tapping the icon leads through
 * showChangeIconChoices to a reset, a gallery crop or a theme icon. That result comes back through
 * applyPickedImage or applyImageBytes into applyIcon, which only updates the dialog and the
 * iconChanged and customIcon state. Nothing is persisted until the OK listener calls
 * updateItemTitle or writes the folder itself; that step writes LauncherModel rows, the
 * ChangeIconStore and the icon caches. The listener classes share state through this object's
 * package-visible fields.
 */
package com.s8.s8launcher.note8;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.s8.s8launcher.note8.desktop.ChangeIconStore;
import com.s8.s8launcher.note8.util.BitmapUtils;
import com.s8.s8launcher.note8.util.DialogUtils;
import com.s8.s8launcher.note8.util.Slog;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑快捷方式的标题和图标
 *
 */
public final class ItemIconEditor {
    Launcher launcher;
    View itemView;
    /**
     * Set on save by comparing the typed title with originalTitle.
     */
    boolean titleChanged;
    /**
     * Set by applyIcon once a new bitmap is shown in the dialog. Nothing in this class clears it,
     * so it stays true across later dialogs for the same editor.
     */
    boolean iconChanged;
    /**
     * Mirrors the dialog checkbox and is cleared by the cancel and OK listeners.
     */
    boolean useDefaultIcon;
    /**
     * Holds the title in the text field when the dialog was built, and is used to detect a rename.
     */
    String originalTitle;

	/**
	 * customTitle and customIcon hold the last unsaved edit so a rebuilt dialog can show it again.
	 * customIcon also stands in for a missing folder bitmap.
	 */
	String customTitle;
	Bitmap customIcon;
	
    ItemInfo info;

    /** 选择图片时保存截图裁剪后生成的图片的文件路径 **/
    String cropImagePath;

    AlertDialog dialog;

    LayoutInflater inflater;
    /**
     * The dialog's image view. Saving copies its drawable, so it must hold a BitmapDrawable
     * whenever an icon is saved.
     */
    ImageView iconView;

    /**
     * 需要编辑的桌面项来自AppCustomize，否则是来自Workspace
     */
    private ContainerType source = ContainerType.WORKSPACE;
    private IconCache iconCache;

    /**
     * 编辑图标的构造方法
     *
     * @param launcher Launcher实例
     * @param itemView 需要编辑的快捷方式的View
     * @param iconCache 图标缓存
     * @param from 编辑项的来源
     */
    public ItemIconEditor(Launcher launcher, View itemView, IconCache iconCache, ContainerType from) {
        this.launcher = launcher;
        this.itemView = itemView;
        this.source = from;
        inflater = (LayoutInflater) this.launcher.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.iconCache = iconCache;
    }

    public final void showEditDialog(ItemInfo info) {
        showEditDialog(info, null);
    }

    /**
     * 重命名标题
     *
     * @param info ItemInfo BubbleTextView的信息
     */
    public final void showEditDialog(ItemInfo info, Bitmap folderIcon) {
        // A folder can only be edited with a bitmap. When none is passed in, a live customIcon
        // from an earlier edit is used; otherwise no dialog opens.
        if (info instanceof FolderInfo && folderIcon == null) {
        	if (this.customIcon != null && !this.customIcon.isRecycled()) {
        		folderIcon = this.customIcon;
        	} else {
        		return;
        	}
        }

        this.info = info;
        AlertDialog.Builder builder = new AlertDialog.Builder(launcher,
                R.style.DefaultDialog);
        builder.setTitle(R.string.dialog_item_edit_caption);

        ViewGroup editWrap = (ViewGroup) inflater.inflate(
                R.layout.dialog_item_rename, null);

        final EditText textField = (EditText) editWrap
                .findViewById(R.id.item_title);
        CheckBox checkBox = (CheckBox)editWrap.findViewById(R.id.set_icon_as_default);

        //从AppCustomize编辑、带图标的文件夹和没有组件的快捷方式不显示设置默认图标选项
        if (source == ContainerType.APPS_CUSTOMIZE || (info instanceof FolderInfo && folderIcon != null)
                || (info instanceof ShortcutInfo && ((ShortcutInfo)info).getIntent().getComponent() == null)) {
            checkBox.setVisibility(View.GONE);
        }
        // The checkbox reflects the current flag even when it is hidden, and its changes flow back
        // through IconCheckListener.
        checkBox.setChecked(useDefaultIcon);
        checkBox.setOnCheckedChangeListener(new IconCheckListener(this));

        iconView = (ImageView) editWrap.findViewById(R.id.item_icon);
        iconView.setOnClickListener(new IconPickClickListener(this, textField));

        if (info instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) info;
            // The last edit is shown only when all three conditions hold: an icon was applied, its
            // bitmap is not recycled, and a title was stored by tapping the icon.
            if (iconChanged && (customIcon != null && !customIcon.isRecycled()) && customTitle != null) {
                // 显示最后一次编辑
            	textField.setText(customTitle);
                iconView.setImageBitmap(customIcon);
            } else {
                // 显示当前icon和label
            	textField.setText(shortcutInfo.title);
                iconView.setImageBitmap(shortcutInfo.getIcon(iconCache));
            }
        } else if (info instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) info;
            if (iconChanged && (customIcon != null && !customIcon.isRecycled()) && customTitle != null) {
                // 显示最后一次编辑
            	textField.setText(customTitle);
                iconView.setImageBitmap(customIcon);
            } else {
                // 显示当前icon和label
                textField.setText(appInfo.title);
                iconView.setImageBitmap(appInfo.iconBitmap);
            }
        } else if (info instanceof FolderInfo) {
            FolderInfo folderInfo = (FolderInfo) info;
            if (folderIcon != null && !folderIcon.isRecycled()) {
                iconView.setImageBitmap(folderIcon);
            }
            textField.setText(folderInfo.title);
        }

        // 取消
        builder.setNegativeButton(
                R.string.cancel,
                new IconResetListener(this));

        // 确定
        builder.setPositiveButton(R.string.ok,
                new IconSaveListener(this, textField));

        // Captured after the field is filled, so it is the title the dialog opened with.
        // IconSaveListener compares against it.
        originalTitle = textField.getText().toString();
        builder.setView(editWrap);
        builder.setOnCancelListener(new IconCancelListener(this));

        dialog = builder.create();

        DialogUtils.showDialog(launcher, dialog);
    }

    /**
     * 弹出修改图标的选择选项
     */
    public final void showChangeIconChoices() {
        AlertDialog.Builder builder = new AlertDialog.Builder(launcher,
                R.style.DefaultDialog);
        builder.setTitle(R.string.change_icon_choice_title);
        // Row order matters: IconChoiceClickListener maps position 0 to reset, 1 to gallery and 2
        // to theme.
        List<String> choices = new ArrayList<String>(3);
        choices.add(launcher.getString(R.string.reset_default_icon));
        choices.add(launcher.getString(R.string.icon_from_gallery));
        choices.add(launcher.getString(R.string.icon_from_theme));
        
        ChoiceAdapter adapter = new ChoiceAdapter(this, launcher, choices);
        
        // A null listener is given here. Taps are handled by the item listener set on the dialog's
        // ListView below, which also dismisses this dialog.
        builder.setAdapter(adapter, null);
        AlertDialog dialog = builder.create();

        DialogUtils.showDialog(launcher,dialog);
        ListView listView = dialog.getListView();
        listView.setOnItemClickListener
        	(new IconChoiceClickListener(this, dialog));
    }

    /**
     * 恢复默认图标，之后结束当前进程
     */
    void resetDefaultIcon() {
        // Shortcut and folder rows are set back to iconType 0. For a shortcut the ChangeIconStore
        // entry is removed too, keyed by its component, or by empty package and class names when
        // the intent names no component. The process is then killed 200 ms later.
        ContentValues values = new ContentValues();

        if (info instanceof ShortcutInfo) {
            String pkgName = "";
            String clsName = "";
            ComponentName componentName = info.getIntent().getComponent();

            values.put("iconType", 0);
            LauncherModel.updateItem(launcher, values, info);

            if (componentName != null) {
                pkgName = componentName.getPackageName();
                clsName = componentName.getClassName();
            }

            ChangeIconStore.getInstance(launcher).removeIcon(pkgName, clsName);
        } else if (info instanceof FolderInfo) {
            values.put("iconType", 0);
            LauncherModel.updateItem(launcher, values, info);
        }

        // 恢复默认图标,kill当前进程,重启重新加载系统默认图标
        new Handler().postDelayed(new ProcessKillRunnable(this), 200);
    }

    /**
     * 更改ItemView的Icon(使用剪切后的裁剪图)
     *
     * @param uri 图片路径
     */
    public final void applyPickedImage(Uri uri) {
        // A null Uri means the result is the crop file written by the gallery flow. Otherwise the
        // file at the Uri's path is decoded, down-sampled to app_icon_size and scaled to launcher
        // size.
        final boolean readPath = uri == null;
        Bitmap bitmap;
        if (readPath) {
            Slog.log("change_icon", "change_icon_04");
            bitmap = BitmapUtils.decodeFile(cropImagePath);
        } else {
            Slog.log("change_icon", "change_icon_01");

            int imgSize = (int) launcher.getResources()
                    .getDimension(R.dimen.app_icon_size);
            bitmap = BitmapUtils.decodeSampledFile(uri.getPath(), imgSize, imgSize);
            if (bitmap != null) {
                Slog.log("change_icon", "change_icon_02");
                bitmap = IconUtils.toLauncherSize(bitmap, launcher);
            } else {
                Slog.log("change_icon", "change_icon_03");
            }
        }

        // If either decode fails, a toast is shown and the dialog is left unchanged. A successful
        // decode is cut to a circle before applyIcon, and a null from toCircle is dropped without
        // notice.
        if (bitmap == null) {
            Slog.log("change_icon", "change_icon_05");
            String tip = launcher.getString(R.string.icon_load_failed);
            Toast.makeText(launcher, tip, Toast.LENGTH_SHORT).show();
        } else {
            bitmap = BitmapUtils.toCircle(bitmap);
            if (bitmap != null) {
                applyIcon(bitmap);
            }
        }
    }

    /**
     * 更改ItemView的Icon
     *
     * @param b 图片的byte数组
     */
    public final void applyImageBytes(byte[] b) {
        // b must be non-null. A failed decode leaves the dialog icon and flags unchanged.
        Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        if (bitmap != null) {
            applyIcon(bitmap);
        }
    }

    /**
     * 在编辑框中显示新图标并记录
     *
     * @param bitmap 需要更改的图标图片
     */
    private void applyIcon(Bitmap bitmap) {
        // Only the three editable item kinds take the bitmap. For any other info nothing changes,
        // not even iconChanged, and nothing is written to storage here.
        if (info instanceof ShortcutInfo || info instanceof AppInfo
                || info instanceof FolderInfo) {
            iconView.setImageBitmap(bitmap);
            iconChanged = true;
            customIcon = bitmap;
        }
    }

    /**
     * 更新ItemView的Title到文件夹或者桌面
     *
     * @param title 改变后的Title
     */
    public final void updateItemTitle(String title) {
        // Nothing happens unless an item is set and at least one of rename, new icon or
        // default-icon flag is pending.
        if (this.info != null && (titleChanged || iconChanged || useDefaultIcon)) {
            Bitmap bitmap = null;
            if (this.info instanceof ShortcutInfo) {
                // 快捷方式的title编辑
                ShortcutInfo shortcutInfo = null;
                // The dialog's bitmap is copied into the shortcut, so the shortcut no longer
                // depends on the dialog's drawable.
                if (iconChanged || useDefaultIcon) {
                    shortcutInfo = (ShortcutInfo) this.info;
                    bitmap = ((BitmapDrawable) iconView.getDrawable()).getBitmap().copy(
                            Bitmap.Config.ARGB_8888, true);
                    shortcutInfo.setIcon(bitmap);
                }

                // The title and the database row are only touched when the edited view is a
                // BubbleTextView. Otherwise only the icon set above changes before the shared
                // cache step.
                if (itemView != null && itemView instanceof BubbleTextView) {
                    this.info.title = title;
                    ((BubbleTextView) itemView).applyInfo((ShortcutInfo) this.info, null);

                    String pkgName = ((ShortcutInfo) this.info).getPackageName();
                    String clsName = ((ShortcutInfo) this.info).getClassName();
                    // userChange comes from ChangeIconStore and decides which columns are written
                    // below.
                    boolean userChange = ChangeIconStore.getInstance(launcher).saveIconPath(pkgName, clsName,title);

                    // A shortcut with no component, which gives empty package and class names,
                    // still gets its write forced in two cases. One is when its data Uri has this
                    // app's package name as scheme or host. The other is the tel scheme; for
                    // example, a renamed tel: shortcut is written even if the store returned
                    // false.
                    if (pkgName.equals("") && clsName.equals("")) {
                    	boolean isAlwaysChange = false;
                    	Intent intent = this.info.getIntent();
                    	Uri uri = intent.getData();
                    	if (uri != null)
                    	{
                    		String scheme = uri.getScheme();
                    		String host = uri.getHost();
                    		if (TextUtils.equals(scheme, launcher.getPackageName()) ||
                    				TextUtils.equals(host, launcher.getPackageName())) {
                    			isAlwaysChange = true;
                    		} else if (TextUtils.equals(scheme, "tel")) {
                    			isAlwaysChange = true;
                    		}
                    	}
                    	
                    	if (isAlwaysChange) {
                    		userChange = true;
                    	}
                    }
                    
                    ContentValues values = new ContentValues();
                    // useDefaultIcon writes the title and the icon regardless of userChange.
                    if ((userChange && titleChanged) || useDefaultIcon) {
                        values.put("title", title);
                    }

                    if ((userChange && iconChanged) || useDefaultIcon) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) iconView.getDrawable();
                        if (bitmapDrawable != null) {
                            Bitmap b = bitmapDrawable.getBitmap().copy(Bitmap.Config.ARGB_8888,
                                    true);
                            // Restoring the default, or editing from the app list, also puts the
                            // copy in ChangeIconStore under the component names.
                            if (useDefaultIcon || source == ContainerType.APPS_CUSTOMIZE) {
                                //恢复系统默认或者编辑的是OA的图标，需要将icon放到缓存机制中
                                ChangeIconStore.saveIcon(b, pkgName, clsName);
                            }

                            byte[] update = ItemInfo.toBytes(b);
                            // A custom icon that encodes is stored on the row as iconType 1 with
                            // the blob. A default request or a failed encode writes iconType 0 to
                            // this row and to every workspace view for the same intent; views
                            // whose tag is not a ShortcutInfo are skipped by the catch.
                            if (!useDefaultIcon && update != null) {
                                values.put("iconType", 1);
                                values.put("icon", update);
                            } else {
                                values.put("iconType", 0);

                                List<View> list = Launcher
                                        .getCurrentWorkspace()
                                        .findViewsForIntent(this.info.getIntent());
                                for (int i = 0; i < list.size(); i++) {
                                    try {
                                        View view = list.get(i);
                                        ShortcutInfo shortcut = (ShortcutInfo) view.getTag();
                                        LauncherModel.updateItem(launcher, values, shortcut);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }

                    LauncherModel.updateItem(launcher, values, this.info);

                    if(((BubbleTextView) itemView).isPending()){
                        ((BubbleTextView) itemView).setPending(false, null);
                    }
                }
            } else if (this.info instanceof AppInfo) {
                // bitmap stays null unless the icon changed or the default is requested. It is
                // reused below for the cache and workspace updates.
                if (iconChanged || useDefaultIcon) {
                    bitmap = ((BitmapDrawable) iconView.getDrawable()).getBitmap()
                            .copy(Bitmap.Config.ARGB_8888, true);
                }
                updateAppTitle(((AppInfo) this.info).componentName.getPackageName(),
                        ((AppInfo) this.info).componentName.getClassName(),
                        title);
            }

            ComponentName componentName = this.info.getIntent().getComponent();
            //恢复默认图标或编辑应用时，更新缓存和桌面上对应的图标
            if ((useDefaultIcon && this.info instanceof ShortcutInfo)
                    || this.info instanceof AppInfo) {
                // The IconCache entry is overwritten with bitmap, which is null when only an app's
                // title changed.
                this.iconCache.cacheIcon(componentName, bitmap, title);

                List<View> list = Launcher
                        .getCurrentWorkspace()
                        .findViewsForIntent(this.info.getIntent());
                // Every workspace view for the same intent gets the new title. The icon is rebuilt
                // only when bitmap is non-null, using drawable style 3 for container -101 and 1
                // elsewhere. The drawable padding is half the gap between cell height and icon
                // size; for example, cellHeight 120 and iconSizePx 80 give 20.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null && list.get(i) instanceof BubbleTextView) {
                        BubbleTextView bubble = (BubbleTextView) list.get(i);
                        ShortcutInfo shortcut = (ShortcutInfo) bubble.getTag();
                        if (shortcut != null) {
                            if (bitmap != null) {
                                DeviceProfile grid = AppCatalog.getInstance().getGrid().getDeviceProfile();
                                if (shortcut.container == -101L) {
                                    bubble.setCompoundDrawables(
                                            null,
                                            IconUtils.buildDrawable(
                                                    bubble.getContext(), bitmap,
                                                    3),
                                            null, null);
                                } else {
                                    bubble.setCompoundDrawables(
                                            null,
                                            IconUtils.buildDrawable(
                                                    bubble.getContext(), bitmap,
                                                    1),
                                            null, null);
                                }
                                bubble.setCompoundDrawablePadding(
                                        (int) ((grid.cellHeight - grid.iconSizePx) / 2.0f));
                                shortcut.setIcon(bitmap);
                            }
                            bubble.setText(title);
                        }
                    }
                }
            }

            //用户主动更换图标需要清掉图标的cache
            if (useDefaultIcon || source == ContainerType.APPS_CUSTOMIZE) {
                // The launcher's icon manager cache gets the same entry, and the workspace is
                // invalidated so it redraws.
                launcher.getIconManager().cacheIcon(componentName, bitmap, title);
                launcher.invalidateWorkspace();
            }
        }
    }

    /**
     * 更新AppInfo的Title到数据库
     *
     * @param pkgName 程序包名
     * @param clsName 类名
     * @param newName 程序新名
     */
    private void updateAppTitle(String pkgName, String clsName, String newName) {
        // The store's answer is overridden to false when both names are empty. An app with no
        // component therefore gets no icon saved unless useDefaultIcon is set.
        boolean userChange = ChangeIconStore.getInstance(launcher).saveIconPath(pkgName, clsName,
                newName);

        if (pkgName.equals("") && clsName.equals("")) {
        	userChange = false;
        }
        
        ContentValues values = new ContentValues();
        // The icon goes to ChangeIconStore only. Each matching workspace row gets iconType 0 and
        // no blob, and views whose tag is not a ShortcutInfo are skipped by the catch.
        if ((userChange && iconChanged) || useDefaultIcon) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) iconView.getDrawable();

            if (bitmapDrawable != null) {
                Bitmap bitmap = bitmapDrawable.getBitmap()
                        .copy(Bitmap.Config.ARGB_8888, true);
                ChangeIconStore.saveIcon(bitmap, pkgName, clsName);

                values.put("iconType", 0);
                List<View> list = Launcher.getCurrentWorkspace()
                        .findViewsForIntent(this.info.getIntent());
                for (int i = 0; i < list.size(); i++) {
                    try {
                        View view = list.get(i);
                        ShortcutInfo shortcut = (ShortcutInfo) view.getTag();
                        LauncherModel.updateItem(launcher, values, shortcut);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public final void refreshEditDialog() {
        // Only a dialog still on screen is rebuilt. It is closed and reopened for the same info
        // without a folder bitmap, so a folder relies on customIcon, or no dialog reopens.
        if (dialog != null && dialog.isShowing()) {
            DialogUtils.dismissDialog(dialog);
            dialog = null;
            showEditDialog(info);
        }
    }
}
