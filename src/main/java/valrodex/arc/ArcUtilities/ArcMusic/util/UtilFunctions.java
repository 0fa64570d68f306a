/*
 * Media-store helpers for the player. listOfSongs runs one query for music rows and builds a
 * MediaItem from each row, reading the columns by their position in the projection. Covers are
 * read through the album-art URI that MediaItem also uses, and getDuration formats times for
 * display.
 */
package valrodex.arc.ArcUtilities.ArcMusic.util;

import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import valrodex.arc.R;

/** The songs of the media store and small helpers of the player. */
public class UtilFunctions {
    static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

    /**
     * Compares the full class name, as returned by a class's getName, with each running service.
     */
    public static boolean isServiceRunning(String className, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(service.service.getClassName())) return true;
        }
        return false;
    }

    /**
     * The music of the media store in the given order: "list_recent_download" newest first,
     * "list_by_duration" shortest first, anything else by title. Empty without read access.
     */
    public static ArrayList<MediaItem> listOfSongs(Context context, String sortKey) {
        // sortKey must not be null. The duration order has no direction, so it sorts ascending.
        String order = sortKey.equals("list_recent_download") ? MediaStore.Audio.Media.DATE_ADDED + " DESC"
                : sortKey.equals("list_by_duration") ? MediaStore.Audio.Media.DURATION
                : MediaStore.Audio.Media.TITLE + " COLLATE NOCASE";
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID};
        ArrayList<MediaItem> songs = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, order)) {
            // query can return null, in which case the list stays empty.
            while (cursor != null && cursor.moveToNext()) {
                // Indexes 0 to 5 follow the columns array. Reordering one means reordering the
                // other.
                songs.add(new MediaItem(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getLong(4), cursor.getLong(5)));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return songs;
    }

    /** "m:ss", or "h:mm:ss" from an hour on. */
    public static String getDuration(long millis) {
        // Truncates to whole seconds: 3725000 ms is 3725 s, which gives 1:02:05, and 65000 ms
        // gives 1:05. Locale.US keeps the digits in ASCII.
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** The album's cover from the media store, or null. */
    public static Bitmap getAlbumart(Context context, long albumId) {
        // Any failure to open the stream, such as a missing cover, returns null. decodeStream can
        // also return null for data it cannot decode.
        try (InputStream in = context.getContentResolver().openInputStream(ContentUris.withAppendedId(ALBUM_ART, albumId))) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap getDefaultAlbumArt(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.music_notification);
    }
}
