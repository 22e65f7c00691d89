/*
 * Sends a POST request with form parameters to a URL and returns the response body as a string.
 * Each call builds a new IxleVanRestClient for the URL. A JSONException is logged and turns into
 * an empty string, so callers cannot tell it apart from an empty response.
 */
package com.IxleVan.basemodules.hp.helpers;

import errors.ErrorLogger;

import android.content.Context;

import com.IxleVan.basemodules.restClient.IxleVanRestClient;

import java.util.HashMap;

import org.json.JSONException;

public class ServiceHandler {

    /**
     * Making service call
     *
     * @param url    - url to make request
     * @param params - http request params
     */
    public String makeServiceCall(Context context, String url, HashMap<String, String> params) {

        IxleVanRestClient qmClient = new IxleVanRestClient(url);

        // Stays empty if the request throws a JSONException, which the caller gets back.
        String jsonStr = "";

        try {

            jsonStr = qmClient.executePostRequest(params, context);

        } catch (JSONException e) {

            ErrorLogger.log(e, new StringBuilder("JSONException "), "makeServiceCall ");
        }

        return jsonStr;

    }

}
