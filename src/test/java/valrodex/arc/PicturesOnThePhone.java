/*
 * Keeps picture paths in a list and serves them back through the content provider that Robolectric
 * registers for the "media" authority. insert appends the DATA path, notifies observers of the uri
 * and returns that uri with the path's 1-based position as its id. query lists those ids, and
 * openFile turns an id back into a list index to open the file read-only. install has to run
 * before the app inserts into or queries the media store.
 */
package valrodex.arc;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/** The host phone's media store of pictures: an insert adds a picture file and tells its observers, as Android's does. */
public class PicturesOnThePhone extends ContentProvider {
    /**
     * Paths in insert order; the picture with id n sits at index n - 1.
     */
    final List<String> files = new ArrayList<>();

    public static void install() {
        Robolectric.setupContentProvider(PicturesOnThePhone.class, "media");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Each row holds only the id, so the projection must name exactly one column, since
        // MatrixCursor rejects a row of any other length.
        for (int id = 1; id <= files.size(); id++) cursor.addRow(new Object[]{id});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        files.add(values.getAsString(MediaStore.Images.Media.DATA));
        getContext().getContentResolver().notifyChange(uri, null);
        // After a second insert files.size() is 2, so the returned uri ends in /2 and openFile
        // later reads files.get(1).
        return ContentUris.withAppendedId(uri, files.size());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // An id past the end of the list throws IndexOutOfBoundsException rather than
        // FileNotFoundException.
        return ParcelFileDescriptor.open(new File(files.get((int) ContentUris.parseId(uri) - 1)), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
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
