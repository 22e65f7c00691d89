/*
 * Reports whether the device has a connected Wi-Fi or mobile network. Callers get the shared
 * instance through getInstance and then call isOnline with a Context.
 */
package com.IxleVan.basemodules.hp.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppStatus {

	private static AppStatus instance = new AppStatus();
	static Context context;

	public static AppStatus getInstance(Context ctx) {
	    // The Context passed here is stored in a static field, but isOnline uses its own argument
	    // instead.
	    context = ctx;
		return instance;
	}

	public boolean isOnline(Context con) {


		final ConnectivityManager connectivityManager =
				(ConnectivityManager)con.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();

		boolean isWiFiConnected = false;
		boolean isMobileDataConnected = false;
		// Type names are compared case-insensitively, and any other network type, even when
		// connected, leaves both flags false.
		for (NetworkInfo networkInfo : networkInfos) {
			if (networkInfo.getTypeName().equalsIgnoreCase("WIFI"))
				if (networkInfo.isConnected())
					isWiFiConnected = true;
			if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE"))
				if (networkInfo.isConnected())
					isMobileDataConnected = true;
		}

		return (isWiFiConnected || isMobileDataConnected);

	}

}
