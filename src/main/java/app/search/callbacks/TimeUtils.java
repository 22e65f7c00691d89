/*
 * Gives a UTC ICU time zone and reads one frame-timing metric.
 */
package app.search.callbacks;

import android.icu.util.TimeZone;
import android.view.FrameMetrics;

public final class TimeUtils {

    public static TimeZone getUtcTimeZone() {
        TimeZone timeZone = null;
            timeZone = TimeZone.getTimeZone( "UTC" );

        return timeZone;
    }

    public static long getMetricValue( FrameMetrics frameMetrics ) {

        // Returns the frame's input-handling duration in nanoseconds, the unit FrameMetrics
        // reports.
        return frameMetrics.getMetric( FrameMetrics.INPUT_HANDLING_DURATION );


    }
}
