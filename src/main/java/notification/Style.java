package notification;

import androidx.core.app.NotificationCompat;

/**
 * A notification's expanded layout; the builder applies it when the notification is built.
 */
public abstract class Style {

    abstract NotificationCompat.Style toCompat();
}
