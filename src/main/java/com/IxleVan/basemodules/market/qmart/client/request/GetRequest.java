/*
 * Performs an HTTP GET through Volley and hands the decoded reply to a CustomRequestListener. Most
 * replies arrive as a deserialized object or list, while a not-modified reply arrives as raw text
 * with its status code. parseNetworkResponse decodes the bytes, stores cache headers when caching
 * is on, and records not-modified state in two fields that deliverResponse later reads. The two
 * methods must therefore run in that order on the same instance. Headers, params, media type and
 * body are kept as given and returned to Volley when it asks for them.
 */
package com.IxleVan.basemodules.market.qmart.client.request;

import logging.AppLogger;

import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;

import okhttp3.MediaType;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import com.android.volley.toolbox.HttpHeaderParser;

public class GetRequest extends Request<String> {
    private Map<String, String> params;
    private Map<String, String> headers;
    /**
     * Set once a not-modified reply is parsed and never cleared, so every later deliverResponse
     * call on this instance skips deserialization.
     */
    private boolean handled = false;
    /**
     * Status code of the not-modified reply, for example 304; zero means there is nothing left to
     * report.
     */
    private int notModifiedStatusCode;
    private CustomRequestListener listener;
    private String body;
    private MediaType contentType;

    public GetRequest(String url, HashMap<String, String> headers, HashMap<String, String> params, MediaType contentType, String body,
                      CustomRequestListener listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.headers = headers;
        this.body = body;
        this.contentType = contentType;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public byte[] getBody() {
        if (body == null) {
            return null;
        }
        // Volley's default params encoding is UTF-8 unless getParamsEncoding is overridden, and a
        // charset parameter on contentType takes precedence over it.
        Charset defaultCharset = Charset.forName(getParamsEncoding());
        return body.getBytes(contentType == null ? defaultCharset : contentType.charset(defaultCharset));
    }

    @Override
    public String getBodyContentType() {
        if (contentType == null) {
            AppLogger.d("GetRequest", "MediaType is null");
            return null;
        }
        return contentType.toString();
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public boolean hasHadResponseDelivered() {
        super.hasHadResponseDelivered();
        return super.hasHadResponseDelivered();
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        if (this.getCacheEntry() != null) {
            this.getCacheEntry().isExpired();
        }

        this.getUrl();

        String parsed = null;
        // When the reply has no data, parsed stays null and is still returned as a success.
        if (response.data != null) {
            try {
                parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            } catch (UnsupportedEncodingException e) {
                parsed = new String(response.data);
            }
        }

        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        if (this.shouldCache()) {
            this.setCacheEntry(entry);
        }

        // Not-modified responses are marked here; deliverResponse passes them to the listener instead
        if (response.notModified) {
            notModifiedStatusCode = response.statusCode;
            handled = true;
        }

        return Response.success(parsed, entry);
    }

    @Override
    public void deliverResponse(String response) {
        if (handled) {
            // The code is reset to zero after the callback, so a second delivery on the same
            // instance reports nothing and just returns.
            if (notModifiedStatusCode != 0) {
                listener.onSuccessWithOtherStatusCode(notModifiedStatusCode, response);
                notModifiedStatusCode = 0;
            }
            return;
        }

        try {
            // The object is built only as a probe. A JSON object body goes to deserializeToObject,
            // and anything that fails to parse as one, such as a top-level array, goes to
            // deserializeToList.
            new JSONObject(response);
            listener.onResponse(JsonUtil.deserializeToObject(response, listener.getClassName()));
        } catch (JSONException e) {
            listener.onResponse(JsonUtil.deserializeToList(response, listener.getClassName()));
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }
}
