/*
 * Lists the fonts the user can pick and loads them as Typefaces, with three static caches guarded
 * by the class lock: the font sources, the font list of each source, and the loaded typefaces
 * keyed by package, font and style. getFontPackages scans installed non-system apps and fills
 * fontLists for those whose assets hold .ttf or .otf files. getFonts returns the fonts of one
 * source, and loadTypeface turns one entry into a Typeface. getTypeface and getTypefaceStyle parse
 * the saved preference string and go through loadTypeface, while reset clears all caches so the
 * next calls scan again.
 */
package com.s8.s8launcher.note8.font;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The fonts the user can pick: the system families and the files in /system/fonts (package
 * "system"), plus installed apps whose assets hold fonts (font packages). The chosen font is the
 * value of the font list preference, read back through getTypeface/getTypefaceStyle.
 */
public final class FontHelper {
    private static final String SYSTEM_PACKAGE = "system";
    private static final String SYSTEM_LABEL = "System";
    private static final String SYSTEM_FONTS_DIR = "/system/fonts";

    /**
     * Null until the first getFontPackages scan; reset sets it back to null.
     */
    private static String[][] fontPackages;
    /**
     * Font lists by package name. The package scan fills this too, so getFonts usually returns
     * scan results without reading the assets again.
     */
    private static final HashMap<String, String[][]> fontLists = new HashMap<String, String[][]>();
    /**
     * Typefaces keyed "package;font;style". A failed load is stored as null, so that null is
     * returned from the cache until reset.
     */
    private static final HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

    private FontHelper() {
    }

    /** Forgets the cached packages, font lists and typefaces. */
    public static synchronized void reset() {
        fontPackages = null;
        fontLists.clear();
        typefaces.clear();
    }

