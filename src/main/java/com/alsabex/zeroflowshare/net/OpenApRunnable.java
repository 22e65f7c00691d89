/*
 * Starts a Wi-Fi hotspot named ZDSAPP_ plus a random number from 0 to 9998, waits until the
 * manager reports the AP enabled, then posts WIFIHOT_OPEN_SUCCESS to the handler.
 */
package com.alsabex.zeroflowshare.net;

import android.content.Context;
import android.os.Handler;

import com.example.wifihotinterface.pack.WifiHotManager;
import com.ixlevan.Zds_WiFiActivity;

import java.util.Random;

/**
 * 开启AP的线程
 */
public class OpenApRunnable implements Runnable{

    /**
     * The field is static, so each new instance overwrites it, and other classes can read the
     * current name.
     */
    public static String WIFI_NAME = "";

    private Context context;
    private Handler handler;
    private WifiHotManager wifiHotManager;

    public OpenApRunnable(Context context, Handler handler, WifiHotManager wifiHotManager) {
        this.context = context;
        this.handler = handler;
        this.wifiHotManager = wifiHotManager;
        WIFI_NAME = "ZDSAPP_"+ new Random().nextInt(9999);
    }

    @Override
    public void run() {
        wifiHotManager.startAWifiHot(WIFI_NAME);
        // Polls with no sleep and no timeout, so the success message is sent only once the AP
        // reports enabled.
        while(true){
            if(wifiHotManager.isWifiApEnabled()){
                break;
            }
        }
        handler.sendEmptyMessage(Zds_WiFiActivity.WIFIHOT_OPEN_SUCCESS);
    }

}
