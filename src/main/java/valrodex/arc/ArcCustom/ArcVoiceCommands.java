/*
 * Plays the system key-click effect at full volume through AudioManager and does nothing if the
 * audio service is unavailable.
 */
package valrodex.arc.ArcCustom;

import android.content.Context;
import android.media.AudioManager;

/** The click sound of the home screen's buttons. */
public class ArcVoiceCommands {

    public static void playSoundOnClick(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, 1f);
    }
}
