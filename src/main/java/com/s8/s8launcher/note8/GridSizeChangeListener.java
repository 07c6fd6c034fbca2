/*
 * Applies a drawer size preset when a list preference changes. The new value is parsed as a preset
 * number from 0 to 3. The stored default drawer rows and columns for portrait and landscape are
 * read, adjusted for that preset, and passed to applyDrawerSize. That method saves the icon scale,
 * label scale and grid sizes through AppSettings, sets the label check box, copies the grid sizes
 * into the screen's drawerGrid object and refreshes the visible summaries.
 */
package com.s8.s8launcher.note8;

import android.content.Context;
import android.preference.Preference;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

final class GridSizeChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;

    GridSizeChangeListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.handlePreferenceChange(preference, obj);
        // The value must be a numeric String; any other text makes parseInt throw
        // NumberFormatException.
        int size = Integer.parseInt((String) obj);
        LauncherSetting launcherSetting = this.setting;
        // Each preset starts from the values read under these keys, not from the current
        // drawerGrid fields, so picking a preset again does not stack the adjustments.
        int columns = AppSettings.getInt(launcherSetting, "pref_drawer_grid_cloumn_sizepref_default_size");
        int landscapeColumns = AppSettings.getInt(launcherSetting, "pref_drawer_landscape_grid_cloumn_sizepref_default_size");
        int rows = AppSettings.getInt(launcherSetting, "pref_drawer_grid_row_sizepref_default_size");
        int landscapeRows = AppSettings.getInt(launcherSetting, "pref_drawer_landscape_grid_row_sizepref_default_size");
        // Smaller sizes fit more cells into the grid, larger sizes fewer
        switch (size) {
            // Example: with defaults of 5 rows by 4 columns in portrait, size 0 gives a 5 x 5
            // portrait grid, scales icons to 80% and labels to 90%, and checks the label box.
            case 0:
                columns++;
                landscapeColumns++;
                applyDrawerSize(launcherSetting, 0.8f, 0.9f, true, rows, columns, landscapeRows, landscapeColumns);
                break;
            case 1:
                applyDrawerSize(launcherSetting, 1.0f, 1.0f, true, rows, columns, landscapeRows, landscapeColumns);
                break;
            // Size 2 removes one landscape column only, keeps the portrait grid, and unchecks the
            // label box.
            case 2:
                landscapeColumns--;
                applyDrawerSize(launcherSetting, 1.235f, 1.235f, false, rows, columns, landscapeRows, landscapeColumns);
                break;
            // Size 3 removes one row and one column in both orientations; with 5 x 4 portrait
            // defaults the portrait grid becomes 4 x 3.
            case 3:
                rows--;
                columns--;
                landscapeRows--;
                landscapeColumns--;
                applyDrawerSize(launcherSetting, 1.4f, 1.4f, false, rows, columns, landscapeRows, landscapeColumns);
                break;
            // Any other value changes nothing, but the change is still accepted, because the
            // method returns true.
            default:
                break;
        }
        return true;
    }

    /**
     * checked sets the label check box. Each row and column pair is written both to drawerGrid and
     * to AppSettings, so the in-memory values match the stored ones.
     */
    private void applyDrawerSize(Context context, float iconScale, float labelScale, boolean checked,
                                 int rows, int columns, int landscapeRows, int landscapeColumns) {
        AppSettings.setDrawerIconScale(context, iconScale);
        AppSettings.setDrawerLabelScale(context, labelScale);
        // The summary shows the scale as a truncated percentage; for example, 1.235f becomes 123%.
        this.setting.drawerIconScalePref.setSummary(((int) (100.0f * iconScale)) + "%");
        this.setting.drawerLabelScalePreference.setSummary(((int) (100.0f * labelScale)) + "%");
        // The label box and both grid summary preferences are null-checked. The two scale
        // preferences above are used without a check and must exist.
        if (this.setting.drawerLabelCheckBox != null) {
            this.setting.drawerLabelCheckBox.setChecked(checked);
        }
        this.setting.drawerGrid.drawerRows = rows;
        this.setting.drawerGrid.drawerColumns = columns;
        AppSettings.setDrawerRows(context, rows);
        AppSettings.setDrawerColumns(context, columns);
        if (this.setting.drawerGridPref != null) {
            this.setting.drawerGridPref.setSummary(rows + " x " + columns);
        }
        this.setting.drawerGrid.drawerLandscapeRows = landscapeRows;
        this.setting.drawerGrid.drawerLandscapeColumns = landscapeColumns;
        AppSettings.setDrawerLandscapeRows(context, landscapeRows);
        AppSettings.setDrawerLandscapeColumns(context, landscapeColumns);
        if (this.setting.drawerLandscapeGridSizePreference != null) {
            this.setting.drawerLandscapeGridSizePreference.setSummary(landscapeRows + " x " + landscapeColumns);
        }
    }
}
