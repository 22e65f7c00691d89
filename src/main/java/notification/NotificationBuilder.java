package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

/**
 * Collects what a notification shows, then builds it. The fields of notification (ticker, time,
 * small icon, defaults) are set on it directly and carried into the built notification.
 */
public class NotificationBuilder {
    /** The longest text a notification keeps; longer text is cut there. */
    private static final int MAX_TEXT_LENGTH = 5 * 1024;

    private final Context context;
    private final String channelId;
    public final Notification notification = new Notification();
    public boolean showWhen = true;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence subText;
    public String category;
    public int color;
    public PendingIntent contentIntent;
    private boolean autoCancel;
    private Style style;
    private Bitmap largeIcon;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
    }

    public static CharSequence safeText(CharSequence text) {
        if (text != null && text.length() > MAX_TEXT_LENGTH) {
            return text.subSequence(0, MAX_TEXT_LENGTH);
        }
        return text;
    }

    public void setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public Notification build() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setWhen(notification.when)
                .setShowWhen(showWhen)
                .setSmallIcon(notification.icon)
                .setTicker(notification.tickerText)
                .setDefaults(notification.defaults)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSubText(subText)
                .setCategory(category)
                .setColor(color)
                .setContentIntent(contentIntent)
                .setAutoCancel(autoCancel)
                .setLargeIcon(largeIcon);
        if (style != null) {
            builder.setStyle(style.toCompat());
        }
        return builder.build();
    }
}
