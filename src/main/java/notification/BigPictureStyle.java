package notification;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * Shows picture when the notification is expanded, with bigLargeIcon in place of the large icon
 * and the summary line when they are set.
 */
public class BigPictureStyle extends Style {
    public CharSequence summaryText;
    public boolean summaryTextSet;
    public IconCompat picture;
    public IconCompat bigLargeIcon;
    public boolean bigLargeIconSet;

    @Override
    NotificationCompat.Style toCompat() {
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle()
                .bigPicture(picture == null ? null : picture.getBitmap());
        if (bigLargeIconSet) {
            style.bigLargeIcon(bigLargeIcon == null ? null : bigLargeIcon.getBitmap());
        }
        if (summaryTextSet) {
            style.setSummaryText(summaryText);
        }
        return style;
    }
}
