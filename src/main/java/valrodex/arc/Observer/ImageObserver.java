/*
 * Forwards each content change to the one OnUpdate given at construction. Its handler uses the
 * main looper, so onUpdate runs on the main thread and a listener may touch views.
 */
package valrodex.arc.Observer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/** Passes each change of the observed images on to its listener. */
public class ImageObserver extends ContentObserver {
    private final OnUpdate listener;

    public ImageObserver(OnUpdate listener) {
        super(new Handler(Looper.getMainLooper()));
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        listener.onUpdate(uri);
    }

    public interface OnUpdate {
        void onUpdate(Uri uri);
    }
}
