/*
 * Holds three single-call helpers for StrictMode, notification channels and canvas clipping, each
 * using a platform API that older Android releases lack.
 */
package app.search.callbacks;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.StrictMode;

public final class PlatformCompatUtils {

    public static void enableUnbufferedIoDetection( StrictMode.ThreadPolicy.Builder builder ) {
        builder.detectUnbufferedIo();

    }


    /**
     * The channel id and the default importance are fixed, so repeated calls describe the same
     * channel; only the visible name varies.
     */
    public static NotificationChannel createFcmFallbackChannel( String channelName ) {
        return new NotificationChannel( "fcm_fallback_notification_channel",
                channelName, NotificationManager.IMPORTANCE_DEFAULT );
    }

    public static void clipOutRect( Canvas canvas, RectF rect ) {
        // Removes the rectangle from the drawable area, the reverse of clipRect.
        canvas.clipOutRect( rect );
    }
}
