/*
 * Shows a two-column grid filled by WallpaperAdapter. A tap starts the system's live-wallpaper
 * change screen with the tapped item's component, then the activity finishes with RESULT_OK. The
 * tile height is computed in onCreate and kept in a static field, so that the static setupTile can
 * size tiles.
 */
package com.s8.s8launcher.note8;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.AbsListView;

/**
 * The launcher's own wallpaper picker (edit mode, wallpaper mode 0): the installed live
 * wallpapers as tiles (WallpaperAdapter); a tile opens the system's preview of that live
 * wallpaper, where it is set.
 */
public class WallpaperPickerActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Static and written only in onCreate, so setupTile run before any onCreate would give a
     * height of 0.
     */
    private static int tileHeight;
    private WallpaperAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.choose_wallpaper);
        // 160 dp in pixels, so at density 2.0 a tile is 320 px high.
        tileHeight = (int) (160 * getResources().getDisplayMetrics().density);
        GridView grid = new GridView(this);
        grid.setId(R.id.wallpaper_grid);
        grid.setNumColumns(2);
        adapter = new WallpaperAdapter(this);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        setContentView(grid);
    }

    /** Every tile has the same height. */
    static void setupTile(FrameLayout tile) {
        tile.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, tileHeight));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LiveWallpaperItem item = (LiveWallpaperItem) adapter.getItem(position);
        Intent preview = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        preview.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, item.info.getComponent());
        IntentHelper.startActivitySafely(this, preview);
        // RESULT_OK is set right after the start call, whatever that call did, and the picker then
        // closes.
        setResult(RESULT_OK);
        finish();
    }
}
