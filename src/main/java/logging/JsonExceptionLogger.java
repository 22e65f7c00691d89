package logging;

import logging.AppLogger;

/**
 * Logs a response that could not be parsed, at error level under the caller's tag.
 */
public final class JsonExceptionLogger {

    private JsonExceptionLogger() {
    }

    public static void log(Throwable e, String tag) {
        AppLogger.e(tag, String.valueOf(e));
    }
}
