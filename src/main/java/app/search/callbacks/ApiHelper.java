/*
 * Wraps three single platform calls: a job storage constraint, a fixed channel description, and a
 * conversion of an Instant to UTC.
 */
package app.search.callbacks;

import android.app.NotificationChannel;
import android.app.job.JobInfo;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

public final class ApiHelper {

    /**
     * Needs API 26, like NotificationChannel below.
     */
    public static void setStorageNotLowRequired( JobInfo.Builder builder, boolean required ) {
        builder.setRequiresStorageNotLow( required );
    }

    public static void setChannelDescription( NotificationChannel notificationChannel ) {
        notificationChannel.setDescription( "Channel for foreground service" );

    }

    public static OffsetDateTime toUtcOffsetDateTime( Instant instant ) {

        // The result is the same instant at offset +00:00; a null instant throws
        // NullPointerException.
        return instant.atOffset( ZoneOffset.UTC );
    }
}
