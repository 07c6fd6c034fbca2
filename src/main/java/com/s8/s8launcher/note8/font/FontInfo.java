/*
 * Describes one selectable font in one style. getValue builds the preference string that the font
 * FontHelper splits by position, so the field order here and in that parser must match.
 */
package com.s8.s8launcher.note8.font;

/**
 * One row of the font list: a font of a font package in one style. The stored value is
 * "packageLabel;fontLabel;style;packageName;fontName", and the title shows the first three as
 * "packageLabel[fontLabel][style]".
 */
public class FontInfo {
    public CharSequence title;
    public String fontName;
    public String style;
    public String packageName;
    public String packageLabel;
    public String fontLabel;

    public FontInfo(String packageLabel, String packageName, String fontLabel, String fontName, String style) {
        this.packageLabel = packageLabel;
        this.packageName = packageName;
        this.fontLabel = fontLabel;
        this.fontName = fontName;
        this.style = style;
        // Example: ("System", "system", "Serif", "SERIF", "BOLD") gives the title
        // "System[Serif][BOLD]" and the value "System;Serif;BOLD;system;SERIF".
        this.title = packageLabel + "[" + fontLabel + "][" + style + "]";
    }

    public String getValue() {
        return packageLabel + ";" + fontLabel + ";" + style + ";" + packageName + ";" + fontName;
    }
}
