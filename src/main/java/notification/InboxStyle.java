package notification;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

/**
 * Shows the lines one under another when the notification is expanded, with the summary line
 * when one is set.
 */
public class InboxStyle extends Style {
    public ArrayList<CharSequence> lines = new ArrayList<>();
    public CharSequence summaryText;
    public boolean summaryTextSet;

    @Override
    NotificationCompat.Style toCompat() {
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        for (CharSequence line : lines) {
            style.addLine(line);
        }
        if (summaryTextSet) {
            style.setSummaryText(summaryText);
        }
        return style;
    }
}
