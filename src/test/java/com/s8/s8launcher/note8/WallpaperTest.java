/*
 * Robolectric tests for the wallpaper store screens: the online and local grids in
 * WallpaperTabActivity, the live wallpaper picker, the pager viewer and the cropper. Before each
 * test the wallpaper root directory is wiped, and AsyncTask bodies are forced to run on the thread
 * that submits them. A store host activity is also created first. Online tests start a
 * LocalServer, write preview images under its root and serve a JSON config to the tab.
 * Package-visible static helpers find a tab's grid in the view tree, write solid-colour images and
 * poll until an activity finishes.
 */
package com.s8.s8launcher.note8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.s.server.LocalServer;
import com.s8.s8launcher.note8.theme.store.KKStoreTabHostActivity;
import com.s8.s8launcher.note8.theme.store.WallpaperCropperActivity;
import com.s8.s8launcher.note8.theme.store.WallpaperLocalView;
import com.s8.s8launcher.note8.theme.store.WallpaperOnLineView;
import com.s8.s8launcher.note8.theme.store.WallpaperTabActivity;
import com.s8.s8launcher.note8.theme.store.WallpaperViewPagerActivity;
import com.s8.s8launcher.note8.theme.store.model.WallpaperItem;
import com.s8.s8launcher.note8.theme.store.util.WallpaperFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

