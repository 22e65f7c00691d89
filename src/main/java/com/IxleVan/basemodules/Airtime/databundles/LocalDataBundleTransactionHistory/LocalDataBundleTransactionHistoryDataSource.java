/*
 * Feeds a paged transaction list from the remote history endpoint. loadInitial fetches the first
 * page, and loadBefore and loadAfter fetch the page whose URL the paging library hands back as the
 * key. Each Retrofit callback reports its outcome by posting to the shared holders: LOADED or
 * FAILURE to progress, transport failures to networkFailureLiveData, and server error text through
 * getErrorMessage. The error and empty branches post to these holders without calling onResult, so
 * those pages add no items.
 */
package com.IxleVan.basemodules.Airtime.databundles.LocalDataBundleTransactionHistory;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataBundleTransactionResponse;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataBundleTransactionResponseData;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.models.NetworkModelResponse;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import logging.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages transaction history by URL: the prev and next page URLs of each response become the keys
 * sent back to the paginated endpoint. Outcomes reach the UI only through the MutableLiveData holders passed
 * in, never as exceptions.
 */
public class LocalDataBundleTransactionHistoryDataSource extends PageKeyedDataSource<String, LocalDataBundleTransactionResponseData> {

    private final LocalDataBundleTransactionRepository repository;
    /**
     * Resolved once at construction, so the network callbacks post a ready string instead of
     * reading resources later.
     */
    private final String serverError;
    private final MutableLiveData<String> emptyResponseLiveData;
    private final MutableLiveData<String> errorResponseMutableLiveData;
    private final MutableLiveData<String> networkFailureLiveData;
    /**
     * Despite its name, this holder also receives server error text from getErrorMessage, for
     * initial and later page loads alike.
     */
    private final MutableLiveData<String> emptyLiveDataForInitialLoading;
    /**
     * Only loadBefore and loadAfter post LOADING here; loadInitial posts LOADED or FAILURE with no
     * LOADING before it.
     */
    private final MutableLiveData<NetworkModelResponse> progress;

