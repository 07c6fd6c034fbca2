package com.s8.s8launcher.note8;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

/**
 * A folder on the home screen: a preview of its first four apps above its title. The tag is the
 * FolderInfo.
 */
public class FolderIcon extends LinearLayout {
    final FolderInfo info;
    final ImageView iconView;
    final TextView titleView;

    public FolderIcon(Context context, FolderInfo info, IconCache iconCache) {
        super(context);
        this.info = info;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The size, alpha and label of the settings, those of the dock in the hotseat.
        boolean dock = info.container == -101L;
        int size = (int) (AppCatalog.getInstance().getGrid().getDeviceProfile().iconSizePx
                * (dock ? AppSettings.getDockIconScale(context) : AppSettings.getIconScale(context)));
        // The preview of the apps (R.id.icon), with the custom icon of the edit dialog over it
        // (folder_grid_icon).
        android.widget.FrameLayout iconFrame = new android.widget.FrameLayout(context);
        ImageView previewView = new ImageView(context);
        previewView.setId(R.id.icon);
        previewView.setImageBitmap(makePreview(info, iconCache, size));
        iconFrame.addView(previewView, new android.widget.FrameLayout.LayoutParams(size, size));
        iconView = new ImageView(context);
        iconView.setId(R.id.folder_grid_icon);
        if (info.useCustomIcon && info.customIcon != null) {
            iconView.setImageBitmap(info.customIcon);
            previewView.setVisibility(INVISIBLE);
        }
        iconFrame.addView(iconView, new android.widget.FrameLayout.LayoutParams(size, size));
        iconFrame.setAlpha(AppSettings.getIconAlpha(context));
        addView(iconFrame, new LayoutParams(size, size));
        titleView = new TextView(context);
        boolean label = AppSettings.isLabelShown(context, dock);
        titleView.setTextColor(label ? Color.WHITE : Color.TRANSPARENT);
        titleView.setShadowLayer(2.0f, 0.0f, 1.0f, label ? 0xaa000000 : 0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f * AppSettings.getTextScale(context));
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setTitle(info.title);
        setTag(info);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * A rounded square with the icons of the first four apps of the folder, two by two.
     */
    private static Bitmap makePreview(FolderInfo info, IconCache iconCache, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x66ffffff);
        canvas.drawRoundRect(new RectF(0, 0, size, size), size / 6.0f, size / 6.0f, paint);
        int cell = size / 2;
        int pad = size / 12;
        for (int i = 0; i < info.contents.size() && i < 4; i++) {
            Bitmap icon = info.contents.get(i).getIcon(iconCache);
            if (icon == null) {
                continue;
            }
            int left = (i % 2) * cell + pad;
            int top = (i / 2) * cell + pad;
            canvas.drawBitmap(icon, null, new RectF(left, top, left + cell - 2 * pad, top + cell - 2 * pad), null);
        }
        return bitmap;
    }
}
