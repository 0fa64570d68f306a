/*
 * Stand-in for the Toastest library (qw.greendroid.library), which no registry serves: the
 * Kotlin companion's makeToast as the app calls it, giving a plain Android toast.
 */
package qw.greendroid.library;

import android.content.Context;
import android.widget.Toast;

public class Toastest {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Toast makeToast(Context context, String text, int duration) {
            return Toast.makeText(context, text, duration);
        }
    }
}
