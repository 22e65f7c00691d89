package notification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;

import java.util.ArrayList;

/**
 * Shows the messages of a conversation, under its title, when the notification is expanded. The
 * messages come from the device's user, who has no name here.
 */
public class MessagingStyle extends Style {
    public CharSequence conversationTitle;
    public ArrayList<Message> messages = new ArrayList<>();

    @Override
    NotificationCompat.Style toCompat() {
        NotificationCompat.MessagingStyle style =
                new NotificationCompat.MessagingStyle(new Person.Builder().setName("").build())
                        .setConversationTitle(conversationTitle);
        for (Message message : messages) {
            style.addMessage(message.text, message.timestamp, (Person) null);
        }
        return style;
    }

    public static class Message {
        public final CharSequence text;
        public final long timestamp;

        public Message(CharSequence text, long timestamp) {
            this.text = text;
            this.timestamp = timestamp;
        }
    }
}
