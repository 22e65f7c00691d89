/*
 * Shows a full-screen splash with the app version, then opens the dashboard once the splash
 * duration has been counted, or sooner if a key is pressed. A background thread counts elapsed
 * time in 100 ms steps. When it is done, it posts a message to a main-thread Handler that starts
 * the dashboard and finishes the splash. The version name is read in a background task and then
 * written into the version label. Creating the screen also clears the shared live-data repository.
 */
package com.IxleVan.basemodules;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.basemodules.core.GeneralLiveDataRepository;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SplashActivity extends AppCompatActivity {
    public FirebaseAnalytics firebaseAnalytics;
    protected Prefs mPrefs;
    TextView txtAppVersion;
    long splashDuration = 3000;
    boolean boolPaused = false;
    boolean boolSplashActive = true;
    /**
     * This handler is created during construction on the main thread, so it delivers on the main
     * looper. That means openDashboardScreen runs on the UI thread even though the timer thread
     * sends the message.
     */
    private Handler handlerSplash = new Handler() {
        @Override
        public void handleMessage(Message message) {
            SplashActivity.this.openDashboardScreen();
        }
    };

    /**
     * Static accessor that the timer thread uses to reach the private handler.
     */
    public static Handler getHandlerSplash(SplashActivity activity) {
        return activity.handlerSplash;
    }

    private void moveToActivity() {
        new Thread() {
            @Override
            public void run() {
                long waited = 0L;
                try {
                    // Wait until the splash time has passed, not counting time spent paused
                    while (SplashActivity.this.boolSplashActive && waited < SplashActivity.this.splashDuration) {
                        // Sleeping in 100 ms steps lets a key press, which clears
                        // boolSplashActive, end the wait within about 100 ms. With the 3000 ms
                        // duration and no pause, the loop runs about 30 times.
                        Thread.sleep(100L);
                        if (!SplashActivity.this.boolPaused) {
                            waited += 100L;
                        }
                    }
                } catch (Exception e) {
                    // Even if the wait is interrupted, the message below is still sent, so the
                    // dashboard opens anyway.
                    ExceptionLogger.logException(e, new StringBuilder(""), "Error ");
                }
                SplashActivity.getHandlerSplash(SplashActivity.this).sendEmptyMessage(0);
            }
        }.start();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        GeneralLiveDataRepository.getLiveDataRepo().clearDown();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        this.txtAppVersion = (TextView) findViewById(R.id.txtAppVersion);
        new AppVersionAsyncTask().execute(new Void[0]);
        moveToActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Any key ends the splash early, because clearing the flag makes the timer loop exit on
        // its next check. Returning true consumes the key, including Back.
        super.onKeyDown(keyCode, keyEvent);
        this.boolSplashActive = false;
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((IxleVanApplicationClass) getApplication()).trackScreenName(getString(R.string.screen_splash));
    }

    public void openDashboardScreen() {
        Intent intent = new Intent(getApplicationContext(), DashboardActivityV2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Finishing removes the splash, so pressing Back from the dashboard does not return to it.
        finish();
    }

    public class AppVersionAsyncTask extends AsyncTask<Void, Void, String> {
        public AppVersionAsyncTask() {
        }

        @Override
        public String doInBackground(Void... params) {
            try {
                return SplashActivity.this.getPackageManager().getPackageInfo(SplashActivity.this.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                AppLogger.debug("NameNotFoundException", " " + e.getMessage());
                // If the package is not found, the label falls back to "-" so it still shows
                // something.
                return "-";
            }
        }

        @Override
        public void onPostExecute(String versionName) {
            super.onPostExecute(versionName);
            // This runs on the main thread after the background lookup; Html.fromHtml renders the
            // "Version:" prefix in bold.
            SplashActivity.this.txtAppVersion.setText(Html.fromHtml("<b>" + "Version: " + "</b>" + versionName));
        }
    }
}
