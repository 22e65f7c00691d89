package com.IxleVan.basemodules.hp.models;

import logging.AppLogger;

import androidx.core.app.ActivityCompat;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AlertDialog;

import com.IxleVan.basemodules.core.ContextDialogClickListener;
import com.IxleVan.basemodules.core.Helper;

/**
 * Built with new from an Activity, whose context is used for system services, permissions and
 * dialogs. The constructor calls getLocation at once, so creating one can register for updates or
 * show a permission dialog.
 */
public class GPSTracker extends Service implements LocationListener {

    private final Activity activity;

    // flag for GPS status
    boolean isGPSEnabled = false;

    // flag for network status
    boolean isNetworkEnabled = false;

    // flag for whether a location can be fetched
    boolean canGetLocation = false;

    Location location; // location
    double latitude; // latitude
    double longitude; // longitude

    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10
    // meters

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1
    // minute

    // Declaring a Location Manager
    protected LocationManager locationManager;

    public GPSTracker(Activity activity) {
        this.activity = activity;
        getLocation();
    }

    public static void onLocationPermissionDialogClick(GPSTracker gpsTracker, DialogInterface dialog, int which) {
        gpsTracker.handleLocationPermissionDialog(dialog, which);
    }

    /**
     * The dialog and button index are ignored; any click re-requests both location permissions.
     */
    private void handleLocationPermissionDialog(DialogInterface dialog, int which) {
        requestLocationPermissions(activity);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only location is stored; latitude and longitude are refreshed from it when the getters
        // run.
        this.location = location;
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    private static void requestLocationPermissions(Activity activity) {

        ActivityCompat.requestPermissions(activity,
                
                new String[] { 
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION },
                
                1095);
    }

    /**
     * True if either fine or coarse permission is granted. Only when both are missing does it show
     * the dialog and return false.
     */
    public boolean hasLocationPermission() {

        // checked through the activity, as this service is created directly and has no base context
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            AlertDialog.Builder builder = Helper.showDialog(activity, "Allow Permission", "Allow location permissions to proceed");
            builder.setPositiveButton("Okay", new ContextDialogClickListener(this, 1));
            builder.show();
            return false;
        }
        return true;
    }

    public Location getLocation() {

        try {
            locationManager = (LocationManager) activity.getSystemService(LOCATION_SERVICE);

            // getting GPS status
            isGPSEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // The permission check and its dialog run before any request; without permission no
            // request is made.
            if (!hasLocationPermission()) {
                return null;
            }
            // Set before any request succeeds, and stays true even if a SecurityException follows.
            this.canGetLocation = true;
            // First get location from Network Provider
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

            if (locationManager != null) {
                location = locationManager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                } else if (isGPSEnabled) {
                    // no network location, so fall back to GPS
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    if (locationManager != null) {
                        location = locationManager
                                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }
            }

        } catch (SecurityException e) {
            AppLogger.d("getLocation ", e.getMessage());
        }

        // May be null; callers must check before use.
        return location;
    }

    /**
     * Stop using GPS listener Calling this function will stop using GPS in your
     * app
     * */
    public void stopUsingGPS() {
        if (locationManager != null) {
            // Both providers were registered with this same listener, so one call removes both.
            locationManager.removeUpdates(GPSTracker.this);
        }
    }

    /**
     * Function to get latitude
     * */
    public double getLatitude() {
        // Falls back to the stored value, 0.0 if no fix was ever obtained. getLongitude behaves
        // the same way.
        if (location != null) {
            latitude = location.getLatitude();
        }

        // return latitude
        return latitude;
    }

    /**
     * Function to get longitude
     * */
    public double getLongitude() {
        if (location != null) {
            longitude = location.getLongitude();
        }

        // return longitude
        return longitude;
    }

    /**
     * Function to check whether a location can be fetched
     *
     * @return boolean
     * */
    public boolean canGetLocation() {
        return this.canGetLocation;
    }
}
