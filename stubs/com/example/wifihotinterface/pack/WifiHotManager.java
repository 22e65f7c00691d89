// Stand-in for com.example.wifihotinterface.pack.WifiHotManager (a vendor's WiFi hotspot library, not served here). The
// hotspot is a device: this keeps the hotspot's name and the on/off state that the code sets, and reports it.
package com.example.wifihotinterface.pack;

import android.content.Context;

public class WifiHotManager {

    private static WifiHotManager instance;

    private volatile boolean apEnabled;
    private volatile String ssid;

    /** The code passes no callback object; the stand-in calls nothing back. */
    public static synchronized WifiHotManager getInstance(Context context, Object callback) {
        if (instance == null) {
            instance = new WifiHotManager();
        }
        return instance;
    }

    public void startAWifiHot(String ssid) {
        this.ssid = ssid;
        apEnabled = true;
    }

    public void closeAWifiHot() {
        apEnabled = false;
    }

    public boolean isWifiApEnabled() {
        return apEnabled;
    }
}
