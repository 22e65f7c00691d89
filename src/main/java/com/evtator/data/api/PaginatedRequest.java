/*
 * Request that turns the response body into a typed list through a PaginatedListener.
 * ApiRequest.parseNetworkResponse calls the overridden parseResponse, which decodes the body as
 * UTF-8 and hands the text to parseJsonTextToList. The resulting list comes back through
 * onResponse, which forwards it to onPaginatedResponse. POST parameters collect in a map that
 * getPostParams returns directly.
 */
package com.evtator.data.api;

import android.os.Parcelable;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaginatedRequest<T extends Parcelable> extends ApiRequest
    implements Response.Listener {

  private final PaginatedListener<T> mListener;
  /**
   * getPostParams returns this same map, so later addPostParam calls change what the request will
   * send.
   */
  private final Map<String, String> mPostParams = new HashMap<String, String>();

  public interface PaginatedListener<T> {
    public List<T> parseJsonTextToList(String jsonText);

    public void onPaginatedResponse(List<T> list);
  }

  public PaginatedRequest(String path, ApiContext dfeApiContext,
      PaginatedListener<T> listener, Response.ErrorListener errorListener) {
    // this cannot be passed to the super constructor call, so null is passed and this request
    // registers itself as the listener just after.
    super(path, dfeApiContext, null, errorListener);
    mListener = listener;

    this.setListener(this);
  }

  public void addPostParam(String key, String value) {
    mPostParams.put(key, value);
  }

  public void addPostParam(Map<String, String> params) {
    // putAll overwrites any value already stored under the same key.
    mPostParams.putAll(params);
  }

  @Override
  public Map<String, String> getPostParams() {
    return this.mPostParams;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onResponse(Object objectReturned) {
    // The object is the list that parseResponse produced, which is why the unchecked cast to
    // List<T> holds.
    mListener.onPaginatedResponse((List<T>) objectReturned);
  }

  @Override
  protected Object parseResponse(NetworkResponse response, boolean isGzipEnc)
      throws UnsupportedEncodingException {
    String jsonRespone = (String) super.parseResponse(response, isGzipEnc);

    // A null return from the listener makes ApiRequest.parseNetworkResponse deliver a ParseError
    // rather than a success.
    return mListener.parseJsonTextToList(jsonRespone);
  }
}
