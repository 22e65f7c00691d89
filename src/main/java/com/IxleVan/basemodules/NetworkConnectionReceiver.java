/*
 * On each broadcast it receives, shows up to three long toasts naming the active network type and
 * the mobile and Wi-Fi network types. Any of the three that the connectivity service returns as
 * null is skipped.
 */
package com.IxleVan.basemodules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetworkConnectionReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    // getNetworkInfo by type returns null when the device has no network of that type, which is
    // why each result is checked for null. Mobile and Wi-Fi are shown whether or not they are
    // connected.
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

    if (networkInfo != null) {
      Toast.makeText(context, "Active Network Type : " + networkInfo.getTypeName(), Toast.LENGTH_LONG).show();
    }

    if (mobile != null) {
      Toast.makeText(context, "Mobile Network Type : " + mobile.getTypeName(), Toast.LENGTH_LONG).show();
    }

    if (wifi != null) {
      Toast.makeText(context, "WiFi Network Type : " + wifi.getTypeName(), Toast.LENGTH_LONG).show();
    }
  }
}
