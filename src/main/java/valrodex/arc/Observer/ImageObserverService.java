/*
 * Watches the device's external image collection and tells the app when it changes. onCreate
 * registers an ImageObserver whose callback is this service, onUpdate answers each notification
 * with a local broadcast of MainActivity.MESSAGE_IMAGEUPDATE, and onDestroy unregisters the
 * observer. The service is started, not bound, and asks to be recreated if killed.
 */
package valrodex.arc.Observer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import valrodex.arc.MainActivity;

public class ImageObserverService extends Service implements ImageObserver.OnUpdate {

    private ImageObserver mediaObserver;

    @Override
    public void onCreate() {
        super.onCreate();

        mediaObserver = new ImageObserver(this);
        Log.e("Service", "Image Started");

        // With false, only notifications for this collection URI itself or its ancestors arrive,
        // not those for URIs beneath it.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mediaObserver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after it is killed, which runs
        // onCreate again and re-registers the observer.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(mediaObserver);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onUpdate(Uri uri) {
        // The changed uri is not used; every change sends the same message.
        sendMessageHome(this);

        Log.e("Images Updated", "Observer react");
    }

    private void sendMessageHome(Context context) {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent(MainActivity.MESSAGE_IMAGEUPDATE);
        // A local broadcast is delivered only to receivers inside this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
