/*
 * Builds a folder's view in code. A square frame holds a drawn preview of the first apps, with an
 * optional custom icon laid over it, and a one-line title sits below. Icon size, alpha and label
 * come from AppSettings. The values used depend on whether the folder's container is the dock
 * (-101) or the drawer (-200), and settings apply only when the view is built. makePreview draws
 * the background shape and the app icons for the chosen folder style into a fresh bitmap.
 */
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
        // The size, alpha and label of the settings, those of the dock in the hotseat; in the drawer
        // its icon scale and no alpha.
        boolean dock = info.container == -101L;
        boolean drawer = info.container == -200L;
        // The cast truncates: an iconSizePx of 48 with a scale of 1.2 gives 57 px, not 58.
        int size = (int) (AppCatalog.getInstance().getGrid().getDeviceProfile().iconSizePx * (dock ? AppSettings.getDockIconScale(context)
                : drawer ? AppSettings.getDrawerIconScale(context) : AppSettings.getIconScale(context)));
        // The preview of the apps (R.id.icon), with the custom icon of the edit dialog over it
        // (folder_grid_icon).
        android.widget.FrameLayout iconFrame = new android.widget.FrameLayout(context);
        ImageView previewView = new ImageView(context);
        previewView.setId(R.id.icon);
        previewView.setImageBitmap(makePreview(info, iconCache, size,
                com.s8.s8launcher.note8.setting.appearance.AppSettings.getInt(context, "pref_folder_style")));
        iconFrame.addView(previewView, new android.widget.FrameLayout.LayoutParams(size, size));
        iconView = new ImageView(context);
        iconView.setId(R.id.folder_grid_icon);
        if (info.useCustomIcon && info.customIcon != null) {
            iconView.setImageBitmap(info.customIcon);
            // INVISIBLE, not GONE, so the preview still holds its place under the custom icon.
            previewView.setVisibility(INVISIBLE);
        }
        iconFrame.addView(iconView, new android.widget.FrameLayout.LayoutParams(size, size));
        // Alpha applies to the whole frame, so the preview and the custom icon fade together.
        iconFrame.setAlpha(drawer ? 1.0f : AppSettings.getIconAlpha(context));
        addView(iconFrame, new LayoutParams(size, size));
        titleView = new TextView(context);
        boolean label = drawer ? AppSettings.isDrawerLabelShown(context) : AppSettings.isLabelShown(context, dock);
        // A hidden label is only made transparent, with no shadow, so the view keeps the same
        // height whether or not the label shows.
        titleView.setTextColor(label ? Color.WHITE : Color.TRANSPARENT);
        titleView.setShadowLayer(2.0f, 0.0f, 1.0f, label ? 0xaa000000 : 0);
        // A text scale of 1.5 gives 18 sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f * AppSettings.getTextScale(context));
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setTitle(info.title);
        // The tag is the same FolderInfo object as info.
        setTag(info);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The folder style's shape (pref_folder_style: 0 circle, 1 square, 2 grid) with the
     * icons of the first apps of the folder: four, two by two, or for the grid nine, three by three.
     */
    private static Bitmap makePreview(FolderInfo info, IconCache iconCache, int size, int style) {
        // The bitmap is transparent outside the rounded background.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x66ffffff);
        // Any style value other than 0, 1 or 2 gets square corners and a two-by-two layout, the
        // same as style 1 but with no rounding.
        float corner = style == 0 ? size / 2.0f : style == 1 ? size / 6.0f : 0;
        canvas.drawRoundRect(new RectF(0, 0, size, size), corner, corner, paint);
        int per = style == 2 ? 3 : 2;
        // the circle keeps its icons inside it
        int start = style == 0 ? size / 7 : 0;
        // For size 96 and style 0: start is 13, cell (96 − 26) / 2 = 35, and pad 5. Icon 3 then
        // fills left 53, top 53, at 25 × 25 px. For style 2 at the same size: start is 0, cell 32,
        // pad 5, and each icon is 22 px.
        int cell = (size - 2 * start) / per;
        int pad = cell / 6;
        // A folder with fewer apps than slots leaves the remaining slots empty.
        for (int i = 0; i < info.contents.size() && i < per * per; i++) {
            Bitmap icon = info.contents.get(i).getIcon(iconCache);
            if (icon == null) {
                // An app without an icon keeps its slot empty, and the apps after it stay in their
                // own slots.
                continue;
            }
            int left = start + (i % per) * cell + pad;
            int top = start + (i / per) * cell + pad;
            // A null source rectangle scales the whole icon into the slot, whatever the icon's own
            // size.
            canvas.drawBitmap(icon, null, new RectF(left, top, left + cell - 2 * pad, top + cell - 2 * pad), null);
        }
        return bitmap;
    }
}
