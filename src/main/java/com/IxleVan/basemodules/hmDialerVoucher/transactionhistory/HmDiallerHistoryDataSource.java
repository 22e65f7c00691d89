/*
 * Feeds the paging library with transaction history pages fetched through
 * HmDiallerHistoryRepository, using the previous and next page URLs from each reply as page keys.
 * loadInitial fetches the first page with no key; the library then calls loadAfter or loadBefore
 * with a stored key, which goes back to the repository's paginated call. Outcomes go to LiveData
 * holders passed in from outside: progress moves to LOADING, LOADED or FAILURE, and error,
 * empty-page, network-failure and empty-first-load messages each have their own holder.
 */
package com.IxleVan.basemodules.hmDialerVoucher.transactionhistory;

import logging.AppLogger;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmDiallerHistoryResponse;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmdiallerhistoryresponseData;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HmDiallerHistoryDataSource extends PageKeyedDataSource<String, HmdiallerhistoryresponseData> {

    private HmDiallerHistoryRepository repository;
    /**
     * Supplied by the caller rather than created here, so every data source built by the same
     * factory posts into the same holders the screen observes.
     */
    private MutableLiveData<String> errorResponseMutableLiveData, emptyResponseLiveData, networkFailureLiveData;
    /**
     * Receives the server's "No history available" reply, first-load transport failures and
     * unparseable error bodies, so it carries whatever text stands in for an empty list.
     */
    private MutableLiveData<String> emptyLiveDataForInitialLoading;
    private MutableLiveData<NetworkModelResponse> progress;
    private String serverError;

    public HmDiallerHistoryDataSource(Context context, MutableLiveData<NetworkModelResponse> progress,
                                      MutableLiveData<String> errorResponseMutableLiveData,
                                      MutableLiveData<String> emptyLiveData,
                                      MutableLiveData<String> networkFailureLiveData,
                                      MutableLiveData<String> emptyLiveDataForInitialLoading) {

        repository = new HmDiallerHistoryRepository(context);
        // Resolved once here so the failure callbacks can use it without touching the context.
        serverError = context.getResources().getString(R.string.server_error_response);
        this.errorResponseMutableLiveData = errorResponseMutableLiveData;
        this.networkFailureLiveData = networkFailureLiveData;
        this.emptyResponseLiveData = emptyLiveData;
        this.progress = progress;
        this.emptyLiveDataForInitialLoading = emptyLiveDataForInitialLoading;
    }

    /**
     * Routes a non-success reply by its JSON errorMessage: the exact, case-sensitive text "No
     * history available" goes to the empty-first-load holder, any other text to the error holder.
     * All three loads use this helper, so a later page answering with that text also lands on the
     * empty-first-load holder.
     */
    private void constructErrorMessageFromResponse(final Response<HmDiallerHistoryResponse> response) {

        try {
            JSONObject jObjError = new JSONObject(response.errorBody().string());
            if (jObjError.getString("errorMessage").equals("No history available")) {
                emptyLiveDataForInitialLoading.postValue(jObjError.getString("errorMessage"));
            } else {
                errorResponseMutableLiveData.postValue(jObjError.getString("errorMessage"));
            }

        } catch (JSONException | IOException e) {
            // When the body is not JSON, lacks errorMessage or cannot be read, the HTTP reason
            // phrase is posted to both the error holder and the empty-first-load holder.
            AppLogger.d("HMDiallerDS ", e.getMessage());
            errorResponseMutableLiveData.postValue(response.message());
            emptyLiveDataForInitialLoading.postValue(response.message());

        }
    }

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<String> params, final PageKeyedDataSource.LoadCallback<String, HmdiallerhistoryresponseData> callback) {
        // LOADING is posted before the request; each branch below ends with LOADED or FAILURE, so
        // progress leaves LOADING once the call settles.
        progress.postValue(NetworkModelResponse.LOADING);
        repository.getPaginatedHMDiallerTransactions(params.key, new Callback<HmDiallerHistoryResponse>() {
            @Override
            public void onResponse(Call<HmDiallerHistoryResponse> call, Response<HmDiallerHistoryResponse> response) {

                // A 404 ends the list rather than failing: an empty-page message and LOADED are
                // posted, and no items are passed to the callback.
                if (response.code() == 404) {
                    // no more data available
                    AppLogger.d("DataSource ", " loadAfter 404");
                    emptyResponseLiveData.postValue(response.message());
                    progress.postValue(NetworkModelResponse.LOADED);
                }
                else if (response.code() == 200 && response.body() != null) {
                    List<HmdiallerhistoryresponseData> postList = response.body().getData();
                    String nextPage = response.body().getNextPageUrl();
                    // The next page URL becomes the key for the following loadAfter; a null key
                    // tells the paging library there is nothing further in this direction.
                    callback.onResult(postList, nextPage);
                    progress.postValue(NetworkModelResponse.LOADED);
                } else
                {
                    // Remaining replies go through the JSON error parser and leave progress at
                    // FAILURE.
                    constructErrorMessageFromResponse(response);
                    progress.postValue(NetworkModelResponse.FAILURE);
                }


            }

            @Override
            public void onFailure(Call<HmDiallerHistoryResponse> call, Throwable t) {
                AppLogger.d("DS ", " loadAfter " + t.getMessage());
                // Later-page transport failures post the preloaded server error text; the
                // Throwable's message is only logged.
                networkFailureLiveData.postValue(serverError);
                progress.postValue(NetworkModelResponse.FAILURE);
            }
        });
    }

    /**
     * Mirror of loadAfter for the page before the current one, with the same 404, success and
     * failure handling; the previous page URL from the reply becomes the next key in this
     * direction.
     */
    @Override

    public void loadBefore(PageKeyedDataSource.LoadParams<String> params, final PageKeyedDataSource.LoadCallback<String, HmdiallerhistoryresponseData> callback) {
        progress.postValue(NetworkModelResponse.LOADING);
        repository.getPaginatedHMDiallerTransactions(params.key, new Callback<HmDiallerHistoryResponse>() {
            @Override
            public void onResponse(Call<HmDiallerHistoryResponse> call, Response<HmDiallerHistoryResponse> response) {

                if (response.code() == 404) {
                    // no more data available
                    AppLogger.d("DS ", "loadBefore 404");
                    emptyResponseLiveData.postValue(response.message());
                    progress.postValue(NetworkModelResponse.LOADED);
                }
                else if (response.code() == 200 && response.body() != null) {
                    List<HmdiallerhistoryresponseData> postList = response.body().getData();
                    String prevPage = response.body().getPrevPageUrl();
                    callback.onResult(postList, prevPage);
                    progress.postValue(NetworkModelResponse.LOADED);
                } else
                {
                    constructErrorMessageFromResponse(response);
                    progress.postValue(NetworkModelResponse.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<HmDiallerHistoryResponse> call, Throwable t) {
                AppLogger.d("DS failure ", "loadBefore " + t.getMessage());
                networkFailureLiveData.postValue(serverError);
                progress.postValue(NetworkModelResponse.FAILURE);
            }
        });
    }

    /**
     * Fetches the first page without a key and hands the library both neighbouring keys at once;
     * params is not read, so the requested size has no effect on the call. Progress is set only
     * when the reply arrives, as LOADED or FAILURE.
     */
    @Override
    public void loadInitial(final PageKeyedDataSource.LoadInitialParams<String> params, final PageKeyedDataSource.LoadInitialCallback<String, HmdiallerhistoryresponseData> callback) {

        repository.fetchHMDiallerTransactions(new Callback<HmDiallerHistoryResponse>() {
            @Override
            public void onResponse(Call<HmDiallerHistoryResponse> call, Response<HmDiallerHistoryResponse> response) {
                // A 404 is not special-cased here; it falls to the error parser, where a "No
                // history available" message reaches the empty-first-load holder.
                if (response.code() == 200 && response.body() != null) {
                    String prevPage = response.body().getPrevPageUrl();
                    String nextPage = response.body().getNextPageUrl();
                    List<HmdiallerhistoryresponseData> postList = response.body().getData();
                    callback.onResult(postList, prevPage, nextPage);
                    progress.postValue(NetworkModelResponse.LOADED);
                } else {
                    AppLogger.d("DataSource ", "loadInitial " + response.body());
                    constructErrorMessageFromResponse(response);
                    progress.postValue(NetworkModelResponse.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<HmDiallerHistoryResponse> call, Throwable t) {
                AppLogger.d("DataSource ", "loadInitial " + t.getMessage());
                // A first-load transport failure goes to the empty-first-load holder, not the
                // network-failure holder used by later pages, so it reaches the same observer as
                // an empty-history reply.
                emptyLiveDataForInitialLoading.postValue(serverError);
                progress.postValue(NetworkModelResponse.FAILURE);
            }
        });
    }
}
