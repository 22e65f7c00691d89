package diagnostics;

import logging.AppLogger;

/**
 * Logs a caught exception at error level under the caller's tag.
 */
public final class Diagnostics {

    private Diagnostics() {
    }

    public static void log(Throwable e, String tag) {
        AppLogger.e(tag, String.valueOf(e));
    }
}
