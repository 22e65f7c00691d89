package com.android.volley;

import android.os.Environment;

import java.io.File;

/**
 * The store's addition to Volley for downloads done by a connected PC over USB: sRoot is the
 * folder on the external storage where requests for the PC are written.
 */
public final class UsbDispatchExecutor {

	public static final File sRoot = new File(Environment.getExternalStorageDirectory(), "QApp/usb");

	static {
		sRoot.mkdirs();
	}

	private UsbDispatchExecutor() {
	}
}
