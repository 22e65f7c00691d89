/*
 * Uploads one image file as a multipart form to a URL resolved through ServerAddress.of and
 * returns a status code. The form carries agent IDs, access token and an integer type tag from
 * Prefs and the constructor, plus the file under "image_file". ExecuteMultipart blocks. It first
 * records the HTTP status, then validateAccessToken applies the 5247 rule. Finally parse replaces
 * responseCode with the body's ResponseCode when present. Timeouts post a toast to the UI thread
 * through dispatchTimeout.
 */
package com.IxleVan.basemodules.restClient;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.IxleVan.basemodules.DashboardActivityV2;
import com.IxleVan.basemodules.login.StartActivity;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.ServerAddress;
import com.IxleVan.basemodules.R;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class IxleVanRestClientLocal {

    /**
     * responseString holds the last response body after ExecuteMultipart completes.
     */
    private String url, filename, responseString;
    private Context ctx;
    /**
     * responseCode stays 0 when no response arrives. tag is sent as the "type" form field.
     */
    private int responseCode = 0, tag;
    private Prefs prefs;
    /**
     * This is separate from IxleVanRestClient.isAccessInvalid; setting one does not affect the
     * other.
     */
    public static boolean isAccessInvalid = false;

    /**
     * ctx must be an Activity for the timeout toast and for runOnUiThread.
     */
    public IxleVanRestClientLocal(Context ctx, String url, String filePath, int type) {
        this.url = ServerAddress.of(url);
        filename = filePath;
        this.ctx = ctx;
        tag = type;
        this.prefs = new Prefs(ctx);
    }

    // Entry point for the timeout runnable posted to the UI thread.
    public static void dispatchTimeout(IxleVanRestClientLocal local) {
        local.showTimeoutToast();
    }

    private void showTimeoutToast() {
        AppData.showToast(ctx.getResources().getString(R.string.server_time_out), (Activity) ctx);
    }

    /**
     * optString yields "" for a missing key, which leaves responseCode unchanged. A value of " 200
     * " is trimmed and stored as 200. A non-numeric value throws NumberFormatException into
     * ExecuteMultipart's generic catch.
     */
    private String parse(String responseString) throws JSONException {

        JSONObject result = new JSONObject(responseString);
        String statusCode = result.optString("ResponseCode");
        if (statusCode != null && statusCode.length() > 0) {
            responseCode = Integer.valueOf(statusCode.trim());
        }
        return statusCode;
    }

    /**
     * Same as IxleVanRestClient.setContext: only a DashboardActivityV2 is replaced by
     * StartActivity and finished.
     */
    public static void setContext(Context context) {
        if (context instanceof DashboardActivityV2) {
            Intent intent = new Intent(context, StartActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    }

    /**
     * Follows the same 5247 rule as IxleVanRestClient, but this flag is a separate static, and no
     * toast is posted.
     */
    private void validateAccessToken(String str, Context context) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        if ("5247".equals(jsonObject.opt("ResponseCode"))) {
            // Reads the login flag from the prefs built in the constructor. The argument context
            // is only used to clear prefs and start StartActivity.
            if (prefs.getLoginFlag()) {
                isAccessInvalid = true;
            } else {
                prefs.clear(context);
                context.startActivity(new Intent(context, StartActivity.class));
            }
        }
    }

    /**
     * Blocking call; run it off the main thread. The return value is the HTTP status, or the
     * server's ResponseCode when the body has one, or 0 when no response arrives.
     */
    public int ExecuteMultipart() {

        File file = new File(filename);
        // Example: "photo.jpg" gives "jpg", then "jpeg", and a MIME type of image/jpeg. A name
        // with no dot yields the whole name, because lastIndexOf returns -1 and -1 + 1 = 0.
        String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
        if (extension.equals("jpg")) {
            extension = "jpeg";
        }

        try {
            OkHttpClient client = new OkHttpClient();
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("agentid", prefs.getQAgentId())
                    .addFormDataPart("nagentid", prefs.getNQAgentId())
                    .addFormDataPart("type", String.valueOf(tag))
                    .addFormDataPart("accesstoken", prefs.getNQAgentAccessToken())
                    .addFormDataPart("image_file", filename, RequestBody
                            .create(MediaType.parse("image/" + extension.trim()), file))
                    .build();

            AppLogger.debug("IxleVanRestClientLocal", " RequestBody"+requestBody);

            Request mRequest = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();

            Response mResponse = client.newCall(mRequest).execute();

            AppLogger.debug("IxleVanRestClientLocal", " ExecuteMultipart"+mResponse);
            // Example: HTTP 200 with {"ResponseCode":"5247"} first stores 200, then parse
            // overrides it with 5247.
            responseCode = mResponse.code();
            responseString = mResponse.body().string();
            // A non-JSON body throws here, before parse runs, so the HTTP status is what gets
            // returned.
            validateAccessToken(responseString, ctx);
            parse(responseString);
        } catch (IOException e) {
            AppLogger.debug("Response", e.getMessage());
            // Timeouts are recognised only by message text; the toast must be shown on the UI
            // thread.
            if (e.getMessage() != null && e.getMessage().contains("timed out")) {
                Activity activity = (Activity) ctx;
                activity.runOnUiThread(() -> dispatchTimeout(IxleVanRestClientLocal.this));
            } else if (e.getMessage() != null && e.getMessage().contains("refused")) {
                AppData.httpConnectionRefused = true;
            } else {
                AppData.httpConnectionRefused = true;
            }
        } catch (Exception e) {
            // Other failures, including JSON and number errors, are only logged; responseCode
            // keeps whatever was set before the failure.
            ExceptionLogger.log(e, new StringBuilder("ExecuteMultipart "), "Exception ");
        }

        return responseCode;
    }
}
