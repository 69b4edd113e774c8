// Host fix, not app code: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class,
// which SDK 35's android-all lacks; an empty class lets the shadow load.
package android.app.wallpaper;

/**
 * Must keep this exact package and name; the shadow looks it up by name.
 */
public final class WallpaperDescription {
}
