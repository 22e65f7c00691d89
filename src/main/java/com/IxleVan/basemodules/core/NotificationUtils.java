/*
 * Builds and posts a single notification from a Bundle of q_-prefixed keys.
 * showNotificationMessage reads title, content, subtitle, summary, category and auto-cancel, then
 * picks a style from q_pnstyle: MESSAGE, PROMO (big picture with images fetched by Picasso), TEXT
 * (expanded text) or INBOX (numbered lines). The style is filled first; only when title and
 * content are non-empty and a style was chosen is the builder configured and the notification
 * posted under one fixed id. clearNotifications cancels every notification the app has shown, and
 * two private helpers parse a timestamp and test whether the app's process is in the foreground.
 */
package com.IxleVan.basemodules.core;

import com.IxleVan.basemodules.R;
import notification.BigPictureStyle;
import notification.BigTextStyle;
import notification.NotificationBuilder;
import notification.InboxStyle;
import notification.MessagingStyle;
import notification.Style;

import androidx.core.content.ContextCompat;


import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationUtils {
    private static String TAG = NotificationUtils.class.getSimpleName();
    /**
     * Every posted notification uses this one id, so a new message replaces the previous one
     * rather than stacking.
     */
    private static final int NOTIFICATION_ID = 1000;
    private static final int NOTIFICATION_ID_BIG_IMAGE = 10001;
    /**
     * These four values are the accepted q_pnstyle strings; the switch in showNotificationMessage
     * compares them case-sensitively.
     */
    public static final String PN_STYLE_TEXT = "TEXT";
    public static final String PN_STYLE_INBOX = "INBOX";
    public static final String PN_STYLE_PROMO = "PROMO";
    public static final String PN_STYLE_MESSAGE = "MESSAGE";

    /**
     * Cancels every notification this app has posted, including the one under the fixed id.
     */
    public static void clearNotifications(Context context) {
        NotificationManagerCompat.from(context).cancelAll();
    }

    /**
     * Parses a timestamp laid out as yyyy-MM-dd HH:mm:ss, read in the device's default time zone,
     * into epoch milliseconds; text that fails to parse is reported via printStackTrace and yields
     * 0.
     */
    private long getTimeMilliSec(String timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(timeStamp);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Starts by assuming background and clears the flag only when some process at foreground
     * importance lists this app's package name, so an app whose processes are all below foreground
     * importance reports true.
     */
    private boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    /**
     * Must run off the main thread when q_pnstyle is PROMO, because the Picasso get() calls
     * download images synchronously. Missing keys fall back to null text fields, category
     * "default", auto-cancel true and style "default".
     */
    public static void showNotificationMessage(Context context, Bundle data, PendingIntent intent) {
        Style style = null;
        String title = null;
        if(data.containsKey("q_title")) title = data.getString("q_title");
        String message = null;
        if (data.containsKey("q_content")) message = data.getString("q_content");
        String subtitle = null;
        if (data.containsKey("q_subtitle")) subtitle = data.getString("q_subtitle");
        String summary = null;
        if(data.containsKey("q_summary")) summary = data.getString("q_summary");
        String category = "default";
        if(data.containsKey("q_category")) category = data.getString("q_category");
        boolean autocancel = true;
        if (data.containsKey("q_autocancel")) autocancel = data.getBoolean("q_autocancel");
        // With no q_pnstyle the value "default" matches no case, style stays null and nothing is
        // posted.
        String styleType = "default";
        if (data.containsKey("q_pnstyle")) styleType = data.getString("q_pnstyle");
        switch (styleType){
            case PN_STYLE_MESSAGE :
                // Wraps the content in a messaging style with a fixed conversation title and a
                // timestamp of now.
                MessagingStyle messageStyle = new MessagingStyle();
                messageStyle.conversationTitle = "ConversationTitle";
                MessagingStyle.Message conversationMessage = new MessagingStyle.Message(message,System.currentTimeMillis());
                ArrayList<MessagingStyle.Message> messages = messageStyle.messages;
                messages.add(conversationMessage);
                // only the most recent messages are retained
                if (messages.size() > 25) {
                    messages.remove(0);
                }
                style = messageStyle;
                break;
            case PN_STYLE_PROMO :
                String bigImageUrl = null;
                if(data.containsKey("q_bigimage")) bigImageUrl = data.getString("q_bigimage");
                String bigIconUrl = null;
                if(data.containsKey("q_bigicon")) bigIconUrl = data.getString("q_bigicon");
                style = new BigPictureStyle();
                // From API 24 on, the two-argument fromHtml with legacy mode is used; older
                // releases only have the one-argument form, and both render the content's HTML
                // into styled text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ((BigPictureStyle) style).summaryText = NotificationBuilder.safeText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
                    ((BigPictureStyle) style).summaryTextSet = true;
                }
                else {
                    ((BigPictureStyle) style).summaryText = NotificationBuilder.safeText(Html.fromHtml(message));
                    ((BigPictureStyle) style).summaryTextSet = true;
                }

                // An image URL is fetched only when it is non-empty, longer than four characters
                // and matches Patterns.WEB_URL; otherwise the picture is left unset.
                if(!TextUtils.isEmpty(bigImageUrl) && bigImageUrl.length() > 4 && Patterns.WEB_URL.matcher(bigImageUrl).matches()){
                    try {
                        // Blocks until the image downloads; an IOException is printed and the
                        // notification still goes out without the picture.
                        Bitmap bitmap = Picasso.get().load(bigImageUrl).get();
                        ((BigPictureStyle)style).picture = bitmap == null ? null : IconCompat.createWithBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Same checks as the big image; on success the bitmap becomes the large icon shown
                // while the notification is expanded.
                if(!TextUtils.isEmpty(bigIconUrl) && bigIconUrl.length() > 4 && Patterns.WEB_URL.matcher(bigIconUrl).matches()){
                    try {
                        Bitmap bitmap = Picasso.get().load(bigIconUrl).get();
                        ((BigPictureStyle)style).bigLargeIcon = bitmap == null ? null : IconCompat.createWithBitmap(bitmap);
                        ((BigPictureStyle)style).bigLargeIconSet = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case PN_STYLE_TEXT :
                style = new BigTextStyle();
                // The summary line is set only when q_summary is non-empty; otherwise it is left
                // unset.
                if(!TextUtils.isEmpty(summary)) {
                    ((BigTextStyle) style).summaryText = NotificationBuilder.safeText(summary);
                    ((BigTextStyle) style).summaryTextSet = true;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ((BigTextStyle) style).bigText = NotificationBuilder.safeText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
                }
                else {
                    ((BigTextStyle) style).bigText = NotificationBuilder.safeText(Html.fromHtml(message));
                }
                break;
            case PN_STYLE_INBOX :
                // Reads q_lines_1 up to q_lines_(moreLines - 1): with the default 6 that is
                // q_lines_1 to q_lines_5, while q_maxlines 3 reads only q_lines_1 and q_lines_2.
                // Absent keys are skipped, so gaps are allowed.
                int moreLines = 6;
                if(data.containsKey("q_maxlines")) moreLines = data.getInt("q_maxlines");
                ArrayList<String> additionalLines = new ArrayList<>();

                for(int i =1;i<moreLines;i++){
                    if(data.containsKey("q_lines_" + i)){
                        additionalLines.add(data.getString("q_lines_" + i));
                    }
                }
                style = new InboxStyle();
                ArrayList<CharSequence> lines = new ArrayList<>();
                for ( int line = 0; line < additionalLines.size(); line++ ) {
                    CharSequence next = additionalLines.get( line );
                    // getString returns null for a key holding null or a non-string value, so such
                    // entries are dropped here rather than added as empty lines.
                    if ( null == next ) {
                        continue;
                    }
                    lines.add( NotificationBuilder.safeText( next ) );
                }
                ((InboxStyle) style).lines = lines;
                if(!TextUtils.isEmpty(summary)) {
                    ((InboxStyle) style).summaryText = NotificationBuilder.safeText(summary);
                    ((InboxStyle) style).summaryTextSet = true;
                }
                break;
        }
        // The content check happens only here, after the style was built, so a missing title or
        // content suppresses the whole notification.
        if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message) && style!=null) {
            NotificationBuilder builder = new NotificationBuilder(context, null);
            Notification notification = builder.notification;
            notification.tickerText = NotificationBuilder.safeText(title);
            notification.when = System.currentTimeMillis();
            builder.showWhen = true;
            builder.contentTitle = NotificationBuilder.safeText(title);
            builder.category = category;
            builder.setAutoCancel(autocancel);
            // Only vibration is requested through defaults; sound and lights are not.
            notification.defaults = Notification.DEFAULT_VIBRATE;
            builder.setStyle(style);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.contentText = NotificationBuilder.safeText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
            }
            else {
                builder.contentText = NotificationBuilder.safeText(Html.fromHtml(message));
            }

            // The subtitle becomes sub text for every style except the big-picture one.
            if(!TextUtils.isEmpty(subtitle) && !(style instanceof BigPictureStyle)){
                builder.subText = NotificationBuilder.safeText(subtitle);
            }
            // Accent colour, with the launcher icon as both small and large icon; the large icon
            // is decoded from resources on every call.
            builder.color = ContextCompat.getColor(context, R.color.colorAccent);
            notification.icon = R.mipmap.ic_launcher;
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            // Without an intent no tap action is set here.
            if(intent!=null) builder.contentIntent = intent;
            // When the user has disabled notifications for the app, the built notification is
            // discarded silently.
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
            }
        }
    }
}
