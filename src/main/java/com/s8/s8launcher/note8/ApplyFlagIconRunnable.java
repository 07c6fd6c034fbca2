/*
 * Redraws the icons of shortcuts in one container that match a semicolon-separated component flag,
 * whose first part is a package and second a class. Each child tagged with a ShortcutInfo whose
 * intent component is in that package gets a freshly scaled icon from the icon cache if its class
 * matches, or if the flag is a theme phone or SMS flag and the model gives the component the
 * matching theme type. Views are changed in place, so this belongs on the UI thread.
 */
package com.s8.s8launcher.note8;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.util.BitmapUtils;
import com.s8.s8launcher.note8.util.GestureActions;

/**
 * Runnable for applying flag to icons.
 */
final class ApplyFlagIconRunnable implements Runnable {
    final Launcher launcher;
    final String flag;
    final ViewGroup container;
    final int iconSize;

    ApplyFlagIconRunnable(Launcher launcher, String flag, ViewGroup container, int iconSize) {
        this.launcher = launcher;
        this.flag = flag;
        this.container = container;
        this.iconSize = iconSize;
    }

    @Override
    public final void run() {
        if (flag != null) {
            String[] splits = GestureActions.splitSemicolon(flag);
            // A flag with fewer than two parts is ignored, so nothing changes.
            if (splits.length >= 2) {
                String pkg = splits[0];
                String className = splits[1];
                int count = container.getChildCount();
                for (int i = 0; i < count; i++) {
                    View v = container.getChildAt(i);
                    Object tag = v.getTag();
                    if (tag instanceof ShortcutInfo) {
                        ShortcutInfo info = (ShortcutInfo) tag;
                        Intent intent = info.intent;
                        if (intent != null) {
                            ComponentName cn = intent.getComponent();
                            if (cn != null) {
                                if (cn.getPackageName().equals(pkg)) {
                                    // The type comes from the model's table keyed by the full
                                    // component string; a theme flag then matches any component of
                                    // the package with that type, whatever its class.
                                    String type = launcher.getModel().componentTypes.lookup(cn.toString());
                                    boolean match = false;
                                    if (flag != null) {
                                        if (flag.equals(Launcher.THEME_PHONE_FLAG) && "theme_phone".equals(type)) {
                                            match = true;
                                        } else if (flag.equals(Launcher.THEME_SMS_FLAG) && "theme_sms".equals(type)) {
                                            match = true;
                                        }
                                    }
                                    if (cn.getClassName().equals(className) || match) {
                                        BubbleTextView text = (BubbleTextView) v;
                                        float scale = 1.0F;
                                        // Container -100L gets the desktop icon scale; others keep
                                        // 1.0. Example: desktop scale 1.2 and icon scale 0.9 give
                                        // a bitmap first scaled by 1.2, then sized to iconSize
                                        // with factor 1.08.
                                        if (info.container == -100L) {
                                            scale = AppSettings.getDesktopIconScale(launcher);
                                        }
                                        Bitmap icon = BitmapUtils.scale(info.getIcon(launcher.iconCache), scale);
                                        icon = IconUtils.scaleIcon(launcher, icon, iconSize, scale * AppSettings.getIconScale(launcher));
                                        text.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapIconDrawable(icon), null, null);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
