package android.app.wallpaper;

/**
 * Test-only stand-in, empty: Robolectric's WallpaperManager shadow names this Android 16 class,
 * which android-all 15 lacks, and can't load without it.
 */
public class WallpaperDescription
{
}
