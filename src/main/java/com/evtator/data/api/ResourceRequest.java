package com.evtator.data.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

/**
 * GET of one resource (an item's detail, the client info); the callback parses the JSON text, on
 * Volley's worker thread, and then receives the result on the main thread.
 */
public class ResourceRequest<T> extends ApiRequest implements Response.Listener {

	public interface ResourceRequestCallback<T> {
		public void onResourceResponse(T response);

		public T parseJsonTextToList(String jsonText);
	}

	private final ResourceRequestCallback<T> mCallback;

	public ResourceRequest(String path, ApiContext apiContext, ResourceRequestCallback<T> callback,
			Response.ErrorListener errorListener) {
		super(path, apiContext, null, errorListener);
		mCallback = callback;
		setListener(this);
	}

	@Override
	protected Object parseResponse(NetworkResponse response, boolean isGzipEnc)
			throws UnsupportedEncodingException {
		return mCallback.parseJsonTextToList((String) super.parseResponse(response, isGzipEnc));
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(Object response) {
		mCallback.onResourceResponse((T) response);
	}
}
