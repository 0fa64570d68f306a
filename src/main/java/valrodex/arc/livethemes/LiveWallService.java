/*
 * Each wallpaper engine plays a muted, looping video from the app's cache directory onto its own
 * surface. The player is created when the surface appears, paused and resumed as visibility
 * changes, and released and cleared when the surface goes.
 */
package valrodex.arc.livethemes;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

/** The live wallpaper: the downloaded live theme's video, looping, while it is visible. */
public class LiveWallService extends WallpaperService {
    /** Where LiveFullActivity keeps the downloaded video. */
    static final String VIDEO = "hhcc212";

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        MediaPlayer player;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            player = new MediaPlayer();
            player.setSurface(holder.getSurface());
            player.setLooping(true);
            player.setVolume(0, 0);
            try {
                // Reads the file named by VIDEO in getCacheDir(); if the file is missing, the
                // IOException is logged and nothing plays.
                player.setDataSource(new File(getCacheDir(), VIDEO).getPath());
                player.prepare();
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // player is null before the surface exists and after it is destroyed.
            if (player == null) return;
            if (visible) player.start();
            else if (player.isPlaying()) player.pause();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            if (player != null) {
                player.release();
                player = null;
            }
            super.onSurfaceDestroyed(holder);
        }
    }
}
