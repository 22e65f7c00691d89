package com.IxleVan;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.db.DbHelper;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * The dealer app's Application. At start it sets up the DBFlow tables and the bundled SQLite
 * database (copied from assets on first run and opened; the Table* classes use dbHelper). Screens
 * report their names and events here for analytics; the names of the screen methods differ by
 * module, they all record a screen view.
 */
public class IxleVanApplicationClass extends Application {

    public DbHelper dbHelper;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
        dbHelper = new DbHelper(this);
        dbHelper.createDataBase();
        dbHelper.openDataBase();
    }

    /** One Google Analytics tracker for the whole app. */
    public synchronized Tracker getTracker() {
        if (tracker == null)
            tracker = Helper.getTracker(getApplicationContext());
        return tracker;
    }

    /** Records a screen view under the screen's name. */
    public void trackScreenName(String screenName) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        FirebaseAnalytics.getInstance(this).logEvent("screen_view", params);
    }

    /** Records a user action (an event name, or a name with a position appended). */
    public void trackEvent(String eventName) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName);
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    public void reportActivityStart(Activity activity) {
        trackScreenName(activity.getClass().getSimpleName());
    }

    public void trackScreen(String screenName) {
        trackScreenName(screenName);
    }

    public void trackScreen(int screenNameRes) {
        trackScreenName(getString(screenNameRes));
    }

    public void trackScreenView(String screenName) {
        trackScreenName(screenName);
    }

    public void trackScreenView(int screenNameRes) {
        trackScreenName(getString(screenNameRes));
    }

    public void trackScreenResource(int screenNameRes) {
        trackScreenName(getString(screenNameRes));
    }

    public void setScreenName(String screenName) {
        trackScreenName(screenName);
    }

    public void setScreenName(int screenNameRes) {
        trackScreenName(getString(screenNameRes));
    }

    public void setScreenTitle(String screenName) {
        trackScreenName(screenName);
    }

    public void setScreenTitle(int screenNameRes) {
        trackScreenName(getString(screenNameRes));
    }

    public void setCurrentScreen(int screenNameRes) {
        trackScreenName(getString(screenNameRes));
    }

    public void sendScreenView(int screenNameRes) {
        trackScreenName(getString(screenNameRes));
    }

    public void logAnalyticsEvent(String eventName) {
        trackEvent(eventName);
    }
}
