package app.motion;

import logging.AppLogger;

/**
 * Logs caught exceptions at error level under the caller's tag, and joins a label with a value.
 */
public final class StringFormatter {

    private StringFormatter() {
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

    public static void logE(Throwable e, String tag) {
        log(e, tag);
    }

    public static void formatException(Throwable e, String tag) {
        log(e, tag);
    }

    /** The label directly followed by the value, e.g. "Ref: " and "W12" give "Ref: W12". */
    public static String concat(String label, Object value) {
        return label + value;
    }

    /** The two parts joined by an underscore, e.g. a file-name prefix and a time stamp. */
    public static String join(String first, String second) {
        return first + "_" + second;
    }
}
