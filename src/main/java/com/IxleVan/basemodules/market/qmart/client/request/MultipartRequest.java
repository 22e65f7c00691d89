/*
 * Uploads an optional file plus text fields as a multipart/form-data POST through Volley and
 * completes a RequestFuture with the parsed UploadAgentDocumentResponse. The constructor builds a
 * single MultipartEntity from the string parts and file path. getBody serializes that entity and
 * getBodyContentType reports its content type, so both use the same boundary. parseNetworkResponse
 * decodes the JSON reply into the response type, and deliverResponse hands it to the future, which
 * wakes any thread waiting on it.
 */
package com.IxleVan.basemodules.market.qmart.client.request;

import org.apache.http.entity.mime.MultipartEntity;

import com.IxleVan.basemodules.profile.model.UploadAgentDocumentResponse;
import com.android.volley.VolleyError;

import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;

public class MultipartRequest extends Request<UploadAgentDocumentResponse> {

    private HashMap<String, String> stringParts;

    private String filepath;

    /**
     * Built once in the constructor. getBody and getBodyContentType must both read this same
     * instance, or the boundary in the header would not match the one in the body.
     */
    private MultipartEntity entity = new MultipartEntity();
    private HashMap<String, String> headers;

    private static final String FILE_PART_NAME = "file";

    private RequestFuture<UploadAgentDocumentResponse> listener;

    public MultipartRequest(String url, HashMap<String, String> headers, String filepath,
                            HashMap<String, String> stringParts, RequestFuture<UploadAgentDocumentResponse> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.headers = headers;
        this.filepath = filepath;
        this.stringParts = stringParts;
        this.listener = listener;
        buildMultipartEntity();
    }

    private void buildMultipartEntity() {
        if (stringParts != null && stringParts.size() > 0) {
            for (String key : stringParts.keySet()) {
                try {
                    // A field whose StringBody cannot be created is logged and left out, and the
                    // loop goes on with the remaining keys in HashMap iteration order.
                    entity.addPart(key, new StringBody(stringParts.get(key)));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    VolleyLog.e("UnsupportedEncodingException " + e.getMessage());

                }
                stringParts.get(key);
            }
        }

        // Without a file path, the upload holds only the text fields.
        if (filepath == null) {
            return;
        }
        File file = new File(filepath);
        // FileBody reads the file only when the entity is written, so the file must still exist
        // when Volley calls getBody.
        entity.addPart(FILE_PART_NAME, new FileBody(file));
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // If writing fails partway, the bytes written so far are still returned.
            entity.writeTo(bos);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }
        return bos.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        return entity.getContentType().getValue();
    }

    @SuppressWarnings("deprecation")
    @Override
    public Response<UploadAgentDocumentResponse> parseNetworkResponse(NetworkResponse response) {
        String jsonString;
        try {
            jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);

            UploadAgentDocumentResponse parsed = (UploadAgentDocumentResponse) JsonUtil.deserializeToObject(jsonString, UploadAgentDocumentResponse.class);
            return Response.success(parsed, entry);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            VolleyError volleyError = new VolleyError(response);
            return Response.error(volleyError);
        }
    }

    @Override
    public void deliverResponse(UploadAgentDocumentResponse response) {
        listener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }
}
