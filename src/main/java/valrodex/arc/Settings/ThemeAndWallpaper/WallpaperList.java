/*
 * Builds a three-column grid of wallpaper tiles inside a scroll view, and a tap on any tile picks
 * it. load fills the grid and add makes each tile and its click handler. The imagesChanged
 * receiver reruns load for each MESSAGE_IMAGEUPDATE broadcast between onCreate and onDestroy. A
 * tap stores the tile's bitmap in the static theBitmap before starting WallpaperFullShow.
 */
package valrodex.arc.Settings.ThemeAndWallpaper;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.InputStream;

import valrodex.arc.MainActivity;
import valrodex.arc.R;
import valrodex.arc.Themes.MyTheme;

/**
 * The wallpapers to choose from: the theme's, the bundled one and the phone's pictures. The chosen
 * one is kept in theBitmap for WallpaperFullShow, which shows, tints and sets it. While open, it
 * reloads the list each time the image watcher tells of a change in the phone's pictures.
 */
public class WallpaperList extends AppCompatActivity {
    public static Bitmap theBitmap;
    GridLayout grid;
    int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        // Each tile is a third of the screen width; on a 1080 px wide screen that is 360 px.
        size = getResources().getDisplayMetrics().widthPixels / 3;
        grid = new GridLayout(this);
        grid.setColumnCount(3);
        grid.setBackgroundColor(Color.parseColor("#111111"));
        load();
        ScrollView scroll = new ScrollView(this);
        scroll.addView(grid);
        setContentView(scroll);
        // Paired with the unregister in onDestroy, so reloads happen only while this screen
        // exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(imagesChanged, new IntentFilter(MainActivity.MESSAGE_IMAGEUPDATE));
    }

    /** The image watcher tells of a change in the phone's pictures: the list is loaded again. */
    final BroadcastReceiver imagesChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load();
        }
    };

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(imagesChanged);
        super.onDestroy();
    }

    void load() {
        // Cleared first so a reload replaces the tiles instead of appending a second copy.
        grid.removeAllViews();
        Bitmap themeWallpaper = MyTheme.getWallpaper(this);
        if (themeWallpaper != null) add(themeWallpaper);
        add(BitmapFactory.decodeResource(getResources(), R.drawable.back));
        String[] id = {MediaStore.Images.Media._ID};
        // Only image ids are queried; each picture is then opened and decoded in turn. A
        // SecurityException, such as when reading pictures is not allowed, ends the scan and
        // leaves the theme and bundled tiles in place.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // A picture that can't be opened or decoded is skipped, and the loop goes on
                    // with the next id.
                    if (bitmap != null) add(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    void add(final Bitmap bitmap) {
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(bitmap);
        image.setOnClickListener(v -> {
            theBitmap = bitmap;
            startActivity(new Intent(this, WallpaperFullShow.class));
        });
        // Tiles are 16:9 tall, with integer division: a 360 px width gives 360 * 16 / 9 = 640 px
        // of height.
        grid.addView(image, new LinearLayout.LayoutParams(size, size * 16 / 9));
    }
}
