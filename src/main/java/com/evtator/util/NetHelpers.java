package com.evtator.util;

import android.os.Environment;

/**
 * Where the store keeps files that must outlive an uninstall.
 */
public final class NetHelpers {

	private NetHelpers() {
	}

	/** The external storage's root path, or null when it is not mounted. */
	public static String getExternalStorageRootPath() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
