package notification;

import androidx.core.app.NotificationCompat;

/**
 * Shows bigText when the notification is expanded, with the summary line when one is set.
 */
public class BigTextStyle extends Style {
    public CharSequence bigText;
    public CharSequence summaryText;
    public boolean summaryTextSet;

    @Override
    NotificationCompat.Style toCompat() {
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle().bigText(bigText);
        if (summaryTextSet) {
            style.setSummaryText(summaryText);
        }
        return style;
    }
}
