package reporting;

import logging.AppLogger;

/**
 * Logs an error body that could not be parsed, at error level under the caller's tag.
 */
public final class JsonErrorReporter {

    private JsonErrorReporter() {
    }

    public static void report(Throwable e, String tag) {
        AppLogger.e(tag, String.valueOf(e));
    }
}
