package analytics;

import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends a screen's analytics event labelled with the signed-in agent's id.
 */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void sendEvent(Prefs prefs, HitBuilders.EventBuilder event, Tracker tracker) {
        tracker.send(event.setLabel(prefs.getQAgentId()).build());
    }
}
