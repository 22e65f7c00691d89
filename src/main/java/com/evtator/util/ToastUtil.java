package com.evtator.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts; one instance for the process, holding the application context.
 */
public class ToastUtil {

	private static ToastUtil sInstance;

	private final Context mContext;

	private ToastUtil(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized ToastUtil getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ToastUtil(context);
		}
		return sInstance;
	}

	public void makeText(int resId) {
		makeText(mContext.getString(resId));
	}

	public void makeText(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}
}
