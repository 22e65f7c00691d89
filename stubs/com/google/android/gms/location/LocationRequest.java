// Stand-in for Google Play services location (com.google.android.gms.location.LocationRequest), not served here.
// Holds the priority and the interval that FusedLocationProviderClient passes on to LocationManager.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY;

    int priority = PRIORITY_HIGH_ACCURACY;
    long interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public static final class Builder {
        private final LocationRequest request = new LocationRequest();

        public Builder(int priority, long intervalMillis) {
            request.setPriority(priority).setInterval(intervalMillis);
        }

        public LocationRequest build() {
            return request;
        }
    }
}
