/*
 * Feeds the redeemed-voucher history into the Paging library one server page at a time, using each
 * page's previous and next URLs as the page keys. loadInitial asks the repository for the first
 * page, while loadAfter and loadBefore hand a stored URL back to the repository to fetch the
 * neighbouring page. Every outcome reaches the screen through the LiveData objects passed into the
 * constructor: progressLiveData for loading state, and separate streams for errors, empty history
 * and network failure. All three loads share getErrorMessageFromResponse to sort non-success
 * replies into those streams.
 */
package com.IxleVan.basemodules.helloFoundation.transactions;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.helloFoundation.model.RedeemVoucherHistory200Response;
import com.IxleVan.basemodules.helloFoundation.model.Redeemvoucherhistory200responseData;
import com.IxleVan.basemodules.R;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import logging.AppLogger;

/**
 * Keys are page URL strings taken from the server reply, not page numbers, so the pager never
 * builds a key itself.
 */
public class RedeemVoucherHistoryDataSource extends PageKeyedDataSource<String, Redeemvoucherhistory200responseData> {

    private RedeemVoucherHistoryRepository repository;
    private String serverError;

    /**
     * Receives the HTTP message when a later or earlier page returns 404.
     */
    private MutableLiveData<String> emptyRedeemedVoucherLiveData;
    /**
     * Receives the empty-history message from getErrorMessageFromResponse, and the server-error
     * text when the first request fails outright.
     */
    private MutableLiveData<String> emptyRedeemedVoucherLiveDataForInitialLoading;

    /**
     * Receives the server-error text when loadAfter or loadBefore cannot reach the server.
     */
    private MutableLiveData<String> redeemedVoucherNetworkFailureError;
    private MutableLiveData<NetworkModelResponse> progressLiveData;

    /**
     * Receives server error messages other than the empty-history one.
     */
    private MutableLiveData<String> redeemedVoucherErrorLiveData;

    public RedeemVoucherHistoryDataSource(MutableLiveData<String> redeemedVoucherErrorLiveData,
                                          MutableLiveData<NetworkModelResponse> progressLiveData,
                                          MutableLiveData<String> emptyRedeemedVoucherLiveData,
                                          MutableLiveData<String> emptyRedeemedVoucherLiveDataForInitialLoading,
                                          MutableLiveData<String> redeemedVoucherNetworkFailureError,
                                          Context context) {
        // The context is used only in this constructor. A new repository is built for each data
        // source.
        repository = new RedeemVoucherHistoryRepository(context);
        // The string is read once here, so the failure callbacks never need the context later.
        serverError = context.getResources().getString(R.string.serverError);
        // These are the caller's own LiveData instances, so posting here is what the ViewModel's
        // observers see.
        this.redeemedVoucherErrorLiveData = redeemedVoucherErrorLiveData;
        this.progressLiveData = progressLiveData;
        this.emptyRedeemedVoucherLiveData = emptyRedeemedVoucherLiveData;
        this.emptyRedeemedVoucherLiveDataForInitialLoading = emptyRedeemedVoucherLiveDataForInitialLoading;
        this.redeemedVoucherNetworkFailureError = redeemedVoucherNetworkFailureError;
    }