    public LocalDataBundleTransactionHistoryDataSource(Activity mActivity, MutableLiveData<NetworkModelResponse> progress,
                                                       MutableLiveData<String> errorResponseMutableLiveData,
                                                       MutableLiveData<String> emptyResponseLiveData,
                                                       MutableLiveData<String> networkFailureLiveData,
                                                       MutableLiveData<String> emptyLiveDataForInitialLoading) {
        repository = new LocalDataBundleTransactionRepository(mActivity);
        serverError = mActivity.getResources().getString(R.string.server_error);
        this.errorResponseMutableLiveData = errorResponseMutableLiveData;
        this.networkFailureLiveData = networkFailureLiveData;
        this.emptyResponseLiveData = emptyResponseLiveData;
        this.emptyLiveDataForInitialLoading = emptyLiveDataForInitialLoading;
        this.progress = progress;
    }

    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<String> params, PageKeyedDataSource.LoadInitialCallback<String, LocalDataBundleTransactionResponseData> callback) {
        // Ignores params, including requestedLoadSize, and calls the unpaginated endpoint, so the
        // server decides the size of the first page.
        repository.getLocalDataBundleTransactionHistoryList(new Callback<LocalDataBundleTransactionResponse>() {

            @Override
            public void onResponse(Call<LocalDataBundleTransactionResponse> call, Response<LocalDataBundleTransactionResponse> response) {

                // Success needs exactly status 200 and a body; any other status, 2xx or not, takes
                // the error branch.
                if (response.code() == 200 && response.body() != null) {
                    Objects.toString(response.body());
                    // Each key is a full page URL taken from the response. A null key tells the
                    // paging library there is nothing more to load in that direction.
                    String previousKey = response.body().getPrevPageUrl();
                    String nextKey = response.body().getNextPageUrl();
                    List<LocalDataBundleTransactionResponseData> localDataBundleTransactionResponseList = response.body().getData();
                    // getData must return a non-null list here, or isEmpty throws
                    // NullPointerException. An empty first page posts a message instead of calling
                    // onResult, and progress still becomes LOADED below.
                    if (!localDataBundleTransactionResponseList.isEmpty()) {
                        callback.onResult(localDataBundleTransactionResponseList, previousKey, nextKey);
                    } else {
                        emptyLiveDataForInitialLoading.postValue("No transaction history available");
                    }
                    progress.postValue(NetworkModelResponse.LOADED);
                } else {
                    AppLogger.d("DataSource ", "loadInitial " + response.body());
                    getErrorMessage(response);
                    progress.postValue(NetworkModelResponse.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<LocalDataBundleTransactionResponse> call, Throwable t) {
                // Covers transport failures and bodies Retrofit could not convert. The throwable's
                // message goes only to the log; the UI gets the generic server_error text.
                AppLogger.d("DataSource ", "loadInitial " + t.getMessage());
                networkFailureLiveData.postValue(serverError);
                progress.postValue(NetworkModelResponse.FAILURE);
            }
        });
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<String> params, PageKeyedDataSource.LoadCallback<String, LocalDataBundleTransactionResponseData> callback) {
        // LOADING is set before the request goes out and is replaced by LOADED or FAILURE from the
        // callback.
        progress.postValue(NetworkModelResponse.LOADING);
        // params.key is the previousKey passed to onResult by an earlier load, that is, a prev
        // page URL.
        String key = params.key;
        repository.getPaginatedLocalDataBundleTransactionHistoryList(key, new Callback<LocalDataBundleTransactionResponse>() {
            @Override
            public void onResponse(Call<LocalDataBundleTransactionResponse> call, Response<LocalDataBundleTransactionResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    List<LocalDataBundleTransactionResponseData> localDataBundleTransactionResponseList = response.body().getData();
                    String previousKey = response.body().getPrevPageUrl();
                    // Only the key in the before direction is passed. Unlike loadInitial, an empty
                    // list goes straight to onResult.
                    callback.onResult(localDataBundleTransactionResponseList, previousKey);
                    progress.postValue(NetworkModelResponse.LOADED);
                } else {
                    getErrorMessage(response);
                    progress.postValue(NetworkModelResponse.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<LocalDataBundleTransactionResponse> call, Throwable t) {
                AppLogger.d("DataSource ", "loadBefore " + t.getMessage());
                networkFailureLiveData.postValue(serverError);
                progress.postValue(NetworkModelResponse.FAILURE);
            }
        });
    }

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<String> params, PageKeyedDataSource.LoadCallback<String, LocalDataBundleTransactionResponseData> callback) {
        progress.postValue(NetworkModelResponse.LOADING);
        // params.key is the nextKey from the previous load, that is, the next page URL.
        String key = params.key;
        repository.getPaginatedLocalDataBundleTransactionHistoryList(key, new Callback<LocalDataBundleTransactionResponse>() {

            @Override
            public void onResponse(Call<LocalDataBundleTransactionResponse> call, Response<LocalDataBundleTransactionResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    Objects.toString(response.body());
                    List<LocalDataBundleTransactionResponseData> localDataBundleTransactionResponseList = response.body().getData();
                    String nextKey = response.body().getNextPageUrl();
                    // The nextKey returned here becomes the key of the following loadAfter; when
                    // it is null, loading after stops.
                    callback.onResult(localDataBundleTransactionResponseList, nextKey);
                    progress.postValue(NetworkModelResponse.LOADED);
                } else {
                    getErrorMessage(response);
                    progress.postValue(NetworkModelResponse.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<LocalDataBundleTransactionResponse> call, Throwable t) {
                AppLogger.d("DataSource ", "loadAfter " + t.getMessage());
                networkFailureLiveData.postValue(serverError);
                progress.postValue(NetworkModelResponse.FAILURE);
            }
        });
    }

    /**
     * Reads the server's message from the errorMessage field of the error body JSON. If the body
     * is missing, unreadable, not JSON or lacks that field, it falls back to the HTTP reason
     * phrase from response.message().
     */
    private void getErrorMessage(Response<LocalDataBundleTransactionResponse> response) {

        try {
            // With no error body, the parse throws JSONException, which takes the fallback path.
            JSONObject jsonObject = new JSONObject(response.errorBody() != null ? response.errorBody().string() : "");
            // The result is dropped, but the call throws JSONException when the key is absent,
            // before anything is posted.
            jsonObject.getString("errorMessage");
            // On this path only the initial-loading holder is set; errorResponseMutableLiveData
            // stays untouched.
            emptyLiveDataForInitialLoading.postValue(jsonObject.getString("errorMessage"));
        } catch (JSONException | IOException e) {
            AppLogger.d("LocalDataBundleRepo ", e.getMessage());
            // The fallback posts the same reason phrase to both the error holder and the
            // initial-loading holder.
            errorResponseMutableLiveData.postValue(response.message());
            emptyLiveDataForInitialLoading.postValue(response.message());
        }
    }
}
