package com.android.volley;

/**
 * The store's addition to Volley: a request that failed for lack of a connection with nothing
 * cached to show instead.
 */
public class NoCacheAndConnectionError extends NoConnectionError {
}
