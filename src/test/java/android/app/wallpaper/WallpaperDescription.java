package android.app.wallpaper;

/**
 * Host gap: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which the SDK 35
 * runtime lacks, so WallpaperManager could not load. The shadow only stores it; nothing else is
 * needed.
 */
public final class WallpaperDescription {
}
