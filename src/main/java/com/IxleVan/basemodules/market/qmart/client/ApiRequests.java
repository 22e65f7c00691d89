/*
 * Builds Volley requests for the agent portal REST API and hands them to the queue that DefaultApi
 * manages. Most methods follow one path: they take headers from getAuthenticatedHeaders, which
 * sends the QStore token from Prefs as a Bearer header, or an empty map. They make a body with
 * JsonUtil.serialize or with getDefaultRequestBody plus generateRequestBody, and wrap it in a
 * GetRequest, PostRequest, PutRequest or MultipartRequest. Results reach the caller's listeners
 * asynchronously, except in uploadDocument, which blocks on a RequestFuture. Several reads first
 * check the queue's cache and answer through DefaultApi.processCache. Credentials are read from
 * Prefs when each request is built, so a token stored later does not reach requests already
 * queued.
 */
package com.IxleVan.basemodules.market.qmart.client;

import app.task.RequestHelper;

import errors.ErrorLogger;

import app.util.StringBuilderHelper;

import logging.AppLogger;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;

import okhttp3.MediaType;

import android.content.Context;
import android.net.Uri;

import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dmcp.models.PaymentRequest;
import com.IxleVan.basemodules.fcm.models.FCMRequest;
import com.IxleVan.basemodules.forgetPin.models.ConfirmPinRequest;
import com.IxleVan.basemodules.hp.settleTransaction.model.ValidateReferenceRequest;
import com.IxleVan.basemodules.login.models.ForgottenPinRequest;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CustomerRequest;
import com.IxleVan.basemodules.market.qmart.client.modelV2.PurchaseRequest;
import com.IxleVan.basemodules.market.qmart.client.modelV2.QStoreAuthRequest;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShoppingCartResponse;
import com.IxleVan.basemodules.market.qmart.client.request.GetRequest;
import com.IxleVan.basemodules.market.qmart.client.request.JsonUtil;
import com.IxleVan.basemodules.market.qmart.client.request.MultipartRequest;
import com.IxleVan.basemodules.market.qmart.client.request.PostRequest;
import com.IxleVan.basemodules.market.qmart.client.request.PutRequest;
import com.IxleVan.basemodules.profile.model.LoginRequest;
import com.IxleVan.basemodules.profile.model.ProfileUpdateRequest;
import com.IxleVan.basemodules.profile.model.UploadAgentDocumentResponse;
import com.IxleVan.basemodules.qassist.models.QAssistRequest;
import com.IxleVan.basemodules.qhunt.models.QHuntRequest;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequests {
    /**
     * Content type handed to the request classes next to each body or GET. MediaType.get throws
     * IllegalArgumentException on a malformed string, so this parse runs once, when the class
     * loads.
     */
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    public static final MediaType PLAIN = MediaType.get("text/plain; charset=utf-8");
    public static final String TAG = ApiRequests.class.getName();

    /**
     * Builds the shared identity body used by the performance and qmoolaproxy POSTs: agent id and
     * access token from Prefs, the app version, and the package name as channel. Prefs is read
     * again on every call, so the body always carries the values stored at that moment. A new
     * mutable map is returned each time, so a caller may change it without affecting others.
     */
    private static HashMap<String, String> getDefaultRequestBody(final Context context) {
        final String channel = context.getPackageName();
        final Prefs prefs = new Prefs(context);
        final HashMap<String, String> post = new HashMap<>();
        post.put("qagentid", prefs.getQAgentId());
        post.put("appVersion", CommonHelper.getAppVersion(context));
        post.put("channel", channel);
        post.put("AccessToken", prefs.getaccessToken());
        return post;
    }

    /**
     * Copies each map entry into a JSONObject and returns its text. A put that throws
     * JSONException is logged and that entry is left out, while the rest are still added. With
     * Android's JSONObject, a null value removes the key, so an agent id missing from Prefs
     * produces a body without qagentid at all. Key order follows HashMap iteration, so
     * {qagentid=A1, channel=x} may come out as {"channel":"x","qagentid":"A1"}.
     */
    private static String generateRequestBody(final HashMap<String, String> params) {
        JSONObject jsonBody = new JSONObject();
        for (Map.Entry<String, String> param : params.entrySet()) {
            try {
                jsonBody.put(param.getKey(), param.getValue());
            } catch (JSONException e) {
                ErrorLogger.logError(e, new StringBuilder(" "), "JSONException ");
            }
        }
        jsonBody.toString();
        return jsonBody.toString();
    }

    /**
     * Returns a new map on every call that holds only the Authorization header, built as "Bearer "
     * followed by the QStore token stored in Prefs. Because the map is fresh, the paged store
     * methods can add offset and limit to it without leaking those keys into other requests.
     */
    private static HashMap<String, String> getAuthenticatedHeaders(final Context context) {
        HashMap<String, String> headers = new HashMap<>();
        final Prefs prefs = new Prefs(context);
        String access_token = prefs.getQStoreToken();

        headers.put("Authorization", "Bearer " + access_token);
        return headers;
    }

    /**
     * Sends the serialized ConfirmPinRequest to the PIN confirm endpoint with an empty header map,
     * so no Bearer token goes with it. The steps are the same as in the other POST helpers: build
     * the request, set the retry policy, switch off caching, tag it, then queue it.
     */
    public static void confirmNewPin(final Context context, final ConfirmPinRequest request, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = new HashMap<>();
        final String postBody = JsonUtil.serialize(request);

        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v1/auth/pin/confirm", headers, JSON, postBody, listener, errorListener);
        // All configuration happens before DefaultApi.addRequest. Once the request is queued,
        // Volley's dispatcher threads may already read the retry policy, the cache flag and the
        // tag, so a setting applied after queueing could arrive too late.
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        // With caching off, the response is neither stored nor served from the queue's cache, so
        // repeating this call always reaches the server.
        postRequest.setShouldCache(false);
        // Volley can cancel queued requests by tag, so this string is the handle for cancelling a
        // pending confirm.
        postRequest.setTag("confirmNewPinAPI");

        DefaultApi.addRequest(context, postRequest);
    }

    /**
     * Posts the serialized QStoreAuthRequest to the qstore auth endpoint with no Authorization
     * header. The other qstore calls in this class send whatever QStore token Prefs holds, through
     * getAuthenticatedHeaders.
     */
    public static void tradeAccessToken(final Context context, final QStoreAuthRequest request, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = new HashMap<>();
        final String postBody = JsonUtil.serialize(request);

        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v1/qstore/qstoreauth", headers, JSON, postBody, listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(false);
        postRequest.setTag("tradeAccessToken");

        DefaultApi.addRequest(context, postRequest);
    }

    /**
     * Posts the serialized PurchaseRequest to purchasev2 with the Bearer header. Note that this
     * method takes the request before the context, unlike most neighbours, which take the context
     * first.
     */
    public static void createPayment(final PurchaseRequest request, final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        final String postBody = JsonUtil.serialize(request);

        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v2/qstore/purchasev2", headers, JSON, postBody, listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(false);
        postRequest.setTag("Purchase");

        DefaultApi.addRequest(context, postRequest);

    }

    /**
     * Both ids are joined into the path without encoding. For example, profileId P1 and
     * accountNumber 42 give .../DMCP/P1/accounts/42. fetchSubscriberDetails builds the same URL
     * for its GET.
     */
    public static void createDmcpPayment(final Context context, final PaymentRequest paymentRequest, final String profileId, final String accountNumber, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        final String postBody = JsonUtil.serialize(paymentRequest);

        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v1/DMCP/" + profileId + "/accounts/" + accountNumber, headers, JSON, postBody, listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(false);
        postRequest.setTag("createDmcpPayment");

        DefaultApi.addRequest(context, postRequest);
    }

    /**
     * Posts the whole list of cart entries to the cart URL. updateShoppingCart sends a PUT to that
     * same URL, and fetchShoppingCart reads it with a GET.
     */
    public static void createNewCart(final Context context, final List<ShoppingCartResponse> shoppingCartRequest, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        final String postBody = JsonUtil.serialize(shoppingCartRequest);

        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v2/qstore/cart", headers, JSON, postBody, listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(false);
        postRequest.setTag("addCart");

        DefaultApi.addRequest(context, postRequest);
    }

    /**
     * Posts the serialized CustomerRequest to the v2 customer endpoint with the Bearer header.
     * Caching is off and the tag is createCustomer.
     */
    public static void createCustomer(final CustomerRequest customerRequest, final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        final String postBody = JsonUtil.serialize(customerRequest);

        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v2/qstore/customer", headers, JSON, postBody, listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(false);
        postRequest.setTag("createCustomer");

        DefaultApi.addRequest(context, postRequest);
    }

    /**
     * Uses PutRequest on the profile URL. fetchProfileDetails reads that same URL with a GET.
     */
    public static void updateProfileDetails(final Context context, final ProfileUpdateRequest profileUpdateRequest, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        final String postBody = JsonUtil.serialize(profileUpdateRequest);

        final Request<String> postRequest = new PutRequest("https://api.agentportal.example/api/v1/profile", headers, JSON, postBody,
                listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(false);
        postRequest.setTag("updateProfileDetails");

        DefaultApi.addRequest(context, postRequest);
    }

    /**
     * Login goes out with an empty header map. Only the serialized LoginRequest identifies the
     * user.
     */
    public static void loginAttempt(final Context context, final LoginRequest loginRequest, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = new HashMap<>();

        final String postBody = JsonUtil.serialize(loginRequest);

        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v1/auth/login", headers, JSON, postBody, listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(false);
        postRequest.setTag("loginAPI");

        DefaultApi.addRequest(context, postRequest);
    }

    /**
     * Marks the GET as cacheable but does no cache lookup here and sets no tag. Any reuse of a
     * stored response is left to the queue's own cache handling.
     */
    public static void fetchAgentFirstCall(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        Request<String> getRequest = new GetRequest("https://api.agentportal.example/api/v1/performance/first-call", headers, null, JSON, null, listener, errorListener);
        getRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        getRequest.setShouldCache(true);
        DefaultApi.addRequest(context, getRequest);
    }

    /**
     * Uri.Builder.appendPath encodes each segment. A dealer code D1/2 therefore becomes D1%2F2 and
     * stays one path segment: .../performance/dealer/D1%2F2/ricaData.
     */
    public static void fetchRicaPerformance(final String dealerCode, final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        Uri url = Uri.parse("https://api.agentportal.example/api/v1/performance/dealer")
                .buildUpon()
                .appendPath(dealerCode)
                .appendPath("ricaData")
                .build();

        GetRequest request = new GetRequest(url.toString(), headers, null, JSON, null, listener, errorListener);
        // Retry policy, caching and queueing are handed to RequestHelper with the literal false
        // and a tag. The inline setRetryPolicy, setShouldCache and addRequest steps used elsewhere
        // in this class do not appear here.
        RequestHelper.configureAndAddRequest(request, false, "fetchRicaPerformance", context, request);

    }

    /**
     * Same approach as fetchAgentFirstCall: the request is cacheable, there is no local cache
     * lookup, and there is no tag.
     */
    public static void fetchAgentRicaInformation(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        Request<String> getRequest = new GetRequest("https://api.agentportal.example/api/v1/performance/rica", headers, null, JSON, null, listener, errorListener);
        getRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        getRequest.setShouldCache(true);
        DefaultApi.addRequest(context, getRequest);
    }

    /**
     * Builds /earnings/dealer/{code}/agentEarnings with an encoded dealer code. The tag passed on
     * is fetchAgentEarning, not the method name.
     */
    public static void fetchAgentsEarnings(final String dealerCode, final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        Uri url = Uri.parse("https://api.agentportal.example/api/v1/earnings/dealer")
                .buildUpon()
                .appendPath(dealerCode)
                .appendPath("agentEarnings")
                .build();

        GetRequest request = new GetRequest(url.toString(), headers, null, JSON, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchAgentEarning", context, request);

    }

    /**
     * GET on the same profile URL that updateProfileDetails sends its PUT to.
     */
    public static void fetchProfileDetails(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        GetRequest request = new GetRequest("https://api.agentportal.example/api/v1/profile", headers, null, JSON, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchProfileDetails", context, request);

    }

    /**
     * Uploads a file synchronously. The calling thread waits for the server's reply or for the
     * timeout, and the parsed UploadAgentDocumentResponse is returned directly rather than through
     * a listener.
     */
    public static UploadAgentDocumentResponse uploadDocument(Context context, String documentType, String filePath) throws InterruptedException, ExecutionException, TimeoutException {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        final HashMap<String, String> params = new HashMap<>();
        final Prefs prefs = new Prefs(context);

        // Multipart form fields. The agent id travels here as qagent_id, while
        // getDefaultRequestBody uses the key qagentid.
        params.put("document_type", documentType);
        params.put("qagent_id", prefs.getQAgentId());

        // The future serves as both the success listener and the error listener. An error response
        // therefore completes it with an exception instead of calling any callback.
        RequestFuture<UploadAgentDocumentResponse> future = RequestFuture.newFuture();

        Request<UploadAgentDocumentResponse> multipartRequest = new MultipartRequest("https://api.agentportal.example/api/v1/profile/document", headers, filePath, params, future, future);

        multipartRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        multipartRequest.setShouldCache(false);
        multipartRequest.setTag("uploadDocuments");
        DefaultApi.addRequest(context, multipartRequest);
        // Waits up to five minutes. A server error surfaces as ExecutionException, running out of
        // time as TimeoutException, and an interrupted wait as InterruptedException; the caller
        // must handle all three.
        return future.get(/*timeout*/ 5, TimeUnit.MINUTES);

    }

    /**
     * Builds /earnings/dealer/{code}/earnings. The dealer code is encoded as one path segment.
     */
    public static void fetchDealerCodeEarnings(final String dealerCode, final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        Uri url = Uri.parse("https://api.agentportal.example/api/v1/earnings/dealer")
                .buildUpon()
                .appendPath(dealerCode)
                .appendPath("earnings")
                .build();

        GetRequest request = new GetRequest(url.toString(), headers, null, JSON, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchDealerCodeEarnings", context, request);

    }


    /**
     * Builds /earnings/dealer/{code}/qmartEarnings. The dealer code is encoded as one path
     * segment.
     */
    public static void fetchQMartEarning(final String dealerCode, final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        Uri url = Uri.parse("https://api.agentportal.example/api/v1/earnings/dealer")
                .buildUpon()
                .appendPath(dealerCode)
                .appendPath("qmartEarnings")
                .build();

        GetRequest request = new GetRequest(url.toString(), headers, null, JSON, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchQMartEarning", context, request);

    }

    /**
     * Builds /performance/dealer/{code}/commissionLines. The dealer code is encoded as one path
     * segment.
     */
    public static void fetchCommLineInformation(final String dealerCode, final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        Uri url = Uri.parse("https://api.agentportal.example/api/v1/performance/dealer")
                .buildUpon()
                .appendPath(dealerCode)
                .appendPath("commissionLines")
                .build();

        GetRequest request = new GetRequest(url.toString(), headers, null, JSON, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchCommLineInformation", context, request);

    }

    /**
     * Unlike the other dealer lookups, the identifiers go in the query string rather than the
     * path. For example, msisdn m1 and qid q1 give .../performance/dealer?msisdn=m1&qid=q1, with
     * both values encoded by the builder.
     */
    public static void fetchDealerCode(final String msisdn,final String qid, final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        Uri url = Uri.parse("https://api.agentportal.example/api/v1/performance/dealer")
                .buildUpon()
                .appendQueryParameter("msisdn", msisdn)
                .appendQueryParameter("qid", qid)
                .build();

        GetRequest request = new GetRequest(url.toString(), headers, null, JSON, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchDealerCode", context, request);

    }

    /**
     * Builds /earnings/dealer/{code}/earningsBreakdown. The dealer code is encoded as one path
     * segment.
     */
    public static void fetchDealerEarningsBreakdown(final String dealerCode, final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        Uri url = Uri.parse("https://api.agentportal.example/api/v1/earnings/dealer")
                .buildUpon()
                .appendPath(dealerCode)
                .appendPath("earningsBreakdown")
                .build();

        GetRequest request = new GetRequest(url.toString(), headers, null, JSON, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchDealerEarningsBreakdown", context, request);

    }

    /**
     * Builds /earnings/dealer/{code}/profitShare. The dealer code is encoded as one path segment.
     */
    public static void fetchDealerProfitShare(final String dealerCode, final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        Uri url = Uri.parse("https://api.agentportal.example/api/v1/earnings/dealer")
                .buildUpon()
                .appendPath(dealerCode)
                .appendPath("profitShare")
                .build();

        GetRequest request = new GetRequest(url.toString(), headers, null, JSON, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchDealerProfitShare", context, request);

    }

    /**
     * Despite its name, a non-null rangeDate is used as the complete request URL and is not added
     * to the statements URL. Only null falls back to the base statements endpoint.
     */
    public static void fetchStatements(final Context context, final String rangeDate, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        String statementUrl;
        if (rangeDate == null) {
            statementUrl = "https://api.agentportal.example/api/v1/statements";
        } else {
            statementUrl = rangeDate;
        }

        GetRequest request = new GetRequest(statementUrl, headers, null, JSON, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchStatements", context, request);

    }

    /**
     * Matches fetchStatements called with a null rangeDate: same URL and same fetchStatements tag.
     * Cancelling that tag therefore affects requests from both methods.
     */
    public static void requestStatementsForDownload(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        GetRequest request = new GetRequest("https://api.agentportal.example/api/v1/statements", headers, null, JSON, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchStatements", context, request);

    }

    /**
     * GET on sim-request-status. requestSims sends a GET to the sibling sim-request-confirm path.
     */
    public static void checkSimRequestEligibility(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        HashMap<String, String> headers = getAuthenticatedHeaders(context);

        GetRequest request = new GetRequest("https://api.agentportal.example/api/v1/stock-order/sim-request-status",
                headers, null, JSON, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "checkSimRequestEligibility", context, request);

    }

    /**
     * The confirm step is sent as a GET with no body. Only the Bearer header identifies the agent.
     */
    public static void requestSims(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        HashMap<String, String> headers = getAuthenticatedHeaders(context);

        GetRequest request = new GetRequest("https://api.agentportal.example/api/v1/stock-order/sim-request-confirm", headers, null, JSON, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "requestSims", context, request);

    }

    /**
     * Passes null where the other GETs pass the JSON media type, and uses the tag QAgentBalance.
     */
    public static void fetchBalance(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        HashMap<String, String> headers = getAuthenticatedHeaders(context);

        GetRequest request = new GetRequest("https://api.agentportal.example/api/v1/balance", headers, null, null, null,
                listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "QAgentBalance", context, request);
    }

    // Get products for sales
    public static void fetchProducts(final int id, final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        // The shop-category id is joined straight into the path, for example id 7 gives
        // .../qstore/products/7.
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        final Request<String> jsonRequest = new GetRequest("https://api.agentportal.example/api/v2/qstore/products/" + id, headers, null, JSON, null, listener,
                errorListener);

        jsonRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        jsonRequest.setShouldCache(true);
        // Looks up the queue's cache by URL before sending. isExpired checks Volley's hard TTL and
        // refreshNeeded checks its soft TTL, so an entry is used directly only while both are
        // still in the future.
        Cache.Entry entry = DefaultApi.getVolleyRequestQueue(context).getCache().get(jsonRequest.getUrl());
        if (entry != null && !entry.isExpired() && !entry.refreshNeeded()) {
            // Passes the cached entry to DefaultApi.processCache for the success listener. The
            // return skips the network, and the error listener is never involved on this path.
            DefaultApi.processCache(entry, listener);
            return;
        }
        DefaultApi.addRequest(context, jsonRequest);
    }

    // Get special products
    public static void fetchSpecialProducts(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        final Request<String> jsonRequest = new GetRequest("https://api.agentportal.example/api/v2/qstore/specials", headers, null, JSON, null, listener,
                errorListener);

        jsonRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        jsonRequest.setShouldCache(true);
        // Same cache-first pattern as fetchProducts, applied to the specials URL.
        Cache.Entry entry = DefaultApi.getVolleyRequestQueue(context).getCache().get(jsonRequest.getUrl());
        if (entry != null && !entry.isExpired() && !entry.refreshNeeded()) {
            DefaultApi.processCache(entry, listener);
            return;
        }
        DefaultApi.addRequest(context, jsonRequest);
    }

    // Get the products of a special, paged by offset and limit
    public static void fetchSpecialProductsList(int offset, int limit, int specialId, final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        // Paging values travel as request headers, not in the URL. The URL is the same for every
        // offset and limit, so only the first page is cached and looked up.
        headers.put("offset", Integer.toString(offset));
        headers.put("limit", Integer.toString(limit));

        final Request<String> jsonRequest = new GetRequest("https://api.agentportal.example/api/v2/qstore/special/" + specialId, headers, null, JSON, null, listener,
                errorListener);

        jsonRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        jsonRequest.setShouldCache(offset == 0);
        // Worked example: offset 0 and limit 20 look up the cache and may be answered from it.
        // Offset 20 makes entry null, so the request always goes to the network and, with caching
        // off, is not stored. Both lines test offset == 0 and must stay in step.
        Cache.Entry entry = offset == 0 ? DefaultApi.getVolleyRequestQueue(context).getCache().get(jsonRequest.getUrl()) : null;
        if (entry != null && !entry.isExpired() && !entry.refreshNeeded()) {
            DefaultApi.processCache(entry, listener);
            return;
        }
        DefaultApi.addRequest(context, jsonRequest);
    }

    // Get shopping carts
    public static void fetchShoppingCart(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        // The cart GET is never cached. A read after createNewCart or updateShoppingCart on the
        // same URL therefore always goes to the server.
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        final Request<String> jsonRequest = new GetRequest("https://api.agentportal.example/api/v2/qstore/cart", headers, null, JSON, null, listener,
                errorListener);
        jsonRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        jsonRequest.setShouldCache(false);
        DefaultApi.addRequest(context, jsonRequest);
    }

    // Get store transactions
    public static void fetchTransactions(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        // Store transactions come from the v1 qstore path and are always fetched fresh.
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        final Request<String> jsonRequest = new GetRequest("https://api.agentportal.example/api/v1/qstore/transactions", headers, null, JSON, null, listener,
                errorListener);
        jsonRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        jsonRequest.setShouldCache(false);
        DefaultApi.addRequest(context, jsonRequest);
    }

    // Get stores
    public static void fetchStores(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        // Same cache-first pattern as fetchProducts, applied to the shops list.
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        final Request<String> jsonRequest = new GetRequest("https://api.agentportal.example/api/v2/qstore/shops", headers, null, JSON, null, listener,
                errorListener);

        jsonRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        jsonRequest.setShouldCache(true);
        Cache.Entry entry = DefaultApi.getVolleyRequestQueue(context).getCache().get(jsonRequest.getUrl());
        if (entry != null && !entry.isExpired() && !entry.refreshNeeded()) {
            DefaultApi.processCache(entry, listener);
            return;
        }
        DefaultApi.addRequest(context, jsonRequest);
    }

    // Get shop categories
    public static void fetchShopCategory(final int id, final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        // The shop id is joined into the path, for example 3 gives .../shop/3/categories. No cache
        // is used.
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        final Request<String> jsonRequest = new GetRequest("https://api.agentportal.example/api/v2/qstore/shop/" + id + "/categories", headers, null, JSON, null,
                listener, errorListener);
        jsonRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        jsonRequest.setShouldCache(false);
        DefaultApi.addRequest(context, jsonRequest);
    }

    // Get the products of a shop category, paged by offset and limit
    public static void fetchShopProductsList(int offset, int limit, int shopId, int categoryId, final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        // Offset and limit are sent as headers. The URL is keyed only on shopId and categoryId, so
        // only the first page is cached and looked up.
        headers.put("offset", Integer.toString(offset));
        headers.put("limit", Integer.toString(limit));

        final Request<String> jsonRequest = new GetRequest("https://api.agentportal.example/api/v2/qstore/shop/" + shopId + "/category/" + categoryId + "/products", headers, null, JSON, null, listener,
                errorListener);

        jsonRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        jsonRequest.setShouldCache(offset == 0);
        // Worked example: shop 3, category 5, offset 0 checks the cache for
        // .../shop/3/category/5/products. Any later page skips the lookup and is not stored.
        Cache.Entry entry = offset == 0 ? DefaultApi.getVolleyRequestQueue(context).getCache().get(jsonRequest.getUrl()) : null;
        if (entry != null && !entry.isExpired() && !entry.refreshNeeded()) {
            DefaultApi.processCache(entry, listener);
            return;
        }
        DefaultApi.addRequest(context, jsonRequest);
    }

    // Get a product's details
    public static void fetchSpecialProductDetails(int id, int categoryId, int productId, final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        // The first id is the shop, and all three ids are joined into the path in shop, category,
        // product order. Details are never cached.
        final Request<String> jsonRequest = new GetRequest("https://api.agentportal.example/api/v2/qstore/shop/" + id + "/category/" + categoryId + "/product/" + productId, headers, null, JSON, null,
                listener, errorListener);
        jsonRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        jsonRequest.setShouldCache(false);
        DefaultApi.addRequest(context, jsonRequest);
    }

    // Add to existing shopping cart and save
    public static void updateShoppingCart(final Context context, final List<ShoppingCartResponse> shoppingCartRequest, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        final String postBody = JsonUtil.serialize(shoppingCartRequest);
        // PUT of the full cart list to the same URL that createNewCart POSTs to, tagged
        // updateCart.
        final Request<String> postRequest = new PutRequest("https://api.agentportal.example/api/v2/qstore/cart", headers, JSON, postBody, listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(false);
        postRequest.setTag("updateCart");
        DefaultApi.addRequest(context, postRequest);
    }

    // Get Shipping
    public static void fetchShipping(final Context context, List<ShoppingCartResponse> shoppingCartRequest, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        final String postBody = JsonUtil.serialize(shoppingCartRequest);
        // Shipping is requested by POSTing the cart list. It reuses the tag addCart from
        // createNewCart, so cancelling that tag hits both kinds of request.
        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v2/qstore/shipping", headers, JSON, postBody, listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(false);
        postRequest.setTag("addCart");
        DefaultApi.addRequest(context, postRequest);
    }

    // Get first call recharge information
    public static void fetchFirstCallRecharge(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        // GET on first-call-recharge, configured and queued through RequestHelper.
        GetRequest request = new GetRequest("https://api.agentportal.example/api/v1/performance/first-call-recharge", headers, null, JSON, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchFirstCallRecharge", context, request);
    }

    // Get transaction assist history
    public static void fetchHpTransactions(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        // The header map stays empty. The agent is identified only by the body from
        // getDefaultRequestBody, which carries qagentid and AccessToken.
        final HashMap<String, String> post = new HashMap<>();
        final String postBody = generateRequestBody(getDefaultRequestBody(context));
        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v1/performance/transactionassist", post, JSON, postBody, listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(true);

        // This POST is cache-first as well: a fresh entry stored under the URL is answered through
        // processCache, and the request is only queued when no usable entry exists.
        Cache.Entry entry = DefaultApi.getVolleyRequestQueue(context).getCache().get(postRequest.getUrl());
        // Use the cached response if it exists and isn't due for a refresh
        if (entry != null && !entry.isExpired() && !entry.refreshNeeded()) {

            DefaultApi.processCache(entry, listener);
            return;
        }

        DefaultApi.addRequest(context, postRequest);
    }

    public static void fetchMoolaBalance(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        // Sends both the Bearer header and the identity body from getDefaultRequestBody. The
        // response may come from a fresh cache entry for this URL.
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        final String postBody = generateRequestBody(getDefaultRequestBody(context));
        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v1/qmoolaproxy/info", headers, JSON, postBody, listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(true);

        Cache.Entry entry = DefaultApi.getVolleyRequestQueue(context).getCache().get(postRequest.getUrl());
        // Use the cached response if it exists and isn't due for a refresh
        if (entry != null && !entry.isExpired() && !entry.refreshNeeded()) {

            DefaultApi.processCache(entry, listener);
            return;
        }

        DefaultApi.addRequest(context, postRequest);
    }

    public static void fetchConversionRate(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        // Same header and body as fetchMoolaBalance, sent to the rate endpoint and tagged so that
        // it can be cancelled.
        final String postBody = generateRequestBody(getDefaultRequestBody(context));
        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v1/qmoolaproxy/rate", headers, JSON, postBody, listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(true);
        postRequest.setTag("fetchConversionRate");

        Cache.Entry entry = DefaultApi.getVolleyRequestQueue(context).getCache().get(postRequest.getUrl());
        // Use the cached response if it exists and isn't due for a refresh
        if (entry != null && !entry.isExpired() && !entry.refreshNeeded()) {
            DefaultApi.processCache(entry, listener);
            return;
        }

        DefaultApi.addRequest(context, postRequest);
    }

    // Get bill payments
    public static void fetchBillPayments(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        // Performance POST with an empty header map and the identity body, answered from a fresh
        // cache entry when one exists, as fetchHpTransactions is.
        final HashMap<String, String> headers = new HashMap<>();
        final String postBody = generateRequestBody(getDefaultRequestBody(context));
        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v1/performance/billpayment", headers, JSON, postBody, listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(true);

        Cache.Entry entry = DefaultApi.getVolleyRequestQueue(context).getCache().get(postRequest.getUrl());
        // Use the cached response if it exists and isn't due for a refresh
        if (entry != null && !entry.isExpired() && !entry.refreshNeeded()) {

            DefaultApi.processCache(entry, listener);
            return;
        }

        DefaultApi.addRequest(context, postRequest);
    }

    // Get traffic fines fetchTrafficFines
    public static void fetchTrafficFines(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        // Same cache-first identity POST as fetchHpTransactions, sent to the finepayment endpoint.
        final HashMap<String, String> post = new HashMap<>();
        final String postBody = generateRequestBody(getDefaultRequestBody(context));
        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v1/performance/finepayment", post, JSON, postBody, listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(true);

        Cache.Entry entry = DefaultApi.getVolleyRequestQueue(context).getCache().get(postRequest.getUrl());
        // Use the cached response if it exists and isn't due for a refresh
        if (entry != null && !entry.isExpired() && !entry.refreshNeeded()) {

            DefaultApi.processCache(entry, listener);
            return;
        }

        DefaultApi.addRequest(context, postRequest);
    }

    // Get electricity
    public static void fetchPrepaidElectricity(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        // Same cache-first identity POST as fetchHpTransactions, sent to the prepaidelectricity
        // endpoint.
        final HashMap<String, String> post = new HashMap<>();
        final String postBody = generateRequestBody(getDefaultRequestBody(context));
        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v1/performance/prepaidelectricity", post, JSON, postBody, listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(true);

        Cache.Entry entry = DefaultApi.getVolleyRequestQueue(context).getCache().get(postRequest.getUrl());
        // Use the cached response if it exists and isn't due for a refresh
        if (entry != null && !entry.isExpired() && !entry.refreshNeeded()) {

            DefaultApi.processCache(entry, listener);
            return;
        }

        DefaultApi.addRequest(context, postRequest);
    }

    // Get sims
    public static void fetchPrepaidSim(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        // Same cache-first identity POST as fetchHpTransactions, sent to the prepaidsims endpoint.
        final HashMap<String, String> post = new HashMap<>();
        final String postBody = generateRequestBody(getDefaultRequestBody(context));
        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v1/performance/prepaidsims", post, JSON, postBody, listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(true);

        Cache.Entry entry = DefaultApi.getVolleyRequestQueue(context).getCache().get(postRequest.getUrl());
        // Use the cached response if it exists and isn't due for a refresh
        if (entry != null && !entry.isExpired() && !entry.refreshNeeded()) {

            DefaultApi.processCache(entry, listener);
            return;
        }

        DefaultApi.addRequest(context, postRequest);
    }

    // Get Summary
    public static void fetchSummary(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        // Same cache-first identity POST as fetchHpTransactions, sent to the dashboardvalues
        // endpoint.
        final HashMap<String, String> post = new HashMap<>();
        final String postBody = generateRequestBody(getDefaultRequestBody(context));
        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v1/performance/dashboardvalues", post, JSON, postBody, listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(true);

        Cache.Entry entry = DefaultApi.getVolleyRequestQueue(context).getCache().get(postRequest.getUrl());
        // Use the cached response if it exists and isn't due for a refresh
        if (entry != null && !entry.isExpired() && !entry.refreshNeeded()) {

            DefaultApi.processCache(entry, listener);
            return;
        }

        DefaultApi.addRequest(context, postRequest);
    }

    // Get Airtime
    public static void fetchAirtimeEarning(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        // Same cache-first identity POST as fetchHpTransactions, sent to the prepaidairtime
        // endpoint.
        final HashMap<String, String> post = new HashMap<>();
        final String postBody = generateRequestBody(getDefaultRequestBody(context));
        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v1/performance/prepaidairtime", post, JSON, postBody, listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(true);

        Cache.Entry entry = DefaultApi.getVolleyRequestQueue(context).getCache().get(postRequest.getUrl());
        // Use the cached response if it exists and isn't due for a refresh
        if (entry != null && !entry.isExpired() && !entry.refreshNeeded()) {

            DefaultApi.processCache(entry, listener);
            return;
        }

        DefaultApi.addRequest(context, postRequest);
    }

    // Get International Airtime Top Sellers
    public static void fetchInternationalAirtimeTopSellers(final Context context, final String requestDate, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        final HashMap<String, String> params = new HashMap<>();
        Date date = null;

        // A null requestDate adds no parameter. A string that fails to parse is logged and also
        // adds no parameter, and the request is still sent without a date.
        if (requestDate != null) {
            try {
                // The string must match the pattern yyyy-MM-dd HH:mm:ss Z, which includes a
                // numeric zone offset.
                date = Helper.getDateFromString("yyyy-MM-dd HH:mm:ss Z", requestDate);
            } catch (ParseException e) {
                AppLogger.log("", "fetchInternationalAirtimeTopSellers " + e.getMessage());
            }
            if (date != null) {
                // Converts milliseconds since the epoch to whole seconds by integer division, for
                // example 1500 ms becomes "1".
                params.put("date", String.valueOf(date.getTime() / 1000));
            }
        }

        // With a date the URL gains ?date=<seconds>. Without one, buildFullUrl returns the base
        // URL unchanged.
        final String url = buildFullUrl("https://api.agentportal.example/api/v1/countries/airtime/top_sellers", params);

        // The query string is already in the URL, so nothing is passed as GET parameters. The
        // media type argument is null, as in fetchBalance.
        GetRequest request = new GetRequest(url, headers, null, null, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchInternationalAirtimeTopSellers", context, request);

    }

    // Build the full URL
    private static String buildFullUrl(String url, Map<String, String> params) {

        // Seeds the builder with "?" and appends key=value& for each entry, then drops the last
        // character. For {date=100} this gives "?date=100&", then "?date=100". For an empty or
        // null map, "?" drops to "", leaving the URL as it was. Values are not URL-encoded, and
        // several keys follow HashMap order.
        final StringBuilder sb = StringBuilderHelper.newBuilder("?");
        if (params != null) {
            for (String key : params.keySet()) {

                sb.append(key + "=" + params.get(key));
                sb.append("&");
            }
        }
        String finalUrl = sb.toString();
        String withoutLastCharacter = finalUrl.substring(0, sb.length() - 1);
        return url + sb.toString().substring(0, sb.length() - 1);
    }

    // Fetch International Networks availables
    public static void fetchNetwork(final Context context, final String countryCode, final String requestDate, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        // countryCode is joined into the path without encoding. The optional date is handled as in
        // fetchInternationalAirtimeTopSellers.
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        final HashMap<String, String> params = new HashMap<>();
        Date date = null;
        // Same null and parse-failure rules as the top-sellers call: only a parsed date adds the
        // date parameter.
        if (requestDate != null) {
            try {
                date = Helper.getDateFromString("yyyy-MM-dd HH:mm:ss Z", requestDate);
            } catch (ParseException e) {
                AppLogger.log("fetchNetwork ", e.getMessage());
            }
            if (date != null) {
                params.put("date", String.valueOf(date.getTime() / 1000));
            }
        }
        final String url = buildFullUrl("https://api.agentportal.example/api/v1/countries/airtime/" + countryCode + "/networks", params);

        GetRequest request = new GetRequest(url, headers, null, null, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchNetwork", context, request);

    }

    // Get countries
    public static void fetchCountries(final Context context, final String requestDate, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        // Parses the date the same way as the two airtime calls.
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        final HashMap<String, String> params = new HashMap<>();
        Date date = null;

        if (requestDate != null) {
            try {
                date=Helper.getDateFromString("yyyy-MM-dd HH:mm:ss Z", requestDate);
            } catch (ParseException e) {
                AppLogger.log("fetchCountries ", e.getMessage());
            }
            if (date != null) {
                params.put("date", String.valueOf(date.getTime()/1000));
            }
        }
        // Here the date map goes to GetRequest as its third argument instead of being built into
        // the URL with buildFullUrl.
        GetRequest request = new GetRequest("https://api.agentportal.example/api/v1/countries", headers, params, null, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchCountries", context, request);

    }

    // Get port-in performance
    public static void fetchPortInInformation(final String dealerCode, final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        // Builds /performance/dealer/{code}/portIn. The dealer code is encoded as one path
        // segment.
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        Uri url = Uri.parse("https://api.agentportal.example/api/v1/performance/dealer")
                .buildUpon()
                .appendPath(dealerCode)
                .appendPath("portIn")
                .build();

        GetRequest request = new GetRequest(url.toString(), headers, null, JSON, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchPortInInformation", context, request);

    }

    // Check reference details
    public static void fetchReferenceDetails(final Context context, final ValidateReferenceRequest validateReferenceRequest, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        // Posts the serialized ValidateReferenceRequest to validatereference. settleHPTransaction
        // sends the same request type to the settle endpoint.
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        final String postBody = JsonUtil.serialize(validateReferenceRequest);

        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v2/hellopaisa/validatereference", headers, JSON, postBody, listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(false);
        postRequest.setTag("validateReferenceNumber");

        DefaultApi.addRequest(context, postRequest);
    }

    public static void settleHPTransaction(final Context context, final ValidateReferenceRequest request, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        final String postBody = JsonUtil.serialize(request);
        // Reuses ValidateReferenceRequest as the body of the settle call, with caching off and the
        // tag settleTransaction.
        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v2/hellopaisa/transaction/settle", headers, JSON, postBody, listener, errorListener);

        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(false);
        postRequest.setTag("settleTransaction");

        DefaultApi.addRequest(context, postRequest);
    }

    // Get Dealer Performance
    public static void fetchPerformanceStockReceived(final String dealerCode, final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        // Builds /performance/dealer/{code}/stockReceived. The dealer code is encoded as one path
        // segment.
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        Uri url = Uri.parse("https://api.agentportal.example/api/v1/performance/dealer")
                .buildUpon()
                .appendPath(dealerCode)
                .appendPath("stockReceived")
                .build();

        GetRequest request = new GetRequest(url.toString(), headers, null, JSON, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchPerformanceStockReceived", context, request);

    }


    // Get first call recharge performance
    public static void fetchFirstCallRechargePerformance(final String dealerCode, final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        // Builds /performance/dealer/{code}/fcr. The dealer code is encoded as one path segment.
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        Uri url = Uri.parse("https://api.agentportal.example/api/v1/performance/dealer")
                .buildUpon()
                .appendPath(dealerCode)
                .appendPath("fcr")
                .build();

        GetRequest request = new GetRequest(url.toString(), headers, null, JSON, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchFirstCallRechargePerformance", context, request);

    }

    // Get Dealer Performance
    public static void fetchFirstCallPerformance(final String dealerCode, final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        // Builds /performance/dealer/{code}/fc. The dealer code is encoded as one path segment.
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        Uri url = Uri.parse("https://api.agentportal.example/api/v1/performance/dealer")
                .buildUpon()
                .appendPath(dealerCode)
                .appendPath("fc")
                .build();

        GetRequest request = new GetRequest(url.toString(), headers, null, JSON, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchFirstCallPerformance", context, request);

    }

    /**
     * Registers the serialized FCMRequest with the Bearer header. Caching is off and the tag is
     * FCMRequest.
     */
    public static void registerFcmToken(final Context context, final FCMRequest fcmRequest, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        final String postBody = JsonUtil.serialize(fcmRequest);

        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v1/fcm/register", headers, JSON, postBody, listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(false);
        postRequest.setTag("FCMRequest");
        DefaultApi.addRequest(context, postRequest);
    }

    /**
     * Like login and confirmNewPin, this sends no Authorization header; the serialized
     * ForgottenPinRequest is the whole request.
     */
    public static void requestForgottenPin(final Context context, final ForgottenPinRequest forgottenPinRequest, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = new HashMap<>();
        final String postBody = JsonUtil.serialize(forgottenPinRequest);

        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v1/auth/pin/forgot", headers, JSON, postBody, listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(false);
        postRequest.setTag("forgotPinAPI");

        DefaultApi.addRequest(context, postRequest);
    }

    // Get subscriber details
    public static void fetchSubscriberDetails(final Context context, final String profileId, final String accountNumber, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        // GET on the same DMCP account URL that createDmcpPayment POSTs to. Both ids are joined
        // into the path without encoding.
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        GetRequest request = new GetRequest("https://api.agentportal.example/api/v1/DMCP/" + profileId + "/accounts/" + accountNumber, headers, null, JSON, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchSubscriberDetails", context, request);

    }

    // Get location data
    public static void fetchRicaPostCode(final String countryCode, final String province, final String suburb, final String city, final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        // The default URL carries only country-code and province-name. The branches below replace
        // it when city data is present.
        Uri url = Uri.parse("https://api.agentportal.example/api/v1/geo").buildUpon().appendQueryParameter("country-code", countryCode).appendQueryParameter("province-name", province).build();

        // Worked cases: city and suburb both set add city-name and suburb-name. City alone adds
        // only city-name. A suburb with a null city matches neither branch, so the suburb is
        // dropped and the default URL is kept.
        if (suburb != null && city != null) {
            url = Uri.parse("https://api.agentportal.example/api/v1/geo").buildUpon().appendQueryParameter("country-code", countryCode).appendQueryParameter("province-name", province).appendQueryParameter("city-name", city).appendQueryParameter("suburb-name", suburb).build();
        } else if (city != null && suburb == null) {
            url = Uri.parse("https://api.agentportal.example/api/v1/geo").buildUpon().appendQueryParameter("country-code", countryCode).appendQueryParameter("province-name", province).appendQueryParameter("city-name", city).build();
        }

        GetRequest request = new GetRequest(url.toString(), headers, null, JSON, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchRicaPostCode", context, request);

    }

    public static void validateQHuntSerialNumber(Context context, QHuntRequest qHuntRequest, final CustomRequestListener listener, final Response.ErrorListener errorListener) {

        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        final String postBody = JsonUtil.serialize(qHuntRequest);
        // Posts the serialized QHuntRequest to the qhunt scan endpoint. Caching is off and the tag
        // is validateQHuntSerialNumber.
        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v1/qhunt/scan", headers, JSON, postBody, listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(false);
        postRequest.setTag("validateQHuntSerialNumber");
        DefaultApi.addRequest(context, postRequest);


    }

    public static void fetchQAssistAvailability(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        // GET on the qassist URL. takeQAssist POSTs to that same URL.
        GetRequest request = new GetRequest("https://api.agentportal.example/api/v1/qassist", headers, null, JSON, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchQAssistAvailability", context, request);

    }

    public static void takeQAssist(final Context context, QAssistRequest request, final CustomRequestListener listener, final Response.ErrorListener errorListener) {

        final HashMap<String, String> headers = getAuthenticatedHeaders(context);
        final String postBody = JsonUtil.serialize(request);
        // POST of the serialized QAssistRequest to the qassist URL, with caching off and the tag
        // takeQAssist.
        final Request<String> postRequest = new PostRequest("https://api.agentportal.example/api/v1/qassist", headers, JSON, postBody, listener, errorListener);
        postRequest.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        postRequest.setShouldCache(false);
        postRequest.setTag("takeQAssist");

        DefaultApi.addRequest(context, postRequest);
    }

    public static void fetchQAssistHistory(int offset, final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        // Unlike the paged store calls, which send offset as a header, this one puts it in the
        // query string, for example offset 10 gives ...history?offset=10.
        GetRequest request = new GetRequest("https://api.agentportal.example/api/v1/qassist/history?offset=" + offset, headers, null, JSON, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchQAssistHistory", context, request);
    }

    public static void fetchQAssistTermsCondition(final Context context, final CustomRequestListener listener, final Response.ErrorListener errorListener) {
        final HashMap<String, String> headers = getAuthenticatedHeaders(context);

        // GET on qassist/terms_conditions, configured and queued through RequestHelper.
        GetRequest request = new GetRequest("https://api.agentportal.example/api/v1/qassist/terms_conditions", headers, null, JSON, null, listener, errorListener);
        RequestHelper.configureAndAddRequest(request, false, "fetchQAssistTermsCondition", context, request);

    }
}
