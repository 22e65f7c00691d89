package com.alsabex.zeroflowshare.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * Storage figures of this device, for the receiver to check that a file fits before taking it.
 */
public class DeviceInformation {

	private final Context context;

	public DeviceInformation(Context context) {
		this.context = context;
	}

	/** Free bytes on the external storage; 0 when it is not mounted. */
	public long getAvailableExternalMemorySize() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return 0;
		}
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes();
	}
}
