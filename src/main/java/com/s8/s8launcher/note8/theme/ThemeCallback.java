/*
 * Receives the ThemeEntry the user picked in the ThemePicker dialog.
 */
package com.s8.s8launcher.note8.theme;

public interface ThemeCallback {
    void onThemeSelected(Object obj);
}
