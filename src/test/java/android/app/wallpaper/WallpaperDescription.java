package android.app.wallpaper;

/**
 * Test host only: Robolectric 4.18's WallpaperManager shadow names this class of a later Android
 * release, which the SDK 35 jar lacks; without it WallpaperManager cannot even load in tests.
 */
public final class WallpaperDescription {
}