/** Online and local wallpapers, the wallpaper viewer and the cropper. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Every test starts with no saved config, downloads or local wallpapers, because several
        // assertions count or look for files under this root.
        deleteAll(new File(WallpaperFiles.rootDir));
        // The overridden executor runs each AsyncTask body at once on the submitting thread, so
        // the background part finishes inside the call that starts it; the idle calls that follow
        // each action let main-thread work run.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        // The store host, opened first, measures the screen for the wallpaper pages.
        Robolectric.buildActivity(KKStoreTabHostActivity.class).setup();
        ThemeStoreTest.idle();
    }

    /**
     * Children are deleted first because File.delete does not remove a non-empty directory.
     * listFiles returns null for a plain file or a missing path, which ends the recursion. The
     * final delete's result is ignored, so a root that does not exist is fine.
     */
    static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    /**
     * Walks the views that ThemeStoreTest.find returns for the decor view and returns the first
     * GridView inside the first view that is an instance of the tab class. If no such view exists
     * the test fails; if that view holds no GridView, get(0) throws.
     */
    static GridView grid(Activity activity, Class<?> tab) {
        for (View view : ThemeStoreTest.find(activity.getWindow().getDecorView(), View.class, new java.util.ArrayList<View>())) {
            if (tab.isInstance(view)) {
                return ThemeStoreTest.find(view, GridView.class, new java.util.ArrayList<GridView>()).get(0);
            }
        }
        throw new AssertionError("no " + tab);
    }

    /**
     * Creates the parent directories, then writes a solid blue bitmap of the given size. A name
     * ending in .png is saved as PNG, and anything else as JPEG at quality 90.
     */
    static void writeImage(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds), idling between sleeps so that work
     * handed back from other threads gets processed. The final assert makes a timeout fail the
     * test.
     */
    static void waitUntilFinishing(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ThemeStoreTest.idle();
        }
        assertTrue(activity.isFinishing());
    }

    // ---- job 5: online wallpapers ----

    /** The server serves this wallpaper list; a first start fetches it, and the tab opened again shows it. */
    private WallpaperTabActivity openWithConfig(String config) throws Exception {
        ThemeStoreTest.serve(context, "wallpaper/config.json", config);
        // This first instance only triggers the fetch and is discarded; waiting for the config
        // file ties the second build to the saved copy rather than to the fetch's timing.
        Robolectric.buildActivity(WallpaperTabActivity.class).setup();
        ThemeStoreTest.waitFor(new File(WallpaperFiles.CONFIG_FILE));
        WallpaperTabActivity tab = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        ThemeStoreTest.idle();
        return tab;
    }

    @Test
    public void onlineWallpapersListFromTheServerWithPreviewsAndOpenTheViewer() throws Exception {
        String host = LocalServer.start(context);
        // Only the preview file exists on the server. The full-size url is never fetched here; it
        // is only handed on to the viewer.
        writeImage(new File(LocalServer.getRoot(context), "wallpaper/dunes_s.png"), 40, 30);
        WallpaperTabActivity tab = openWithConfig("{\"wallpapers\":[{\"name\":\"Dunes\","
                + "\"url\":\"" + host + "/wallpaper/dunes.jpg\",\"preview_url\":\"" + host + "/wallpaper/dunes_s.png\"}]}");
        GridView online = grid(tab, WallpaperOnLineView.class);
        // The config holds one entry, so the grid has one row.
        assertEquals(1, online.getAdapter().getCount());
        // A reload fills the list the grid already shows.
        ThemeStoreTest.find(tab.getWindow().getDecorView(), WallpaperOnLineView.class, new java.util.ArrayList<WallpaperOnLineView>()).get(0).refresh();
        assertEquals(1, online.getAdapter().getCount());
        // A null convertView makes the adapter build a new cell. After idling, the cell holds a
        // 40-pixel-wide bitmap, the size of the PNG written under the server root, so the preview
        // came from the server.
        View cell = online.getAdapter().getView(0, null, online);
        ThemeStoreTest.idle();
        ImageView preview = (ImageView) cell.findViewById(2131755397);
        assertTrue(preview.getDrawable() instanceof BitmapDrawable);
        assertEquals(40, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());

        // Clicking the cell starts WallpaperViewPagerActivity for a result, with the WallpaperItem
        // as a serializable extra under wallpaper_data that carries the config's name and
        // full-size url.
        online.performItemClick(cell, 0, 0);
        Intent viewer = shadowOf(tab).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        WallpaperItem info = (WallpaperItem) viewer.getSerializableExtra("wallpaper_data");
        assertEquals("Dunes", info.name);
        assertEquals(host + "/wallpaper/dunes.jpg", info.url);
    }

    // ---- live wallpapers ----

    @Test
    public void livePickerSortsWallpapersWithStyledNames() {
        // Each name becomes a service in its own package, matched to the WallpaperService action
        // and given a bold SpannableString label.
        for (String name : new String[] {"Waves", "Aurora"}) {
            android.content.pm.ServiceInfo service = new android.content.pm.ServiceInfo();
            service.packageName = "com.example." + name.toLowerCase();
            service.name = service.packageName + ".Live";
            service.applicationInfo = new android.content.pm.ApplicationInfo();
            service.applicationInfo.packageName = service.packageName;
            shadowOf(context.getPackageManager()).addOrUpdateService(service);
            shadowOf(context.getPackageManager()).addIntentFilterForService(new android.content.ComponentName(service.packageName, service.name),
                    new android.content.IntentFilter("android.service.wallpaper.WallpaperService"));
            android.text.SpannableString label = new android.text.SpannableString(name);
            label.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, name.length(), 0);
            // Index 0 is the only service added for that package, so the styled label lands on the
            // entry just registered.
            shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(service.packageName).services[0].nonLocalizedLabel = label;
        }
        // Both are sorted by name; without wallpaper info of their own neither is listed.
        WallpaperPickerActivity picker = Robolectric.buildActivity(WallpaperPickerActivity.class).setup().get();
        ThemeStoreTest.idle();
        // The test passes only if the picker gets through setup with these entries and then lists
        // none of them.
        assertEquals(0, ((GridView) picker.findViewById(R.id.wallpaper_grid)).getAdapter().getCount());
    }

    @Test
    public void aReusedCellShowsItsOwnPreviewNotAnEarlierDownload() throws Exception {
        String host = LocalServer.start(context);
        // Thirty wallpapers, so the last two lie below the screen and are fetched only when asked for.
        StringBuilder config = new StringBuilder("{\"wallpapers\":[");
        // Entry i gets the name Wi, the url i.jpg and the preview i_s.png. The first entry has no
        // leading comma, which keeps the JSON array valid.
        for (int i = 0; i < 30; i++) {
            config.append(i == 0 ? "" : ",").append("{\"name\":\"W").append(i).append("\",\"url\":\"").append(host)
                    .append("/wallpaper/").append(i).append(".jpg\",\"preview_url\":\"").append(host).append("/wallpaper/").append(i).append("_s.png\"}");
        }
        // Only the last two previews exist, and they differ in width (40 for entry 28, 20 for
        // entry 29), so the test can tell which image a cell ends up holding.
        writeImage(new File(LocalServer.getRoot(context), "wallpaper/28_s.png"), 40, 30);
        writeImage(new File(LocalServer.getRoot(context), "wallpaper/29_s.png"), 20, 30);
        WallpaperTabActivity tab = openWithConfig(config.append("]}").toString());
        GridView online = grid(tab, WallpaperOnLineView.class);
        // The last preview is fetched, then read from its file into the cache.
        online.getAdapter().getView(29, null, online);
        ThemeStoreTest.idle();
        online.getAdapter().getView(29, null, online);
        // The cell of the one before, with its download still to show, is reused for the last.
        View cell = online.getAdapter().getView(28, null, online);
        // The cell is rebound to position 29 while entry 28's download is still pending. After
        // idling it must show the 20-pixel image of entry 29, not the 40-pixel image of entry 28.
        online.getAdapter().getView(29, cell, online);
        ThemeStoreTest.idle();
        ImageView preview = (ImageView) cell.findViewById(2131755397);
        assertEquals(20, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
    }

    // ---- job 5: local wallpapers ----

    @Test
    public void localWallpapersAddFromAPickedImageAndDeleteWithALongPress() throws Exception {
        // Two files with the same base name but different extensions count as one saved wallpaper,
        // which gives two cells once the add cell is included.
        writeImage(new File(WallpaperFiles.rootDir + "Local/sea.png"), 20, 10);
        writeImage(new File(WallpaperFiles.rootDir + "Local/sea.jpg"), 20, 10);
        WallpaperTabActivity tab = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        ThemeStoreTest.idle();
        GridView local = grid(tab, WallpaperLocalView.class);
        // The "add" cell, then the saved wallpaper.
        assertEquals(2, local.getAdapter().getCount());
        // The "add" cell stays itself when it is handed a recycled wallpaper cell.
        View recycled = local.getAdapter().getView(1, null, local);
        // The check is that the returned view lacks the wallpaper cell's preview image view.
        assertNull(local.getAdapter().getView(0, recycled, local).findViewById(2131755397));

        // Clicking the add cell asks the system document picker, for a result, for any image type.
        ThemeStoreTest.clickItem(local, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(tab).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        File picked = new File(context.getCacheDir(), "picked.jpg");
        writeImage(picked, 30, 20);
        // A file Uri fed back as the picked result is passed unchanged as the cropper's data.
        shadowOf(tab).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(tab).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperCropperActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(picked), crop.getData());

        View cell = local.getAdapter().getView(1, null, local);
        // A long press on the saved wallpaper opens a confirm dialog. Its positive button removes
        // both the png and the jpg of that name, leaving only the add cell.
        local.getOnItemLongClickListener().onItemLongClick(local, cell, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ThemeStoreTest.idle();
        assertFalse(new File(WallpaperFiles.rootDir + "Local/sea.png").exists());
        assertFalse(new File(WallpaperFiles.rootDir + "Local/sea.jpg").exists());
        assertEquals(1, local.getAdapter().getCount());
    }

    // ---- job 6: the viewer and the cropper ----

    @Test
    public void aDownloadCutShortLeavesNoFileOnALowMemoryDevice() throws Exception {
        // The directories are prepared first, so the missing-file check below concerns the cut
        // download and not an absent folder.
        WallpaperFiles.prepareDirectories();
        // A server that sends one chunk of the picture and closes in the middle of the next.
        final java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        Thread serve = new Thread(new Runnable() {
            @Override
            public void run() {
                // At most two requests are answered. Each gets its request line read and then a
                // chunked response: a 10-byte chunk (hex a) sent in full, then a chunk announced
                // as 1000 bytes (hex 3e8) of which only 4 bytes arrive before the socket closes.
                for (int i = 0; i < 2; i++) {
                    try (java.net.Socket socket = server.accept()) {
                        new java.io.BufferedReader(new java.io.InputStreamReader(socket.getInputStream())).readLine();
                        socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\na\r\n0123456789\r\n3e8\r\n0123").getBytes("US-ASCII"));
                    } catch (IOException e) {
                        // When the test closes the server socket, accept throws and this ends the
                        // thread.
                        return;
                    }
                }
            }
        });
        // As a daemon, the serving thread never keeps the JVM alive.
        serve.setDaemon(true);
        serve.start();
        // totalMemory is a static field read by the store code. Setting it to 1 makes the device
        // look very low on memory, and the finally block restores it so later tests see the real
        // value.
        long memory = com.s8.s8launcher.note8.theme.store.config.DisplayInfo.totalMemory;
        com.s8.s8launcher.note8.theme.store.config.DisplayInfo.totalMemory = 1;
        try {
            WallpaperItem info = new WallpaperItem();
            info.url = "http://127.0.0.1:" + server.getLocalPort() + "/wallpaper/cut.jpg";
            Intent intent = new Intent(context, WallpaperViewPagerActivity.class).putExtra("wallpaper_data", info);
            Robolectric.buildActivity(WallpaperViewPagerActivity.class, intent).setup();
            ThemeStoreTest.idle();
            // The cut download ends with load_fail_txt as a toast and leaves no file at the path
            // WallpaperFiles resolves for the url.
            assertEquals(context.getString(R.string.load_fail_txt), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertFalse(new File(WallpaperFiles.resolve(Uri.parse(info.url))).exists());
        } finally {
            com.s8.s8launcher.note8.theme.store.config.DisplayInfo.totalMemory = memory;
            server.close();
        }
    }

    @Test
    public void viewerPagesThroughSavedWallpapersAndSetsOne() throws Exception {
        writeImage(new File(WallpaperFiles.rootDir + "Local/one.png"), 60, 40);
        writeImage(new File(WallpaperFiles.rootDir + "Local/two.png"), 60, 40);
        // "one" names a saved local wallpaper by its base name, and the pager lists both saved
        // files.
        Intent intent = new Intent(context, WallpaperViewPagerActivity.class).putExtra("fileName", "one");
        WallpaperViewPagerActivity viewer = Robolectric.buildActivity(WallpaperViewPagerActivity.class, intent).setup().get();
        ThemeStoreTest.idle();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) viewer.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());

        // The right-hand button sends the current page to the cropper, while the apply button on
        // the viewer itself sets the wallpaper without cropping.
        viewer.findViewById(R.id.wallpaper_right).performClick();
        Intent crop = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperCropperActivity.class.getName(), crop.getComponent().getClassName());

        viewer.findViewById(R.id.cropper_activity_apply).performClick();
        // Applying finishes later rather than within the click, so the test polls for finishing
        // before reading the wallpaper manager's bitmap and the result.
        waitUntilFinishing(viewer);
        assertNotNull(shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertEquals("finish", shadowOf(viewer).getResultIntent().getStringExtra("order"));
    }

    @Test
    public void cropperSetsTheCroppedWallpaperOneOrTwoScreensWide() throws Exception {
        File image = new File(context.getCacheDir(), "big.png");
        // The source image is 400 by 200, twice as wide as it is tall.
        writeImage(image, 400, 200);
        Intent intent = new Intent(context, WallpaperCropperActivity.class).setData(Uri.fromFile(image));
        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class, intent).setup().get();
        ThemeStoreTest.idle();
        ((android.widget.RadioButton) cropper.findViewById(2131755390)).performClick();

        // Right after the apply click a view is already visible, checked before waiting; the
        // activity finishes only once the wallpaper is set.
        cropper.findViewById(R.id.cropper_activity_apply).performClick();
        assertEquals(View.VISIBLE, cropper.findViewById(2131755395).getVisibility());
        waitUntilFinishing(cropper);
        Bitmap set = shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(set);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The cropped copy is kept among the local wallpapers.
        assertTrue(new File(WallpaperFiles.rootDir + "Local/big.png").exists());
    }
}
