/*
 * Answers every media query with the three rows of SONGS and tells Robolectric's ShadowMediaPlayer
 * each song's duration, so that the app can use those paths as a player's data source. install
 * registers the provider for the "media" authority and the media info, and has to run before the
 * app reads songs. query sorts by the leading column name of the order argument and writes six
 * values per row. insert, delete and update change nothing.
 */
package valrodex.arc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The host phone's media store with a few songs, which its media player can play. */
public class SongsOnThePhone extends ContentProvider {
    /** title, artist, album, path, duration ms, date added. */
    public static final Object[][] SONGS = {
            {"Cello Suite", "Bach", "Suites", "/sdcard/Music/cello.mp3", 180000L, 3L},
            {"Autumn", "Vivaldi", "Seasons", "/sdcard/Music/autumn.mp3", 120000L, 1L},
            {"Bolero", "Ravel", "Orchestral", "/sdcard/Music/bolero.mp3", 60000L, 2L}};

    public static void install() {
        Robolectric.setupContentProvider(SongsOnThePhone.class, "media");
        for (Object[] song : SONGS) {
            // SONGS holds durations as Long, so the value is unboxed and then cast to int
            // milliseconds, for example 180000 for the cello suite; the second argument, 0, is the
            // preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) song[3]), new ShadowMediaPlayer.MediaInfo((int) (long) (Long) song[4], 0));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        java.util.List<Object[]> rows = new java.util.ArrayList<>(java.util.Arrays.asList(SONGS));
        // Only the prefix of the order is checked, so "title ASC" and "title DESC" both give
        // Autumn, Bolero, Cello Suite, ignoring case. A duration order gives Bolero (60000),
        // Autumn, Cello Suite. A date_added order always gives the newest first: Cello Suite (3),
        // Bolero, Autumn. Any other order keeps the SONGS order.
        if (order != null && order.startsWith("title")) rows.sort((a, b) -> ((String) a[0]).compareToIgnoreCase((String) b[0]));
        if (order != null && order.startsWith("duration")) rows.sort((a, b) -> Long.compare((Long) a[4], (Long) b[4]));
        if (order != null && order.startsWith("date_added")) rows.sort((a, b) -> Long.compare((Long) b[5], (Long) a[5]));
        for (Object[] song : rows) {
            // The six values are written in this order whatever the projection says, and the last
            // one is 7 for every song, so the projection must list six columns in this sequence.
            cursor.addRow(new Object[]{song[0], song[1], song[2], song[3], song[4], 7L});
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
