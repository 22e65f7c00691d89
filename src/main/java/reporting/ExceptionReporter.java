package reporting;

import logging.AppLogger;

/**
 * Logs a caught exception at error level under the caller's tag.
 */
public final class ExceptionReporter {

    private ExceptionReporter() {
    }

    public static void report(Throwable e, String tag) {
        AppLogger.e(tag, String.valueOf(e));
    }

    public static void reportException(Throwable e, String tag) {
        AppLogger.e(tag, String.valueOf(e));
    }
}
