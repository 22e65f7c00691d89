/*
 * Helpers for the HP service: header values built from stored prefs, and an access token that is
 * taken from prefs while its stored timeout lies in the future, or else fetched by a login call
 * and cached for HP_TOKEN_VALIDITY milliseconds.
 */
package com.IxleVan.basemodules.hp.utils;

import app.callbacks.ExceptionLogger;

import android.content.Context;
import android.os.Looper;

import com.IxleVan.basemodules.hp.helpers.ServiceHandler;
import com.IxleVan.basemodules.hp.models.HPLoginResponse;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.HashMap;

public class HPUtils {
    public static final String RECIPIENT_CHANNEL = "Acmeline";
    public static final String BENEFICIERY_CHANNEL = "SignupApp";
    public static final int HP_TOKEN_VALIDITY = 60000;//1min


    /**
     * Blocking call that returns the cached token when valid, otherwise logs in and caches a
     * non-empty result.
     */
    public static String generatePlatformAccessToken(Context context) {

        // Run this only on background threads - never on the UI Thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Calling from the main thread is only logged; the method still carries on and makes
            // the network call.
            Exception e = new Exception("This function needs to called from a background thread! Never from the UI Thread!");
            ExceptionLogger.logException(e, new StringBuilder("generatePlatformAccessToken "), "");
        }

        Prefs prefs = new Prefs(context);
        long tokenTimeOut = prefs.getLong("HP_ACCESS_TOKEN_TIMEOUT", 0);
        long currentTime = System.currentTimeMillis();
        // Worked case: a token cached at time T gets timeout T+60000, so a call at T+30000 reuses
        // it, while at T+60000 the strict comparison fails and a fresh login runs.
        if (tokenTimeOut > currentTime && prefs.getHPAccessToken().length() > 0) {
            return prefs.getHPAccessToken();
        }

        String username = "Acmeline";

        getPhoneDetailsFromPrefs(context);

        String passCode = "YOUR_HP_PASSWORD";

        String strUrl = "https://api.acmeline.example/ShopcoMobileWebservice/v6/sarbloginapi";
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Source", getHpSource(prefs));
        headers.put("ClientId", getHpClientId(prefs));
        headers.put("Username", username);
        headers.put("Password", passCode);
        headers.put("appVersion", prefs.getAppVersion(context));

        ServiceHandler serviceHandler = new ServiceHandler();
        String result = serviceHandler.makeServiceCall(context, strUrl, headers);
        HPLoginResponse loginResponse = HPLoginResponse.parseJson(result);

        // Only a non-empty token updates the cache; an empty one is returned without touching
        // prefs.
        if (loginResponse.getAccessToken().length() > 0) {
            loginResponse.getAccessToken();
            prefs.setHPAccessToken(loginResponse.getAccessToken());
            prefs.setLong("HP_ACCESS_TOKEN_TIMEOUT",
                    currentTime + HP_TOKEN_VALIDITY
            );
        }

        return loginResponse.getAccessToken();
    }

    /**
     * Falls back to "0" when no IMEI is stored.
     */
    private static String getPhoneDetailsFromPrefs(Context context) {
        Prefs prefs = new Prefs(context);
        return prefs.getIMEI() != null ? prefs.getIMEI() : "0";              // IMEI set to 0 if it is null
    }

    public static String getHpClientId(Prefs prefs) {
        return "ACMELINEAPP" + prefs.getQAgentId();
    }

    public static String getHpSource(Prefs prefs) {
        return "ACMELINEAPP" + prefs.getIMEI();
    }
}
