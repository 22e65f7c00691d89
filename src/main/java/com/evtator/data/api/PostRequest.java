package com.evtator.data.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * POST of form params to the API. With a PostRequestCallback the callback parses the JSON text and
 * receives the result; with a plain Response.Listener the listener receives the response text.
 * Responses are not cached.
 */
public class PostRequest<T> extends ApiRequest {

	public interface PostRequestCallback<T> {
		public void onResourceResponse(T response);

		public T parseJsonTextToList(String jsonText);
	}

	private final Map<String, String> mPostParams = new HashMap<String, String>();
	private final PostRequestCallback<T> mCallback;

	public PostRequest(String path, ApiContext apiContext, Map<String, String> params,
			Response.Listener listener, Response.ErrorListener errorListener) {
		this(path, apiContext, params, null, listener, errorListener);
	}

	public PostRequest(String path, ApiContext apiContext, Map<String, String> params,
			final PostRequestCallback<T> callback, Response.ErrorListener errorListener) {
		this(path, apiContext, params, callback, new Response.Listener() {
			@Override
			@SuppressWarnings("unchecked")
			public void onResponse(Object response) {
				callback.onResourceResponse((T) response);
			}
		}, errorListener);
	}

	private PostRequest(String path, ApiContext apiContext, Map<String, String> params,
			PostRequestCallback<T> callback, Response.Listener listener, Response.ErrorListener errorListener) {
		super(path, apiContext, listener, errorListener);
		mCallback = callback;
		if (params != null) {
			mPostParams.putAll(params);
		}
		setShouldCache(false);
	}

	@Override
	public int getMethod() {
		return Method.POST;
	}

	@Override
	public Map<String, String> getParams() {
		return mPostParams;
	}

	@Override
	protected Object parseResponse(NetworkResponse response, boolean isGzipEnc)
			throws UnsupportedEncodingException {
		String text = (String) super.parseResponse(response, isGzipEnc);
		return mCallback == null ? text : mCallback.parseJsonTextToList(text);
	}
}
