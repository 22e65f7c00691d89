/*
 * Provides a process-wide logger created lazily under a lock, plus a helper that builds short log
 * tags.
 */
package app.util;

import logging.AppLogger;

public abstract class Logger {
    public static volatile AndroidLogger instance;
    public static final Object lock = new Object();

    public abstract void debug(String tag, String message);

    public abstract void error(String tag, String message, Throwable throwable);

    public abstract void warn(String tag, String message);

    public static Logger getInstance() {
        Logger result;
        synchronized (lock) {
            // Creation and the read both happen inside the lock, so concurrent first calls share
            // one AndroidLogger with level 3.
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
        public final void debug(String tag, String message) {
            // Debug and error messages are written only when the level is at most 6, so the
            // default level 3 passes.
            if (this.level <= 6) {
                AppLogger.d(tag, message);
            }
        }

        @Override
        public final void error(String tag, String message, Throwable throwable) {
            if (this.level <= 6) {
                AppLogger.e(tag, message, throwable);
            }
        }

        @Override
        public final void warn(String tag, String message) {
            // Warnings use the lower bound of 5, so a logger built with level 6 keeps debug and
            // error output but drops warnings.
            if (this.level <= 5) {
                AppLogger.w(tag, message);
            }
        }
    }

    public static String formatTag(String name) {
        int length = name.length();
        StringBuilder sb = new StringBuilder(23);
        sb.append("WM-");
        // Tags are capped at 23 characters, the WM- prefix plus at most 20 from the name; a
        // 32-character name, for example, keeps only its first 20.
        if (length >= 20) {
            sb.append(name.substring(0, 20));
        } else {
            sb.append(name);
        }
        return sb.toString();
    }
}
