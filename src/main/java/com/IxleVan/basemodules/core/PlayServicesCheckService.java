/*
 * A short-lived started service that checks once whether Google Play services are usable, stores
 * the answer in a static flag and then stops itself; it refuses binding.
 */
package com.IxleVan.basemodules.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServicesCheckService extends Service{
    private static boolean isGoogleServicesAvailable;

    private void init(){
        try{
            // Only SUCCESS counts as available; any other status leaves the flag false, and a
            // Throwable from the check is treated the same way.
            final int connectionStatusCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
            isGoogleServicesAvailable = connectionStatusCode == ConnectionResult.SUCCESS;
        }catch(Throwable e){
            isGoogleServicesAvailable = false;
        }

        // Stopping right after the synchronous check means each start performs exactly one check.
        stopSelf();
    }

    public static void showPlayServicesUpdateRequiredUI(){

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // init runs every time the service is started, so starting it again re-checks and
        // overwrites the flag.
        init();
        return super.onStartCommand(intent, flags, startId);
    }
}
