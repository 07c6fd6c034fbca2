package com.s8.s8launcher.note8;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

/**
 * An item on the home screen: its icon above its label. The tag is the item (ItemInfo).
 */
public class BubbleTextView extends TextView {

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setTextColor(Color.WHITE);
        setShadowLayer(2.0f, 0.0f, 1.0f, 0xaa000000);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        setSingleLine(true);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
    }

    /** An icon waiting for its app (an install in progress) draws as pending. */
    private boolean pending;

    boolean isPending() {
        return pending;
    }

    void setPending(boolean pending, Object unused) {
        this.pending = pending;
        setAlpha(pending ? 0.5f : 1.0f);
    }

    /**
     * The unread badge of the item's app at the top right of its icon: a dot or the count, as the
     * unread-badge setting says (0 off, 1 dot, 2 count).
     */
    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        Object tag = getTag();
        android.content.ComponentName component = tag instanceof AppInfo ? ((AppInfo) tag).componentName
                : tag instanceof ShortcutInfo && ((ShortcutInfo) tag).intent != null ? ((ShortcutInfo) tag).intent.getComponent() : null;
        int style = AppSettings.getInt(getContext(), "pref_unread_badge");
        int count = component == null || style == 0 ? 0 : Launcher.getUnreadCount(getContext(), component);
        if (count <= 0) {
            return;
        }
        Drawable icon = getCompoundDrawables()[1];
        float density = getResources().getDisplayMetrics().density;
        float radius = (style == 1 ? 5 : 9) * density;
        float x = Math.min(getScrollX() + (getWidth() + (icon != null ? icon.getBounds().width() : 0)) / 2f, getScrollX() + getWidth() - radius);
        float y = getScrollY() + getPaddingTop() + radius;
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffe53935);
        canvas.drawCircle(x, y, radius, paint);
        if (style == 2) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(radius * 1.3f);
            paint.setTextAlign(android.graphics.Paint.Align.CENTER);
            canvas.drawText(count > 99 ? "99" : String.valueOf(count), x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    /** Shows the item again after it was edited (title, icon). */
    void applyInfo(ShortcutInfo info, Object unused) {
        applyFromShortcutInfo(info, AppCatalog.getInstance().getIconCache());
    }

    /**
     * Shows the shortcut's icon (from the icon cache) and title, and keeps the shortcut as tag.
     */
    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        Bitmap icon = info.getIcon(iconCache);
        Drawable drawable = null;
        if (icon != null) {
            drawable = new BitmapDrawable(getResources(), icon);
        }
        applySettings(drawable, info.container == -101L);
        setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics()));
        setText(info.title);
        setTag(info);
    }

    /**
     * Shows the icon at the scale and alpha of the settings, those of the dock (hotseat) or of the
     * desktop, and the label at the text scale, shown or not as the labels option says.
     */
    void applySettings(Drawable icon, boolean dock) {
        Context context = getContext();
        if (icon != null) {
            int size = (int) (AppCatalog.getInstance().getGrid().getDeviceProfile().iconSizePx
                    * (dock ? AppSettings.getDockIconScale(context) : AppSettings.getIconScale(context)));
            icon.setBounds(0, 0, size, size);
            icon.setAlpha((int) (255 * AppSettings.getIconAlpha(context)));
        }
        setCompoundDrawables(null, icon, null, null);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f * AppSettings.getTextScale(context));
        showLabel(AppSettings.isLabelShown(context, dock));
    }

    /** A hidden label keeps its text but draws nothing. */
    void showLabel(boolean show) {
        setTextColor(show ? Color.WHITE : Color.TRANSPARENT);
        setShadowLayer(2.0f, 0.0f, 1.0f, show ? 0xaa000000 : 0);
    }
}
