// Stand-in for Google Play services location (com.google.android.gms.location.FusedLocationProviderClient), not served here.
// Hands on to Android's LocationManager: the last location is the newest last-known fix of its providers,
// and updates from its providers (GPS only for high accuracy, never the passive one) reach the LocationCallback.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    // One registration per callback, whichever client registered it.
    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();

    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        try {
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            source.setResult(newest);
        } catch (SecurityException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = location ->
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            for (String provider : manager.getAllProviders()) {
                // GPS only for high accuracy, never the passive provider.
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider) && (request.priority == Priority.PRIORITY_HIGH_ACCURACY
                        || !LocationManager.GPS_PROVIDER.equals(provider))) {
                    manager.requestLocationUpdates(provider, request.interval, 0f, listener, looper);
                }
            }
            synchronized (LISTENERS) {
                LISTENERS.put(callback, listener);
            }
            source.setResult(null);
        } catch (SecurityException e) {
            manager.removeUpdates(listener);
            source.setException(e);
        }
        return source.getTask();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (LISTENERS) {
            listener = LISTENERS.remove(callback);
        }
        if (listener != null) {
            manager.removeUpdates(listener);
        }
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
