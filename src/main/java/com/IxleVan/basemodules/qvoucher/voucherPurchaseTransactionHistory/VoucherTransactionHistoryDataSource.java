/*
 * Feeds voucher transaction history into a page-keyed paged list. The first page comes from an
 * unpaginated request, and each later page is fetched by passing the previous-page or next-page
 * string from the last response back as the key of the next request. Each load goes through the
 * repository's asynchronous calls, and the Retrofit callback hands the items and keys to the
 * paging callback. Progress, error, end-of-list and network-failure states are not returned to the
 * caller. They are written into LiveData objects supplied by the caller, which every instance
 * built by the same factory shares. For responses other than 200, the error message is pulled from
 * a JSON error body.
 */
package com.IxleVan.basemodules.qvoucher.voucherPurchaseTransactionHistory;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.qvoucher.models.QVoucherHistoryResponse;
import com.IxleVan.basemodules.qvoucher.models.QVoucherHistoryResponseData;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoucherTransactionHistoryDataSource extends PageKeyedDataSource<String, QVoucherHistoryResponseData> {
    private final MutableLiveData<String> networkFailureLiveData;
    private MutableLiveData<NetworkModelResponse> progress;
    private final MutableLiveData<String> emptyResponseLiveData;
    private MutableLiveData<String> emptyLiveDataForInitialLoading;
    private MutableLiveData<String> errorResponseMutableLiveData;
    private VoucherTransactionHistoryRepository repository;
    private String serverError;

    public VoucherTransactionHistoryDataSource(Activity activity,
                                               MutableLiveData<NetworkModelResponse> progress,
                                               MutableLiveData<String> errorResponseMutableLiveData,
                                               MutableLiveData<String> emptyResponseLiveData,
                                               MutableLiveData<String> networkFailureLiveData,
                                               MutableLiveData<String> emptyLiveDataForInitialLoading) {
        this.repository = new VoucherTransactionHistoryRepository(activity);
        // Resolved once from the activity's resources at construction; it is the text posted on
        // any transport failure, whichever load direction failed.
        this.serverError = activity.getResources().getString(R.string.internet_issue_txt);

        this.errorResponseMutableLiveData = errorResponseMutableLiveData;
        this.networkFailureLiveData = networkFailureLiveData;
        this.emptyResponseLiveData = emptyResponseLiveData;
        this.emptyLiveDataForInitialLoading = emptyLiveDataForInitialLoading;
        this.progress = progress;
    }

    @Override
    public void loadBefore(@NonNull LoadParams<String> params, @NonNull LoadCallback<String, QVoucherHistoryResponseData> callback) {
        // postValue is used because the paging library runs load methods on its fetch executor,
        // not the main thread. The callbacks below use setValue, because Retrofit delivers enqueue
        // callbacks on the Android main thread.
        progress.postValue(NetworkModelResponse.LOADING);

        // A null key means no earlier page was handed to the paging library. Observers of the
        // empty-response LiveData then receive a fixed end-of-list message, and progress goes to
        // LOADED.
        if (params.key == null) {
            AppLogger.d("DataSource ", " loadBefore 404");

            emptyResponseLiveData.postValue("End of list reached..");
            progress.postValue(NetworkModelResponse.LOADED);

        }

        repository.getPaginatedVoucherTransactionHistoryList(
                params.key, new Callback<QVoucherHistoryResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<QVoucherHistoryResponse> call, @NonNull Response<QVoucherHistoryResponse> response) {

                        // Only status 200 with a body counts as success. A 201 or 204 takes the
                        // error branch, where the null error body makes the JSON parse fail and
                        // the HTTP reason phrase is posted instead.
                        if (response.code() == 200 && response.body() != null) {
                            List<QVoucherHistoryResponseData> receivedData = response.body().getData();
                            String previousPage = response.body().getPreviousPageUrl();

                            // The previous-page string becomes the key of the next loadBefore;
                            // passing null tells the paging library there is nothing earlier to
                            // load.
                            callback.onResult(receivedData, previousPage);
                            progress.setValue(NetworkModelResponse.LOADED);

                        } else {
                            getErrorMessageFromResponse(response);

                            progress.setValue(NetworkModelResponse.FAILURE);

                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<QVoucherHistoryResponse> call, @NonNull Throwable t) {

                        AppLogger.d("DataSource ", "loadBefore " + t.getMessage());
                        // Transport failures such as no connection, a timeout or an unconvertible
                        // body post the fixed resource text. The throwable's message goes only to
                        // the log.
                        networkFailureLiveData.setValue(serverError);
                        progress.setValue(NetworkModelResponse.FAILURE);

                    }
                }
        );
    }

    @Override
    public void loadAfter(@NonNull LoadParams<String> params, @NonNull LoadCallback<String, QVoucherHistoryResponseData> callback) {
        progress.postValue(NetworkModelResponse.LOADING);

        // Same end-of-list signal as in loadBefore, for the forward direction.
        if (params.key == null) {
            AppLogger.d("DataSource ", " loadBefore 404");

            emptyResponseLiveData.postValue("End of list reached..");
            progress.postValue(NetworkModelResponse.LOADED);
        }
        repository.getPaginatedVoucherTransactionHistoryList(
                params.key, new Callback<QVoucherHistoryResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<QVoucherHistoryResponse> call, @NonNull Response<QVoucherHistoryResponse> response) {

                        if (response.code() == 200 && response.body() != null) {

                            Objects.toString(response.body());
                            List<QVoucherHistoryResponseData> receivedData = response.body().getData();
                            String nextPage = response.body().getNextPageUrl();

                            // The next-page string is the key handed to the following loadAfter;
                            // null ends forward paging.
                            callback.onResult(receivedData, nextPage);
                            progress.setValue(NetworkModelResponse.LOADED);

                        } else {

                            getErrorMessageFromResponse(response);

                            progress.setValue(NetworkModelResponse.FAILURE);


                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<QVoucherHistoryResponse> call, @NonNull Throwable t) {

                        AppLogger.d("QVoucherDataSource ", " loadAfter " + t.getMessage());
                        networkFailureLiveData.setValue(serverError);
                        progress.setValue(NetworkModelResponse.FAILURE);

                    }
                });

    }

    /**
     * params is not read. The first page comes from the unpaginated request, so the server sets
     * its size, not the initial load size hint.
     */
    @Override
    public void loadInitial(@NonNull LoadInitialParams<String> params, @NonNull LoadInitialCallback<String, QVoucherHistoryResponseData> callback) {
        //Starting page
        repository.getVoucherTransactionHistoryList(new Callback<QVoucherHistoryResponse>() {
            @Override
            public void onResponse(@NonNull Call<QVoucherHistoryResponse> call, @NonNull Response<QVoucherHistoryResponse> response) {
                if (response.code() == 200 && response.body() != null) {

                    Objects.toString(response.body());
                    String prevPage = response.body().getPreviousPageUrl();
                    String nextPage = response.body().getNextPageUrl();
                    List<QVoucherHistoryResponseData> receivedData = response.body().getData();

                    // Both keys come from this first response and seed the chain of later keyed
                    // page requests.
                    callback.onResult(receivedData, prevPage, nextPage);
                    progress.setValue(NetworkModelResponse.LOADED);
                } else {
                    AppLogger.d("DataSource ", "loadInitial " + response.body());

                    getErrorMessageFromResponse(response);

                    progress.setValue(NetworkModelResponse.FAILURE);

                }
            }

            @Override
            public void onFailure(@NonNull Call<QVoucherHistoryResponse> call, @NonNull Throwable t) {
                AppLogger.d("DataSource ", "loadInitial " + t.getMessage());
                // A transport failure on the first load goes to the initial-loading LiveData
                // rather than the network-failure one used by later pages. This keeps a failed
                // first load apart from failures while paging.
                emptyLiveDataForInitialLoading.setValue(serverError);
                progress.setValue(NetworkModelResponse.FAILURE);

            }
        });
    }

    /**
     * Reading error body & getting error message from response
     */
    private void getErrorMessageFromResponse(Response<QVoucherHistoryResponse> response) {
        JSONObject jsonObjectResponse;

        try {
            // The error body can be read only once, so it is read here a single time. A null body
            // becomes an empty string, which the JSONObject constructor rejects with a
            // JSONException.
            jsonObjectResponse = new JSONObject(response.errorBody() != null ? response.errorBody().string() : "");
            jsonObjectResponse.getString("errorMessage");

            // Every error, whichever load produced it, is written to both the general error
            // LiveData and the initial-loading LiveData. For example, an error body
            // {"errorMessage":"Limit reached"} posts "Limit reached" to both.
            errorResponseMutableLiveData.setValue(jsonObjectResponse.getString("errorMessage"));
            emptyLiveDataForInitialLoading.setValue(jsonObjectResponse.getString("errorMessage"));
        } catch (JSONException | IOException e) {
            AppLogger.d("QVoucherRepo ", e.getMessage());

            errorResponseMutableLiveData.setValue(response.message());
            emptyLiveDataForInitialLoading.setValue(response.message());
        }
    }
}