    /**
     * Unlike loadAfter and loadBefore, this posts no LOADING state before the request.
     * params.requestedLoadSize is not sent, so the server decides how many entries the first page
     * holds.
     */
    @Override
    public void loadInitial(@NonNull LoadInitialParams<String> params,
                            @NonNull final LoadInitialCallback<String, Redeemvoucherhistory200responseData> callback) {

        repository.fetchListOfRedeemedVouchers(new Callback<RedeemVoucherHistory200Response>() {
            @Override
            public void onResponse(Call<RedeemVoucherHistory200Response> call, Response<RedeemVoucherHistory200Response> response) {

                // Only a 200 with a decoded body counts as data; any other status, or a 200 whose
                // body did not decode, falls to the error branch.
                if (response.code() == 200 && response.body() != null) {
                    Objects.toString(response.body());
                    String previousKey = response.body().getPreviousPageUrl();
                    String nextKey = response.body().getNextPageUrl();

                    List<Redeemvoucherhistory200responseData> redeemedVoucherHistoryList = response.body().getData();

                    if (redeemedVoucherHistoryList == null) {
                        // onResult needs a list, so a reply without "data" becomes an empty page
                        // rather than a null one.
                        redeemedVoucherHistoryList = Collections.emptyList();
                    }
                    // Passing the URLs straight through sets the keys. For example, a first page
                    // with prev_page_url null and next_page_url set to the page-2 URL makes the
                    // pager skip loadBefore and later call loadAfter with that URL. A null nextKey
                    // likewise ends forward loading.
                    callback.onResult(redeemedVoucherHistoryList, previousKey, nextKey);

                    progressLiveData.postValue(NetworkModelResponse.LOADED);

                } else {
                    AppLogger.d("DataSource ", "loadInitial " + response.body());
                    // Routes the error body to the error or empty-history stream before FAILURE is
                    // posted.
                    getErrorMessageFromResponse(response);
                    progressLiveData.postValue(NetworkModelResponse.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<RedeemVoucherHistory200Response> call, Throwable t) {
                AppLogger.d("DataSource ", "loadInitial " + t.getMessage());
                // A transport failure on the first page goes to the initial-loading stream, not to
                // the network-failure stream used by later pages.
                emptyRedeemedVoucherLiveDataForInitialLoading.postValue(serverError);
                progressLiveData.postValue(NetworkModelResponse.FAILURE);
            }
        });
    }

    @Override
    public void loadAfter(@NonNull LoadParams<String> params,
                          @NonNull final LoadCallback<String, Redeemvoucherhistory200responseData> callback) {

        // Posted before the request so loading state shows while the next page is fetched.
        progressLiveData.postValue(NetworkModelResponse.LOADING);
        String rangColor = params.key;
        // The key is the next_page_url of the page loaded before, requested as is.
        repository.getPaginatedRedeemedVoucherList(rangColor, new Callback<RedeemVoucherHistory200Response>() {
            @Override
            public void onResponse(Call<RedeemVoucherHistory200Response> call, Response<RedeemVoucherHistory200Response> response) {
                // A 404 means there are no more pages
                if (response.code() == 404) {
                    AppLogger.d("DataSource ", " loadAfter 404");
                    // Treated as the end of the list: the message goes to the empty stream, LOADED
                    // is posted, and callback.onResult is not called for this key.
                    emptyRedeemedVoucherLiveData.postValue(response.message());
                    progressLiveData.postValue(NetworkModelResponse.LOADED);
                } else if (response.code() == 200 && response.body() != null) {
                    Objects.toString(response.body());
                    String nextKey = response.body().getNextPageUrl();

                    List<Redeemvoucherhistory200responseData> redeemedVoucherHistoryList = response.body().getData();

                    if (redeemedVoucherHistoryList == null) {
                        redeemedVoucherHistoryList = Collections.emptyList();
                    }
                    // For loadAfter the adjacent key is the next URL; a null value stops further
                    // loadAfter calls.
                    callback.onResult(redeemedVoucherHistoryList, nextKey);

                    progressLiveData.postValue(NetworkModelResponse.LOADED);
                } else {
                    getErrorMessageFromResponse(response);
                    progressLiveData.postValue(NetworkModelResponse.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<RedeemVoucherHistory200Response> call, Throwable t) {
                AppLogger.d("QVoucherDataSource ", " loadAfter " + t.getMessage());
                // Later-page transport failures go to redeemedVoucherNetworkFailureError, separate
                // from the first-load stream.
                redeemedVoucherNetworkFailureError.postValue(serverError);
                progressLiveData.postValue(NetworkModelResponse.FAILURE);
            }
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<String> params,
                           @NonNull final LoadCallback<String, Redeemvoucherhistory200responseData> callback) {

        // Mirrors loadAfter but walks backward: the key is a prev_page_url, and the reply's own
        // prev_page_url becomes the next key backward.
        progressLiveData.postValue(NetworkModelResponse.LOADING);
        String rangColor = params.key;
        repository.getPaginatedRedeemedVoucherList(rangColor, new Callback<RedeemVoucherHistory200Response>() {
            @Override
            public void onResponse(Call<RedeemVoucherHistory200Response> call, Response<RedeemVoucherHistory200Response> response) {

                // A 404 means there are no more pages
                if (response.code() == 404) {
                    AppLogger.d("DataSource ", "loadBefore 404");
                    emptyRedeemedVoucherLiveData.postValue(response.message());
                    progressLiveData.postValue(NetworkModelResponse.LOADED);
                } else if (response.code() == 200 && response.body() != null) {
                    List<Redeemvoucherhistory200responseData> redeemedVoucherHistoryList = response.body().getData();
                    if (redeemedVoucherHistoryList == null) {
                        redeemedVoucherHistoryList = Collections.emptyList();
                    }

                    // A null previous URL here stops further loadBefore calls.
                    String key = response.body().getPreviousPageUrl();
                    callback.onResult(redeemedVoucherHistoryList, key);
                    progressLiveData.postValue(NetworkModelResponse.LOADED);

                } else {
                    getErrorMessageFromResponse(response);
                    progressLiveData.postValue(NetworkModelResponse.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<RedeemVoucherHistory200Response> call, Throwable t) {
                AppLogger.d("DataSource ", "loadBefore " + t.getMessage());
                redeemedVoucherNetworkFailureError.postValue(serverError);
                progressLiveData.postValue(NetworkModelResponse.FAILURE);
            }
        });
    }

    /**
     * Reads the error body once into a JSONObject and sorts it by its "errorMessage" value. The
     * exact text "No history available" goes to the initial-loading empty stream and returns; any
     * other text goes to the general error stream.
     */
    private void getErrorMessageFromResponse(Response<RedeemVoucherHistory200Response> response) {
        try {
            // string() consumes the error body, so it is read only here and the parsed object is
            // reused for each lookup below.
            JSONObject jObjError = new JSONObject(response.errorBody().string());
            jObjError.getString("errorMessage");

            if (jObjError.getString("errorMessage").equals("No history available")) {
                emptyRedeemedVoucherLiveDataForInitialLoading.postValue(jObjError.getString("errorMessage"));
                return;
            }

            redeemedVoucherErrorLiveData.postValue(jObjError.getString("errorMessage"));

        } catch (JSONException e) {
            // A body that is not JSON, or one without an "errorMessage" key, throws JSONException;
            // the HTTP reason phrase is then posted to both the error stream and the initial-empty
            // stream.
            AppLogger.d("QVoucherRepo ", e.getMessage());
            redeemedVoucherErrorLiveData.postValue(response.message());
            emptyRedeemedVoucherLiveDataForInitialLoading.postValue(response.message());

        } catch (IOException e) {
            // If reading the body fails, the same fallback to the reason phrase applies.
            AppLogger.d("QVoucherRepo ", e.getMessage());
            redeemedVoucherErrorLiveData.postValue(response.message());
            emptyRedeemedVoucherLiveDataForInitialLoading.postValue(response.message());
        }
    }
}
