package notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Posts and clears the app's notifications through the system's notification manager.
 */
public class NotificationManagerCompat {
    private final Context context;
    public final NotificationManager notificationManager;

    public NotificationManagerCompat(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** False when the user has turned notifications off for the app. */
    public boolean areNotificationsEnabled() {
        return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public void notify(int id, Notification notification) {
        notificationManager.notify(id, notification);
    }
}
