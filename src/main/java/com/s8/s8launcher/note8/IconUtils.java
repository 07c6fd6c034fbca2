/*
 * Static helpers that size bitmaps and drawables for launcher icons, add a corner badge or a round
 * crop, and start or test intents. They use three different sizes: the platform's app_icon_size
 * for drawn icons, the app's own app_icon_size dimension in toLauncherSize, and the device
 * profile's iconSizePx in buildDrawable.
 */
package com.s8.s8launcher.note8;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.s8.s8launcher.note8.util.BitmapUtils;

/** Icon drawing helpers. */
public final class IconUtils {
    private IconUtils() {
    }

    /** Draws icon into a square bitmap of the launcher icon size. */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        // The platform dimension, not the device-profile size that buildDrawable uses.
        int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds cover the whole square, so a drawable of any intrinsic size is stretched to
        // fill it.
        icon.setBounds(0, 0, size, size);
        icon.draw(canvas);
        return bitmap;
    }

    /** The icon with the "new" badge (a red dot) in its top right corner; for ad icons. */
    public static Bitmap addBadge(Context context, Bitmap icon) {
        // The badge is drawn on a mutable copy; the bitmap passed in is left untouched.
        Bitmap bitmap = icon.copy(Bitmap.Config.ARGB_8888, true);
        Drawable badge = context.getResources().getDrawable(R.drawable.badge_new);
        // The badge is a quarter of the width and at least 1 px: a 96 px icon gets a 24 px badge
        // with bounds left 72, top 0, right 96, bottom 24.
        int size = Math.max(1, bitmap.getWidth() / 4);
        badge.setBounds(bitmap.getWidth() - size, 0, bitmap.getWidth(), size);
        badge.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The bitmap as an icon drawable at the launcher's icon size (mode 1 desktop, 3 hotseat: both
     * the same size here).
     */
    public static Drawable buildDrawable(Context context, Bitmap bitmap, int mode) {
        Drawable d = new android.graphics.drawable.BitmapDrawable(context.getResources(), bitmap);
        // mode is not read; every drawable gets the same square bounds.
        int size = AppCatalog.getInstance().getGrid().getDeviceProfile().iconSizePx;
        d.setBounds(0, 0, size, size);
        return d;
    }

    /** The picture scaled to the launcher's icon size. */
    public static Bitmap toLauncherSize(Bitmap bitmap, Launcher launcher) {
        int size = launcher.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /** Starts the picker; when none is there, says so. */
    public static void startActivityForResult(Launcher launcher, android.content.Intent intent, int requestCode) {
        try {
            launcher.startActivityForResult(intent, requestCode);
        } catch (android.content.ActivityNotFoundException e) {
            android.widget.Toast.makeText(launcher, R.string.activity_not_found, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** Whether some activity answers the intent; one that names nothing has none. */
    public static boolean isIntentAvailable(Context context, android.content.Intent intent) {
        // An intent with neither a component nor an action returns false before any query is made.
        if (intent.getComponent() == null && intent.getAction() == null) {
            return false;
        }
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * A flag icon of an applied theme: the icon drawn at the launcher's icon size times
     * scale (ApplyFlagIconRunnable).
     */
    public static Bitmap scaleIcon(Launcher launcher, Bitmap icon, int size, float scale) {
        // The size is rounded and kept at least 1 px. Size 48 at scale 1.5 gives 72, and at scale
        // 0.01 it gives 1 instead of 0, which createScaledBitmap would refuse.
        int px = Math.max(1, Math.round(size * scale));
        return Bitmap.createScaledBitmap(icon, px, px, true);
    }

    /** The icon cut to a circle (round ad icons). */
    public static Bitmap applyRound(Context context, Bitmap icon) {
        return BitmapUtils.toCircle(icon);
    }
}