    /** {packageName, label} of every font source, the system first. */
    public static synchronized String[][] getFontPackages(Context context) {
        // The cached array is returned as is, so all callers share the same array.
        if (fontPackages != null) {
            return fontPackages;
        }
        List<String[]> list = new ArrayList<String[]>();
        list.add(new String[]{SYSTEM_PACKAGE, SYSTEM_LABEL});
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        for (ApplicationInfo app : apps) {
            // System apps are skipped, so only user-installed apps can become font packages; the
            // "system" entry stands for the built-in fonts.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            try {
                AssetManager assets = pm.getResourcesForApplication(app).getAssets();
                String[][] fonts = listAssetFonts(assets);
                if (fonts.length > 0) {
                    fontLists.put(app.packageName, fonts);
                    list.add(new String[]{app.packageName, String.valueOf(pm.getApplicationLabel(app))});
                }
            } catch (Exception e) {
            }
        }
        fontPackages = list.toArray(new String[list.size()][]);
        return fontPackages;
    }

    /** {fontName, label} of the fonts of one package; for the system a family name or a file path. */
    public static synchronized String[][] getFonts(Context context, String packageName) {
        String[][] fonts = fontLists.get(packageName);
        if (fonts != null) {
            return fonts;
        }
        // The system list puts the three families first, then the .ttf and .otf files of
        // /system/fonts in sorted order, with the full path as the name. Example:
        // "Roboto-Regular.ttf" becomes {"/system/fonts/Roboto-Regular.ttf", "Roboto-Regular"}.
        if (SYSTEM_PACKAGE.equals(packageName)) {
            List<String[]> list = new ArrayList<String[]>();
            list.add(new String[]{"SANS_SERIF", "Sans serif"});
            list.add(new String[]{"SERIF", "Serif"});
            list.add(new String[]{"MONOSPACE", "Monospace"});
            String[] files = new File(SYSTEM_FONTS_DIR).list();
            // File.list returns null when the folder cannot be read; only the three families
            // remain then.
            if (files != null) {
                Arrays.sort(files);
                for (String file : files) {
                    if (isFontFile(file)) {
                        list.add(new String[]{SYSTEM_FONTS_DIR + "/" + file, stripExtension(file)});
                    }
                }
            }
            fonts = list.toArray(new String[list.size()][]);
        } else {
            try {
                AssetManager assets = context.getPackageManager()
                        .getResourcesForApplication(packageName).getAssets();
                fonts = listAssetFonts(assets);
            } catch (Exception e) {
                // A package that is missing or cannot be read gets an empty list, which is cached
                // like any other.
                fonts = new String[0][];
            }
        }
        fontLists.put(packageName, fonts);
        return fonts;
    }

    /**
     * The typeface of a font entry, or null when it cannot be loaded. packageManager may be null;
     * the package's assets are then reached through its package context.
     */
    public static synchronized Typeface loadTypeface(Context context, String fontName, String style,
            String packageName, String packageLabel, String fontLabel, PackageManager packageManager) {
        // Example key: "system;SANS_SERIF;BOLD". The lookup uses containsKey rather than a null
        // check on get, so a cached failed load also returns straight away.
        String key = packageName + ";" + fontName + ";" + style;
        if (typefaces.containsKey(key)) {
            return typefaces.get(key);
        }
        Typeface typeface = null;
        try {
            if (SYSTEM_PACKAGE.equals(packageName)) {
                if ("SANS_SERIF".equals(fontName)) {
                    // Light, Condensed and Thin are named family variants at NORMAL style and
                    // apply only to SANS_SERIF; any other style name, or any other family, goes
                    // through getStyle.
                    if ("Light".equals(style)) {
                        typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
                    } else if ("Condensed".equals(style)) {
                        typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
                    } else if ("Thin".equals(style)) {
                        typeface = Typeface.create("sans-serif-thin", Typeface.NORMAL);
                    } else {
                        typeface = Typeface.create(Typeface.SANS_SERIF, getStyle(style));
                    }
                } else if ("SERIF".equals(fontName)) {
                    typeface = Typeface.create(Typeface.SERIF, getStyle(style));
                } else if ("MONOSPACE".equals(fontName)) {
                    typeface = Typeface.create(Typeface.MONOSPACE, getStyle(style));
                } else {
                    // Any other system font name is treated as the file path that getFonts
                    // produced.
                    typeface = Typeface.createFromFile(fontName);
                }
            } else {
                AssetManager assets;
                if (packageManager != null) {
                    assets = packageManager.getResourcesForApplication(packageName).getAssets();
                } else {
                    // Without a PackageManager, the assets come from a package context created
                    // with flags 0.
                    assets = context.createPackageContext(packageName, 0).getAssets();
                }
                typeface = Typeface.createFromAsset(assets, fontName);
            }
        } catch (Exception e) {
            typeface = null;
        }
        typefaces.put(key, typeface);
        return typeface;
    }

    /** NORMAL, BOLD, ITALIC, BOLD_ITALIC as Typeface styles; any other name is NORMAL. */
    public static int getStyle(String style) {
        if ("BOLD".equals(style)) {
            return Typeface.BOLD;
        } else if ("ITALIC".equals(style)) {
            return Typeface.ITALIC;
        } else if ("BOLD_ITALIC".equals(style)) {
            return Typeface.BOLD_ITALIC;
        }
        return Typeface.NORMAL;
    }

    /** The chosen font, or null when none is chosen (the layout's font stays). */
    public static Typeface getTypeface(Context context) {
        String[] value = chosenFont(context);
        if (value == null) {
            return null;
        }
        // Indices follow FontInfo.getValue: 0 packageLabel, 1 fontLabel, 2 style, 3 packageName, 4
        // fontName. Example: "System;Serif;BOLD;system;SERIF" loads Typeface.SERIF in bold.
        return loadTypeface(context, value[4], value[2], value[3], value[0], value[1], null);
    }

    /** The style of the chosen font. */
    public static int getTypefaceStyle(Context context) {
        String[] value = chosenFont(context);
        if (value == null) {
            return Typeface.NORMAL;
        }
        // Light, Condensed and Thin are not known to getStyle, so for those the style reported
        // here is NORMAL.
        return getStyle(value[2]);
    }

    // "packageLabel;fontLabel;style;packageName;fontName" (FontInfo.getValue)
    private static String[] chosenFont(Context context) {
        String value = AppSettings.getCustomFont(context);
        if (value == null || value.isEmpty()) {
            return null;
        }
        // Fields are taken by position, so the stored string must keep exactly the order of
        // FontInfo.getValue; more than five parts are accepted, and only the first five are used.
        String[] parts = value.split(";");
        if (parts.length < 5) {
            return null;
        }
        return parts;
    }

    private static String[][] listAssetFonts(AssetManager assets) throws java.io.IOException {
        List<String[]> list = new ArrayList<String[]>();
        // Searches the asset root first, then the "fonts" folder; deeper folders are not searched.
        addAssetFonts(assets, "", list);
        addAssetFonts(assets, "fonts", list);
        return list.toArray(new String[list.size()][]);
    }

    private static void addAssetFonts(AssetManager assets, String dir, List<String[]> list)
            throws java.io.IOException {
        String[] files = assets.list(dir);
        if (files == null) {
            return;
        }
        for (String file : files) {
            if (isFontFile(file)) {
                // Fonts in the subfolder keep the folder in their path, such as
                // "fonts/Lobster.otf" labelled "Lobster", because createFromAsset needs the path
                // relative to the asset root.
                String path = dir.isEmpty() ? file : dir + "/" + file;
                list.add(new String[]{path, stripExtension(file)});
            }
        }
    }

    private static boolean isFontFile(String name) {
        // The match ignores case, so "FONT.TTF" also counts.
        String lower = name.toLowerCase();
        return lower.endsWith(".ttf") || lower.endsWith(".otf");
    }

    private static String stripExtension(String name) {
        int dot = name.lastIndexOf('.');
        // Only the last extension is removed: "a.b.ttf" gives "a.b"; a name whose only dot is the
        // first character is kept whole.
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
