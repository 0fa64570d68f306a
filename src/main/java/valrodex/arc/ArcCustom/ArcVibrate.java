package valrodex.arc.ArcCustom;

import android.content.Context;
import android.os.Vibrator;

/** A short buzz for long-presses and drags. */
public class ArcVibrate {

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) vibrator.vibrate(40);
    }
}
