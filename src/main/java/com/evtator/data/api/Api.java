package com.evtator.data.api;

import android.net.Uri;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtator.data.to.ResourceTO;

import java.util.List;
import java.util.Map;

/**
 * The store server's API: its addresses and the requests the models make, each added to the
 * request queue as it is built. Paths are relative to BASE_URI (ApiRequest appends them), so the
 * list and item uris that UriHelper builds ("dir/...", "item/...") and these constants share one
 * host.
 */
public class Api {

	public static final Uri BASE_URI = Uri.parse("http://android.appstore.example");

	/** Lists (JSON arrays of entries), paged with pn and ps and filtered by rt. */
	public static final Uri CATEGORY_LIST_URI = Uri.parse("dir/category");
	public static final Uri INDEX_ADV_URI = Uri.parse("dir/index");
	public static final Uri LASTEST_URI = Uri.parse("dir/latest");
	public static final Uri HOTEST_URI = Uri.parse("dir/hot");
	public static final Uri STAR_URI = Uri.parse("dir/star");
	public static final Uri RANKING_URI = Uri.parse("dir/ranking");
	public static final Uri RANDOM_RES_URI = Uri.parse("dir/random");
	/** Comments of a resource (rid, rtype). */
	public static final Uri COMMENTS_URI = Uri.parse("comments");
	/** Search; the key is appended as a path segment. */
	public static final Uri SEARCH_URI = Uri.parse("search");
	/** The client's own entry (its newest version), a single JSON object. */
	public static final Uri CLIENT_INFO_URI = Uri.parse("client/info");

	/** Form posts. */
	public static final Uri FEEDBACK_URI = Uri.parse("feedback");
	public static final Uri ADD_COMMENT_URI = Uri.parse("comment/add");
	public static final Uri UPGRADE_IMPORT_URI = Uri.parse("upgrade/import");
	public static final Uri MY_INSTALLED_APP_URI = Uri.parse("installed");
	public static final Uri SINGLE_INSTALLED_APP_URI = Uri.parse("installed/single");
	public static final Uri ZDS_BINDING_USER_NAME = Uri.parse("user/binding");
	public static final Uri DAY_CHECK = Uri.parse("user/daycheck");

	/** The client's download page, opened in a browser. */
	public static final Uri UPDATE_URI = Uri.withAppendedPath(BASE_URI, "client/download");

	private final RequestQueue mQueue;
	private final ApiContext mApiContext;

	public Api(RequestQueue queue, ApiContext apiContext) {
		mQueue = queue;
		mApiContext = apiContext;
	}

	/**
	 * A page of a list. With ignoreCacheExpiredTime a cached page is served even after its expiry
	 * time.
	 */
	public Request getList(String url, PaginatedRequest.PaginatedListener<ResourceTO> listener,
			Response.ErrorListener errorListener, boolean shouldCache, boolean ignoreCacheExpiredTime) {
		PaginatedRequest<ResourceTO> request = new PaginatedRequest<ResourceTO>(url, mApiContext, listener,
				errorListener);
		request.setShouldCache(shouldCache);
		if (shouldCache && ignoreCacheExpiredTime) {
			Cache cache = mApiContext.getCache();
			Cache.Entry entry = cache.get(request.getCacheKey());
			if (entry != null && entry.isExpired()) {
				entry.ttl = entry.softTtl = Long.MAX_VALUE;
				cache.put(request.getCacheKey(), entry);
			}
		}
		return mQueue.add(request);
	}

	public Request getItemRequest(String url, ResourceRequest.ResourceRequestCallback<ResourceTO> callback,
			Response.ErrorListener errorListener) {
		return mQueue.add(new ResourceRequest<ResourceTO>(url, mApiContext, callback, errorListener));
	}

	/** Posts params; the callback parses the answer (a list of entries). */
	public Request getPostRequest(String url, Map<String, String> params,
			PostRequest.PostRequestCallback<List<ResourceTO>> callback, Response.ErrorListener errorListener) {
		return mQueue.add(new PostRequest<List<ResourceTO>>(url, mApiContext, params, callback, errorListener));
	}

	/** Posts params; the listener receives the answer's text. */
	public Request getPostRequest(String url, Map<String, String> params, Response.Listener listener,
			Response.ErrorListener errorListener) {
		return mQueue.add(new PostRequest<String>(url, mApiContext, params, listener, errorListener));
	}

	/** Posts the installed packages (params) and gets back the entries the server has for them. */
	public Request getMyInstalledAppsRequest(String url, Map<String, String> params,
			PostRequest.PostRequestCallback<List<ResourceTO>> callback, Response.ErrorListener errorListener) {
		return getPostRequest(url, params, callback, errorListener);
	}

	/** Sends a counter url (downloads, errors); the answer is not used. */
	public void sendStatistics(String url) {
		ApiRequest request = new ApiRequest(url, mApiContext, new Response.Listener() {
			@Override
			public void onResponse(Object response) {
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		request.setShouldCache(false);
		mQueue.add(request);
	}

	public String getImei() {
		return mApiContext.getImei();
	}

	/** Marks the cached first page of the list at url stale, or drops it when fullExpire. */
	public void invalidateReviewsCache(String url, boolean fullExpire) {
		mApiContext.getCache().invalidate(Uri.withAppendedPath(BASE_URI, url).toString(), fullExpire);
	}
}
