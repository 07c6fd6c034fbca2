/*
 * Loads a theme's component-to-icon-name map through ThemeIcons and answers lookups against it.
 * load replaces the whole map on every call, so lookups always reflect the most recent theme
 * loaded.
 */
package com.s8.s8launcher.note8;

import android.content.Context;

import com.s8.s8launcher.note8.theme.ThemeIcons;

import java.util.HashMap;

/**
 * The applied theme's icon names by component: its appfilter maps "ComponentInfo{pkg/cls}" to a
 * drawable name (theme_phone, theme_sms, ...). "default", "native" and themes without one map
 * nothing.
 */
class ComponentTypes {
    private HashMap types = new HashMap();

    void load(Context context, String themePackage) {
        ThemeIcons icons = new ThemeIcons(true);
        try {
            icons.load(context, themePackage);
            types = icons.getIconMap();
        } catch (Exception e) {
            types = new HashMap();
        }
    }

    /**
     * Returns null for a component the theme does not name; the key must be in the exact
     * "ComponentInfo{pkg/cls}" form.
     */
    String lookup(String component) {
        return (String) types.get(component);
    }
}
