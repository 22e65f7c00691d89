// Stand-in for Google Analytics for Android (com.google.android.gms.analytics.Tracker), not served here.
// Sends nothing: there is no analytics server.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    Tracker() {
    }

    public void send(Map<String, String> hit) {
    }
}
