/*
 * Receives media-button broadcasts and the app's own player-action broadcasts, and forwards each
 * one to the matching static Controls method, so headset keys and notification buttons drive the
 * same playback logic. The delete action is the exception: it stops SongService and then announces
 * the stop through a local broadcast. The receiver keeps no state of its own. The play/pause
 * toggle reads the shared PlayerConstants.SONG_PAUSED flag.
 */
package valrodex.arc.ArcUtilities.ArcMusic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import valrodex.arc.ArcUtilities.ArcMusic.controls.Controls;
import valrodex.arc.ArcUtilities.ArcMusic.service.SongService;
import valrodex.arc.ArcUtilities.ArcMusic.util.PlayerConstants;
import valrodex.arc.MainActivity;

import java.util.Objects;

public class NotificationBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action throws NullPointerException through requireNonNull instead of falling
        // through to the else branch. In the media-button branch, a missing extras bundle throws
        // the same way.
        if (Objects.requireNonNull(intent.getAction()).equals("android.intent.action.MEDIA_BUTTON")) {
            KeyEvent keyEvent = (KeyEvent)Objects.requireNonNull(intent.getExtras()).get("android.intent.extra.KEY_EVENT");
            // Each physical key press arrives as a down event and then an up event. Acting only on
            // ACTION_DOWN keeps one press from firing its control twice.
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN)
                return;

            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                // Headset hook and play/pause share one toggle. While SONG_PAUSED is false the
                // player is paused, otherwise it is resumed.
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // Toggle between play and pause
                    if (!PlayerConstants.SONG_PAUSED) {
                        Controls.pauseControl(context);
                    } else {
                        Controls.playControl(context);
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    Log.d("TAGGGGGG", "TAG: KEYCODE_MEDIA_PREVIOUS");
                    Controls.previousControl(context);
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    Log.d("TAGGGGGG", "TAG: KEYCODE_MEDIA_NEXT");
                    Controls.nextControl(context);
                    break;
                // Dedicated play and pause keys act directly and do not consult SONG_PAUSED, so
                // repeating one is harmless to the toggle logic.
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    Controls.playControl(context);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    Controls.pauseControl(context);
                    break;
            }
        } else {
            // The custom actions use package-prefixed names. An action that matches none of them
            // is silently ignored.
            if (intent.getAction().equals("valrodex.arc.ArcUtilities.ArcMusic.play")) {
                Controls.playControl(context);
            } else if (intent.getAction().equals("valrodex.arc.ArcUtilities.ArcMusic.pause")) {
                Controls.pauseControl(context);
            } else if (intent.getAction().equals("valrodex.arc.ArcUtilities.ArcMusic.next")) {
                Controls.nextControl(context);
            } else if (intent.getAction().equals("valrodex.arc.ArcUtilities.ArcMusic.delete")) {
                Intent in = new Intent(context, SongService.class);
                // The service is stopped first, and only then is the MESSAGE_SONG_STOPPED action
                // from MainActivity broadcast locally.
                context.stopService(in);
                sendMessageSongStopped(context);
            } else if (intent.getAction().equals("valrodex.arc.ArcUtilities.ArcMusic.previous")) {
                Controls.previousControl(context);
            }
        }
    }

    /**
     * Returns the fully qualified class name of this receiver.
     */
    public String ComponentName(){
        return getClass().getName();
    }

    private void sendMessageSongStopped(Context context) {
        Intent intent = new Intent(MainActivity.MESSAGE_SONG_STOPPED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
