/*
 * Sends a String map as a JSON POST to a URL resolved through ServerAddress.of and returns the raw
 * response body, or null on failure. Each received body goes through validateJSON. That method
 * records an analytics success event when a ResponseCode key is present, and handles code "5247".
 * For a logged-in user, 5247 only raises the static isAccessInvalid. Otherwise it clears prefs,
 * opens StartActivity and posts the invalid-access toast. Timeouts post an ActionRunnable to the
 * UI thread, other I/O failures raise AppData.httpConnectionRefused, and the static dispatch
 * methods are the entry points those runnables call.
 */
package com.IxleVan.basemodules.restClient;

import app.motion.ActionRunnable;

import logging.AppLogger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.IxleVan.basemodules.DashboardActivityV2;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.login.StartActivity;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.ErrorCodes;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.ServerAddress;
import com.IxleVan.basemodules.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class IxleVanRestClient {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Static, so it is shared by every client instance. It is set only when 5247 arrives while the
     * login flag is on.
     */
    public static boolean isAccessInvalid = false;
    String url;

    public IxleVanRestClient(String url) {
        // Only the resolved address is used for requests. The trace logs the raw argument.
        this.url = ServerAddress.of(url);
        AppLogger.trace("SVS", url);
    }

    // Entry point for the timeout runnable posted to the UI thread.
    public static void dispatchTimeout(IxleVanRestClient client, Context context) {
        client.notifyTimeout(context);
    }

    // Entry point for the invalid-access runnable posted to the UI thread.
    public static void dispatchInvalidAccessError(Context context) {
        showInvalidAccessError(context);
    }

    /**
     * The map is cast without checks; executePostRequest only passes String keys and values.
     */
    private static JSONObject getJsonObjectFromMap(Map params) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, Object> entry : (Set<Map.Entry<String, Object>>)params.entrySet()) {
            jsonObject.put(entry.getKey(), entry.getValue());
        }
        jsonObject.toString();
        return jsonObject;
    }

    private void notifyTimeout(Context context) {
        Tracker tracker = Helper.getTracker(context);
        tracker.send(new HitBuilders.EventBuilder().setCategory("REST API").setAction(url).setLabel("Time Out").build());
        // Requires an Activity context because of the cast.
        AppData.showToast(context.getResources().getString(R.string.server_time_out), (Activity) context);
    }

    private static void showInvalidAccessError(Context context) {
        ErrorCodes errorCode = new ErrorCodes();
        AppData.showToast(errorCode.getErrorMessage("5247", ""), (Activity) context);
    }

    /**
     * Despite its name, this only navigates. A DashboardActivityV2 is replaced by StartActivity
     * and finished; any other context is left alone.
     */
    public static void setContext(Context context) {
        if (context instanceof DashboardActivityV2) {
            Intent intent = new Intent(context, StartActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    }

    private void validateJSON(String str, Context context) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        Prefs prefs;
        if (context != null){
             prefs = new Prefs(context);
        }else{
            prefs = null;
        }

        if (jsonObject.has("ResponseCode")) {
            Tracker tracker = Helper.getTracker(context);
            tracker.send(new HitBuilders.EventBuilder().setCategory("REST API").setAction(url).setLabel("Success").build());
        }
        // opt returns the raw JSON value, so only the string "5247" matches; a numeric 5247
        // compares unequal.
        if ("5247".equals(jsonObject.opt("ResponseCode"))) {
            // The logged-in case just raises the flag. The other case needs an Activity for
            // runOnUiThread, since this runs on the calling thread.
            if (prefs != null && prefs.getLoginFlag()) {
                isAccessInvalid = true;
            } else if (context != null){
                prefs = new Prefs(context);
                prefs.clear(context);
                context.startActivity(new Intent(context, StartActivity.class));
                ((Activity)context).runOnUiThread(() -> dispatchInvalidAccessError(context));
            }
        }
    }

    /**
     * Blocking call, so it must run off the main thread. It also mutates the caller's map by
     * adding "channel".
     */
    public String executePostRequest(HashMap<String, String> map, Context context) throws JSONException {
        OkHttpClient client = new OkHttpClient();
        if (!map.containsKey("channel")) {
            map.put("channel", "mobileapp");
        }
        // Each phase fails after 60 seconds, producing the "timed out" IOException handled below.
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);
        RequestBody body = RequestBody.create(JSON, getJsonObjectFromMap(map).toString());
        Request mRequest = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        try {
            Response response = client.newCall(mRequest).execute();
            String responseString = response.body().string();
            // A body that is not JSON makes this throw JSONException, which the generic catch
            // below turns into the connection-refused flag and a null return.
            validateJSON(responseString, context);
            return responseString;
        } catch (IOException e) {
            AppLogger.debug("RESPONSE", "E:" + e.getMessage());
            if (e.getMessage() != null) {
                // Timeouts are recognised only by the exception message text.
                if (e.getMessage().contains("timed out")) {
                    Activity activity = (Activity) context;
                    activity.runOnUiThread(new ActionRunnable(1, com.IxleVan.basemodules.restClient.IxleVanRestClient.this, context));
                } else if (e.getMessage().contains("refused")) {
                    AppData.httpConnectionRefused = true;
                } else {
                    AppData.httpConnectionRefused = true;
                }
            }
        } catch (Exception e) {
            AppData.httpConnectionRefused = true;
        }
        // Reached on every failure path, so callers must handle null.
        return null;
    }
}
