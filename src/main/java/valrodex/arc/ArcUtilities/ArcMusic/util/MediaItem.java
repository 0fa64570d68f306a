/*
 * An immutable song record that UtilFunctions.listOfSongs builds from media-store columns. path is
 * the file the player loads, duration is in milliseconds, and albumId keys the cover in the
 * album-art URI.
 */
package valrodex.arc.ArcUtilities.ArcMusic.util;

import android.content.ContentUris;
import android.net.Uri;

/** One song of the media store. */
public class MediaItem {
    private final String title, artist, album, path;
    private final long duration, albumId;

    public MediaItem(String title, String artist, String album, String path, long duration, long albumId) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.path = path;
        this.duration = duration;
        this.albumId = albumId;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public long getAlbumId() {
        return albumId;
    }

    public Uri getThumnailUri() {
        // Appends albumId to the album-art base, for example 7 gives that base followed by "/7".
        // The store may hold no image there.
        return ContentUris.withAppendedId(UtilFunctions.ALBUM_ART, albumId);
    }
}
