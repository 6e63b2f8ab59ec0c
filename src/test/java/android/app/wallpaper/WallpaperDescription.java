package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 class in its methods, so on SDK 35,
 * which lacks it, WallpaperManager fails to load in tests. This empty class lets the shadow load.
 */
public final class WallpaperDescription {
}
