package errors;

import android.content.Context;

import logging.AppLogger;

/**
 * Logs caught exceptions at error level (the exception's message after the caller's prefix, or
 * the exception itself), compares a screen title with a string resource, and puts a prefix before
 * a value.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(Throwable e, StringBuilder prefix, String tag) {
        AppLogger.e(tag, prefix.append(e.getMessage()).toString());
    }

    public static void logException(Throwable e, StringBuilder prefix, String tag) {
        log(e, prefix, tag);
    }

    public static void logError(Throwable e, StringBuilder prefix, String tag) {
        log(e, prefix, tag);
    }

    public static void log(Throwable e, String tag) {
        AppLogger.e(tag, String.valueOf(e));
    }

    public static void logException(Throwable e, String tag) {
        log(e, tag);
    }

    public static void logError(Throwable e, String tag) {
        log(e, tag);
    }

    /** True when the title equals the string resource, ignoring case. */
    public static boolean titleMatches(Context context, int titleRes, String title) {
        return context.getString(titleRes).equalsIgnoreCase(title);
    }

    public static String concat(Object value, String prefix) {
        return prefix + value;
    }
}
