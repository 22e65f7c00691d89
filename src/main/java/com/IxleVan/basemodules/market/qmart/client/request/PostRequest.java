/*
 * Sends an HTTP POST through Volley with a caller-supplied string body and media type, decodes the
 * reply to text and delivers it to a CustomRequestListener as one deserialized object or a list.
 * Volley pulls headers, content type and body while sending. parseNetworkResponse runs before
 * deliverResponse and supplies the text that deliverResponse classifies.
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

public class PostRequest extends Request<String> {
    private Map<String, String> headers;
    private CustomRequestListener listener;
    private String body;
    private MediaType contentType;

    public PostRequest(String url, HashMap<String, String> headers, MediaType contentType, String body,
                       CustomRequestListener listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.headers = headers;
        this.body = body;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public byte[] getBody() {
        // Encoding follows the media type's charset parameter, or UTF-8 when it has none, and a
        // null body returns null bytes. contentType must be non-null whenever this method or
        // getBodyContentType is called.
        return body == null ? null : body.getBytes(contentType.charset(Charset.forName("UTF-8")));
    }

    @Override
    public String getBodyContentType() {
        return contentType.toString();
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        if (this.getCacheEntry() != null) {
            this.getCacheEntry().isExpired();
        }
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        // The parsed cache entry is stored on the request only when caching is enabled for it, but
        // it is returned with the result either way.
        if (this.shouldCache()) {
            this.setCacheEntry(entry);
        }
        return Response.success(parsed, entry);
    }

    @Override
    public void deliverResponse(String response) {
        try {
            // The object is built only to test the shape of the text. A JSON object goes to
            // deserializeToObject, and other text, such as an array like [1,2], goes to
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
