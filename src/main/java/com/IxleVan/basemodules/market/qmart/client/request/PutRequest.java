/*
 * Sends an HTTP PUT through Volley with a string body and media type, then reports the reply to a
 * CustomRequestListener as a deserialized object or list. Unlike the GET, POST and DELETE requests
 * here, parseNetworkResponse does not store the cache entry on the request. It only attaches the
 * entry to the returned result.
 */
package com.IxleVan.basemodules.market.qmart.client.request;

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

public class PutRequest extends Request<String> {
    private Map<String, String> headers;
    private CustomRequestListener listener;
    private String body;
    private MediaType contentType;

    public PutRequest(String url, HashMap<String, String> headers, MediaType contentType, String body,
                      CustomRequestListener listener, Response.ErrorListener errorListener) {
        super(Method.PUT, url, errorListener);
        this.headers = headers;
        this.body = body;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public byte[] getBody() {
        // Both body and contentType are dereferenced, so a PUT needs a non-null body and media
        // type. A media type without a charset parameter encodes as UTF-8.
        return body.getBytes(contentType.charset(Charset.forName("UTF-8")));
    }

    @Override
    public String getBodyContentType() {
        return contentType.toString();
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the response Content-Type header. If Java does not support
            // it, the platform default charset is used instead.
            parsed = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        int statusCode = response.statusCode;
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        return Response.success(parsed, entry);
    }

    @Override
    public void deliverResponse(String response) {
        try {
            // The object is built only as a probe. A JSON object body goes to deserializeToObject,
            // while a top-level array fails here and goes to deserializeToList.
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
