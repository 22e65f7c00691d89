package com.evtator.data.api;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.evtator.util.FinskyLog;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Generic HTTP request to the API server.
 *
 */
public class ApiRequest extends Request {
	private static final boolean DEBUG = true;

	private final ApiContext mApiContext;
	private Response.Listener mResponseListener;
	private boolean mAllowMultipleResponses;
	private boolean mResponseDelivered;

	public ApiRequest(String path, ApiContext dfeApiContext,
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(Uri.withAppendedPath(Api.BASE_URI, path).toString(), errorListener);
		TextUtils.isEmpty(path);
		setRetryPolicy(new RetryPolicy(dfeApiContext));
		mApiContext = dfeApiContext;
		mResponseListener = listener;
	}

	/**
	 * constraint function parse result as a String
	 */
	protected Object parseResponse(NetworkResponse response,
			boolean isGzipEnc) throws UnsupportedEncodingException {
		// The body is always decoded as UTF-8, whatever charset the headers name; isGzipEnc is
		// ignored here.
		return new String(response.data, "utf-8");
	}

	/**
	 * Starts from Volley's header parsing, then uses X-DFE-Soft-TTL and X-DFE-Hard-TTL as
	 * millisecond offsets from now. If neither time is set, soft expiry is now + 15 min and hard
	 * expiry is now + 20 min (900000 + 300000 ms). A non-numeric header resets both to 0, so the
	 * entry counts as already expired.
	 */
	public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
		Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
		if (entry == null) {
			return null;
		}
		long now = System.currentTimeMillis();
		try {
			String softTtl = response.headers.get("X-DFE-Soft-TTL");
			if (softTtl != null) {
				entry.softTtl = now + Long.parseLong(softTtl);
			}
			String ttl = response.headers.get("X-DFE-Hard-TTL");
			if (ttl != null) {
				entry.ttl = now + Long.parseLong(ttl);
			}
			if ((entry.softTtl == 0L) && (entry.ttl == 0L)) {
				entry.ttl = (300000L + now + 900000L);
				entry.softTtl = (now + 900000L);
			}
		} catch (NumberFormatException nfe) {
			entry.softTtl = 0L;
			entry.ttl = 0L;
		}
		// Hard expiry is never earlier than soft expiry, e.g. softTtl now+60000 and ttl now+30000
		// give ttl now+60000.
		entry.ttl = Math.max(entry.ttl, entry.softTtl);
		return entry;
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		FinskyLog.v("Response size %d", new Object[] { Integer
				.valueOf(response.data.length) });
		Response res = null;
		try {
			Object parsedResponse = parseResponse(response, false);
			// A null parse result, which subclasses may return, becomes a ParseError rather than a
			// success.
			if (parsedResponse != null) {
				Cache.Entry entry = parseCacheHeaders(response);
				FinskyLog.logTiming("DFE response:%s", new Object[] { getUrl() });
				res = Response.success(parsedResponse, entry);
			} else {
				res = Response.error(new ParseError(response));
			}
		} catch (UnsupportedEncodingException ex) {
			res = Response.error(new ParseError(ex));
		}
		return res;
	}

	@Override
	protected void deliverResponse(Object response) {
		mResponseListener.onResponse(response);
		// Set after the listener returns; from then on deliverError only logs.
		mResponseDelivered = true;
	}

	/**
	 * Once a response has been delivered, errors are logged and dropped, so the error listener
	 * never fires after a success for the same request.
	 */
	@Override
	public void deliverError(VolleyError error) {
		if (!mResponseDelivered) {
			super.deliverError(error);
		} else {
			FinskyLog.d(
					"Not devlivering error response for request=[%s], error=[%s] because response already delivered",
					new Object[] { this, error });
		}
	}

	/**
	 * Indicate whether subclasses of this request will potentially receive
	 * multiple responses. The default is false.
	 *
	 * @param allow
	 *            True if subclasses of this request will potentially receive
	 *            multiple responses.
	 */
	public void setAllowMultipleResponses(boolean allow) {
		mAllowMultipleResponses = allow;
	}

	public boolean isAllowMultipleResponses() {
		return mAllowMultipleResponses;
	}

	/**
	 * Set the response listener.
	 *
	 * @param listener
	 *            The response listener.
	 */
	public void setListener(Response.Listener listener) {
		mResponseListener = listener;
	}

	/**
	 * @return cache key for this request, using the url as the cache key could
	 *         cause collision as two different post request can have the same
	 *         url due to different post params
	 */
	@Override
	public String getCacheKey() {
		return makeCacheKey(super.getUrl());
	}

	@Override
	public Map<String, String> getHeaders() {
		// Each call gets a fresh copy of the context headers, including User-Agent and HEAD.
		return mApiContext.getHeaders();
	}

	private String makeCacheKey(String url) {
		return url;
	}
}
