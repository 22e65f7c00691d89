package com.evtator.util;

import android.util.Log;

/**
 * Debug log of the store, one channel per developer or subsystem (dev, luofan, cc, hj, usb);
 * each writes to logcat under its own tag.
 */
public final class LOG {

	private LOG() {
	}

	public static void dev(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void dev(String tag, String msg, Throwable e) {
		Log.d(tag, String.valueOf(msg), e);
	}

	public static void luofan(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void hj(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void cc(String msg) {
		Log.d("cc", String.valueOf(msg));
	}

	/** The message is a String.format pattern for args. */
	public static void usb(String format, Object... args) {
		Log.d("usb", String.format(format, args));
	}
}
