package util;

import logging.AppLogger;

/**
 * Logs a caught exception at error level: the message follows the caller's prefix.
 */
public final class LogHelper {

    private LogHelper() {
    }

    public static void e(Throwable e, String prefix, String tag) {
        AppLogger.e(tag, prefix + e.getMessage());
    }
}
