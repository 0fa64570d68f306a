/*
 * A started, unbound service that owns the static MediaPlayer, which Controls also drives. Each
 * start either loads the song at SONG_NUMBER (on the first start or on ACTION_CHANGE_SONG) or
 * resumes the current one. Loading resets the player, prepares it synchronously, goes foreground
 * with a notification, broadcasts MESSAGE_CHANGE_UI and restarts the progress loop on the main
 * thread. onDestroy releases the player and clears the static reference, so the next start builds
 * a new one.
 */
package valrodex.arc.ArcUtilities.ArcMusic.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.util.Random;

import valrodex.arc.ArcUtilities.ArcMusic.controls.Controls;
import valrodex.arc.ArcUtilities.ArcMusic.receiver.NotificationBroadcast;
import valrodex.arc.ArcUtilities.ArcMusic.util.MediaItem;
import valrodex.arc.ArcUtilities.ArcMusic.util.PlayerConstants;
import valrodex.arc.MainActivity;
import valrodex.arc.R;

/**
 * Plays the song PlayerConstants.SONG_NUMBER points at, shows it in a notification whose buttons
 * reach NotificationBroadcast, reports its progress about once a second, and when a song ends
 * repeats it, shuffles or goes on to the next as the player's settings say.
 */
public class SongService extends Service implements MediaPlayer.OnCompletionListener {
    public static final String ACTION_CHANGE_SONG = "valrodex.arc.ArcUtilities.ArcMusic.change";
    static final String PREFIX = "valrodex.arc.ArcUtilities.ArcMusic.";
    static final String CHANNEL = "music";
    public static final int NOTIFICATION_ID = 1111;
    /**
     * Static so that Controls can start, pause and seek it without binding. Null means no song is
     * loaded. It is created in playSong and released in onDestroy.
     */
    public static MediaPlayer player;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every second even while paused or with no handler to receive the message.
     * Only the removeCallbacks calls in playSong and onDestroy stop it.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && PlayerConstants.PROGRESSBAR_HANDLER != null) {
                Message message = PlayerConstants.PROGRESSBAR_HANDLER.obtainMessage();
                // The third slot repeats the elapsed position.
                message.obj = new Integer[]{player.getCurrentPosition(), player.getDuration(), player.getCurrentPosition()};
                PlayerConstants.PROGRESSBAR_HANDLER.sendMessage(message);
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any start that is not a song change and finds an existing player resumes it through
        // Controls.playControl.
        if (player == null || (intent != null && ACTION_CHANGE_SONG.equals(intent.getAction()))) {
            playSong();
        } else {
            Controls.playControl(this);
        }
        // START_NOT_STICKY means the service is not recreated if its process is killed, so
        // playback does not return by itself.
        return START_NOT_STICKY;
    }

    void playSong() {
        // Stops instead of indexing into an empty list. SONG_NUMBER is not range-checked here, so
        // callers must keep it inside the list, as Controls.play does.
        if (PlayerConstants.SONGS_LIST.isEmpty()) {
            stopSelf();
            return;
        }
        MediaItem song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
        // The player, its completion listener and the media-button registration are set up once
        // per player. Later songs reuse the player through reset.
        if (player == null) {
            player = new MediaPlayer();
            player.setOnCompletionListener(this);
            ((AudioManager) getSystemService(AUDIO_SERVICE)).registerMediaButtonEventReceiver(
                    new ComponentName(this, NotificationBroadcast.class));
        }
        try {
            // reset is needed before setDataSource on a player that has already played something.
            // prepare blocks until the file is ready.
            player.reset();
            player.setDataSource(song.getPath());
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
            stopSelf();
            return;
        }
        PlayerConstants.SONG_PAUSED = false;
        // Posting under the same id replaces the notification with this song's title and artist.
        startForeground(NOTIFICATION_ID, notification(song));
        Controls.changed(this, MainActivity.MESSAGE_CHANGE_UI);
        // Removing the callback before posting keeps a single progress loop however many songs are
        // started.
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    NotificationCompat.Builder builder(MediaItem song) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26 on. Creating a channel again with the same
        // id keeps the existing one.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.music_text), NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.drawable.music_notification)
                .setContentTitle(song.getTitle())
                .setContentText(song.getArtist())
                .setDeleteIntent(action("delete"));
        // Each button's intent has the action PREFIX + name, so the receiver can tell the buttons
        // apart by action. The button labels are the raw names.
        for (String name : new String[]{"previous", "play", "pause", "next", "delete"}) {
            builder.addAction(0, name, action(name));
        }
        return builder;
    }

    android.app.Notification notification(MediaItem song) {
        return builder(song).build();
    }

    PendingIntent action(String name) {
        Intent intent = new Intent(PREFIX + name).setClass(this, NotificationBroadcast.class);
        // Using name.hashCode as the request code gives each button its own PendingIntent.
        // FLAG_IMMUTABLE stops the receiving side from altering the intent.
        return PendingIntent.getBroadcast(this, name.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        android.content.SharedPreferences preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Repeat wins over shuffle. With both on, the same song restarts in place without going
        // through the service again.
        if (preferences.getString("repeat_song", "off").equals("on")) {
            player.seekTo(0);
            player.start();
        } else if (preferences.getString("shufflesong", "off").equals("on")) {
            // Picks an index from 0 to size - 1. Math.max keeps nextInt from throwing on an empty
            // list, and Controls.play then returns without playing. Shuffle can pick the song that
            // just ended.
            Controls.play(this, new Random().nextInt(Math.max(PlayerConstants.SONGS_LIST.size(), 1)));
        } else {
            // Plain order: SONG_NUMBER + 1, wrapping to the first song after the last.
            Controls.nextControl(this);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(progress);
        // Clearing the static reference matters, because onStartCommand and playControl treat null
        // as meaning no player and start a new one.
        if (player != null) {
            player.release();
            player = null;
            ((AudioManager) getSystemService(AUDIO_SERVICE)).unregisterMediaButtonEventReceiver(
                    new ComponentName(this, NotificationBroadcast.class));
        }
        // Marks playback as paused so the list highlight and the controls show that nothing is
        // playing.
        PlayerConstants.SONG_PAUSED = true;
        stopForeground(true);
        super.onDestroy();
    }
}
