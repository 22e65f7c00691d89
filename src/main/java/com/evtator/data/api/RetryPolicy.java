package com.evtator.data.api;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;

/**
 * Volley's default timeouts and retries for API requests; an authentication failure first drops
 * the context's auth token so that the retry asks for a new one.
 */
public class RetryPolicy extends DefaultRetryPolicy {

	private final ApiContext mApiContext;

	public RetryPolicy(ApiContext apiContext) {
		mApiContext = apiContext;
	}

	@Override
	public void retry(VolleyError error) throws VolleyError {
		if (error instanceof AuthFailureError) {
			mApiContext.invalidateAuthToken();
		}
		super.retry(error);
	}
}
