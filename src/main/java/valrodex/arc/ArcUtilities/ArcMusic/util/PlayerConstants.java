package valrodex.arc.ArcUtilities.ArcMusic.util;

import android.os.Handler;

import java.util.ArrayList;

/** The player's shared state: the song list, the song playing, whether it is paused. */
public class PlayerConstants {
    public static ArrayList<MediaItem> SONGS_LIST = new ArrayList<>();
    public static int SONG_NUMBER = 0;
    public static boolean SONG_PAUSED = true;
    /** Gets {elapsed ms, total ms, progress ms} about once a second while a song plays. */
    public static Handler PROGRESSBAR_HANDLER;
}
