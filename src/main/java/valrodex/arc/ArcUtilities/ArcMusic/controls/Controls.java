/*
 * Static actions on the single MediaPlayer held by SongService and on the shared state in
 * PlayerConstants. Play and pause send a local broadcast so screens can redraw. Changing songs
 * never touches the player directly: it sets SONG_NUMBER and starts SongService with
 * ACTION_CHANGE_SONG, and the service's onStartCommand then loads and starts that song.
 */
package valrodex.arc.ArcUtilities.ArcMusic.controls;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import valrodex.arc.ArcUtilities.ArcMusic.service.SongService;
import valrodex.arc.ArcUtilities.ArcMusic.util.PlayerConstants;
import valrodex.arc.MainActivity;

/** What the player's buttons, the notification and the media keys do. */
public class Controls {

    public static void playControl(Context context) {
        // With no player yet, starting the service makes onStartCommand call playSong, which plays
        // SONG_NUMBER. That path sends MESSAGE_CHANGE_UI in place of the button message.
        if (SongService.player == null) {
            context.startService(new Intent(context, SongService.class));
            return;
        }
        SongService.player.start();
        PlayerConstants.SONG_PAUSED = false;
        changed(context, MainActivity.MESSAGE_CHANGE_BUTTON);
    }

    public static void pauseControl(Context context) {
        // The paused flag is set even when there is no player, so the UI shows paused either way.
        if (SongService.player != null && SongService.player.isPlaying()) SongService.player.pause();
        PlayerConstants.SONG_PAUSED = true;
        changed(context, MainActivity.MESSAGE_CHANGE_BUTTON);
    }

    public static void nextControl(Context context) {
        play(context, PlayerConstants.SONG_NUMBER + 1);
    }

    public static void previousControl(Context context) {
        play(context, PlayerConstants.SONG_NUMBER - 1);
    }

    public static void seekTo(int millis) {
        if (SongService.player != null) SongService.player.seekTo(millis);
    }

    /** Plays the song at this place of the list, going round at either end. */
    public static void play(Context context, int number) {
        int size = PlayerConstants.SONGS_LIST.size();
        // With an empty list, SONG_NUMBER is left alone and nothing starts, which also avoids a
        // modulo by zero.
        if (size == 0) return;
        // Adding size before the second modulo wraps negative numbers. With 5 songs, -1 gives (-1
        // + 5) % 5 = 4, the last song, and 5 gives 0, the first.
        PlayerConstants.SONG_NUMBER = (number % size + size) % size;
        context.startService(new Intent(context, SongService.class).setAction(SongService.ACTION_CHANGE_SONG));
    }

    public static void changed(Context context, String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }
}
