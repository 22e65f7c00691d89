package crash;

import logging.AppLogger;

/**
 * Logs a caught exception at error level under the caller's tag.
 */
public final class CrashReporter {

    private CrashReporter() {
    }

    public static void report(Throwable e, String tag) {
        AppLogger.e(tag, String.valueOf(e));
    }
}
