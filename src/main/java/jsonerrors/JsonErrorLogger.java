package jsonerrors;

import logging.AppLogger;

/**
 * Logs an error body that could not be parsed, at error level under the caller's tag.
 */
public final class JsonErrorLogger {

    private JsonErrorLogger() {
    }

    public static void log(Throwable e, String tag) {
        AppLogger.e(tag, String.valueOf(e));
    }
}
