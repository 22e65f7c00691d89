package com.evtator.util;

import android.os.SystemClock;
import android.util.Log;

/**
 * Log of the data layer (requests, databases). Each message is a String.format pattern for args.
 */
public final class FinskyLog {

	private static final String TAG = "Finsky";

	private FinskyLog() {
	}

	public static void d(String format, Object... args) {
		Log.d(TAG, String.format(format, args));
	}

	public static void v(String format, Object... args) {
		Log.v(TAG, String.format(format, args));
	}

	public static void e(String format, Object... args) {
		Log.e(TAG, String.format(format, args));
	}

	/** Logs the message with the current uptime in milliseconds. */
	public static void logTiming(String format, Object... args) {
		Log.v(TAG, SystemClock.elapsedRealtime() + "ms " + String.format(format, args));
	}
}
