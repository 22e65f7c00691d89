package logging;

import android.util.Log;

/**
 * The app's log calls, written through android.util.Log at the level each name says. A null
 * message (for example an exception without one) is logged as "null".
 */
public final class AppLogger {

    private AppLogger() {
    }

    public static void trace(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        d(tag, message);
    }

    public static void log(String tag, String message) {
        d(tag, message);
    }

    public static void logLifecycle(String tag, String message) {
        d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        info(tag, message);
    }

    public static void logMessage(String tag, String message) {
        info(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, String.valueOf(message), throwable);
    }

    public static void w(String tag, String message) {
        warn(tag, message);
    }

    public static void w(String tag, String message, Throwable throwable) {
        warn(tag, message, throwable);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
