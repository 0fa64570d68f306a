/*
 * Rebuilds notiCountsList from the active notifications each time the listener connects or a
 * notification is posted or removed. Each package is listed once, however many notifications it
 * has.
 */
package valrodex.arc.Notification;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;

/** Keeps the packages that have notifications showing, for the unread badges. */
public class NotificationService extends NotificationListenerService {
    public static ArrayList<String> notiCountsList = new ArrayList<>();

    @Override
    public void onListenerConnected() {
        update();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        update();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        update();
    }

    void update() {
        ArrayList<String> packages = new ArrayList<>();
        StatusBarNotification[] active = getActiveNotifications();
        // A null result is treated as no notifications and leaves an empty list.
        if (active != null) {
            for (StatusBarNotification notification : active) {
                if (!packages.contains(notification.getPackageName())) packages.add(notification.getPackageName());
            }
        }
        // A new list is assigned instead of changing the old one, so a reader holding the previous
        // list never sees it change.
        notiCountsList = packages;
    }
}
