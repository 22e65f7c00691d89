package logging;

import logging.AppLogger;

/**
 * Logs a caught exception at error level under the caller's tag.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void logError(Throwable e, String tag) {
        AppLogger.e(tag, String.valueOf(e));
    }
}
