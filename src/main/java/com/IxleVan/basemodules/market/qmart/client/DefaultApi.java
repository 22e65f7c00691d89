/*
 * Holds one process-wide Volley request queue plus helpers for adding and cancelling tagged
 * requests, a shared retry policy, and turning a cached response entry into a listener callback.
 * The queue is built lazily on the first call with a non-null context and reused after that. Every
 * add and cancel goes through getVolleyRequestQueue. processCache decodes the cached bytes and
 * hands the listener either one object or a list, depending on whether the text is a JSON object.
 */
package com.IxleVan.basemodules.market.qmart.client;

import cache.CacheDirSupplier;

import android.content.Context;

import com.IxleVan.basemodules.market.qmart.client.request.JsonUtil;
import com.IxleVan.basemodules.utils.ServerAddress;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;

public class DefaultApi {

    private static RequestQueue defaultQueue = null;

    /**
     * With a null context the request is dropped without being enqueued and without notifying
     * anyone.
     */
    public static void addRequest(Context context, Request<?> requests) {
        if (context == null) {
            return;
        }
        RequestQueue queue = getVolleyRequestQueue(context);
        queue.add(requests);
    }

    public static void addRequest(Context context, Request<?> requests, String tag) {
        // Setting the tag before enqueuing lets cancelAllRequests with the same tag cancel this
        // request later.
        requests.setTag(tag);
        addRequest(context, requests);
    }


    public static void cancelAllRequests(Context context, String tag) {
        if (context == null) {
            return;
        }
        RequestQueue queue = getVolleyRequestQueue(context);
        queue.cancelAll(tag);
    }

    public static RetryPolicy getAppRetryPolicy() {

        // The timeout of 120000 ms is two minutes. With zero retries each request is attempted
        // once, so the backoff multiplier never takes effect.
        int socketTimeout = 120000;
        int maxNumRetries = 0;
        RetryPolicy policy = new DefaultRetryPolicy(
                socketTimeout,
                maxNumRetries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        return policy;
    }

    public static RequestQueue getVolleyRequestQueue(Context context) {
        if (context == null) {
            return null;
        } else {
            if (defaultQueue == null) {
                // Each request URL passes through ServerAddress::of before connecting. The disk
                // cache directory comes from the application context.
                BasicNetwork network = new BasicNetwork(new HurlStack(ServerAddress::of));
                defaultQueue =new RequestQueue(new DiskBasedCache( new CacheDirSupplier(context.getApplicationContext())),network);
                defaultQueue.start();
            }
            return defaultQueue;
        }
    }

    public static void processCache(Cache.Entry entry, CustomRequestListener customRequestListener) {

        String jsonString;

        try {
            // The charset comes from the entry's response headers. If that charset is unsupported,
            // the bytes are decoded with the platform default.
            jsonString = new String(entry.data, HttpHeaderParser.parseCharset(entry.responseHeaders));
        }catch (UnsupportedEncodingException e)
        {
            jsonString =  new String(entry.data);
        }

        try {

            // This parse only tests the shape of the text. JSON array text such as "[{...}]"
            // throws JSONException, so it is deserialized as a list and reaches onResponse as a
            // List.
            JSONObject json=new JSONObject(jsonString);

            Object objectResponse = JsonUtil.deserializeToObject(jsonString , customRequestListener.getClassName());

            customRequestListener.onResponse(objectResponse);

        }catch (JSONException e) {

            List objectList = JsonUtil.deserializeToList(jsonString, customRequestListener.getClassName());
            customRequestListener.onResponse(objectList);

        }

    }
}
