package app.util;

import logging.AppLogger;

public abstract class Logger {
    public static volatile AndroidLogger instance;
    public static final Object lock = new Object();

    public abstract void debug(String str, String str2);

    public abstract void error(String str, String str2, Throwable th);

    public abstract void warn(String str, String str2);

    /**
     * Creates one shared AndroidLogger at level 3 on first call; later calls return that same
     * instance. The lock makes concurrent first calls agree on one instance.
     */
    public static Logger getInstance() {
        Logger result;
        synchronized (lock) {
            if (instance == null) {
                instance = new AndroidLogger(3);
            }
            result = instance;
        }
        return result;
    }

    public static final class AndroidLogger extends Logger {
        public final int level;

        public AndroidLogger(int level) {
            this.level = level;
        }

        @Override
        public final void debug(String str, String str2) {
            // Debug and error output only when level is 6 or below, so the default level 3 passes.
            if (this.level <= 6) {
                AppLogger.d(str, str2);
            }
        }

        @Override
        public final void error(String str, String str2, Throwable th) {
            if (this.level <= 6) {
                AppLogger.e(str, str2, th);
            }
        }

        @Override
        public final void warn(String str, String str2) {
            // Warn uses a lower cutoff of 5; a logger at level 6 still logs debug and error but
            // drops warnings.
            if (this.level <= 5) {
                AppLogger.w(str, str2);
            }
        }
    }

    /**
     * Builds "WM-" plus at most the first 20 characters, so a 25-character name yields a
     * 23-character tag that fits the builder's capacity. A null name throws.
     */
    public static String formatTag(String str) {
        int length = str.length();
        StringBuilder sb = new StringBuilder(23);
        sb.append("WM-");
        if (length >= 20) {
            sb.append(str.substring(0, 20));
        } else {
            sb.append(str);
        }
        return sb.toString();
    }
}
