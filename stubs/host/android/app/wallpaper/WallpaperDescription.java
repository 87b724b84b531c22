// Stand-in for the host: Robolectric 4.18.1's ShadowWallpaperManager refers to this SDK 36 class,
// which android-all 35 lacks, so WallpaperManager could not load. It is never made.
package android.app.wallpaper;

public final class WallpaperDescription {
}
