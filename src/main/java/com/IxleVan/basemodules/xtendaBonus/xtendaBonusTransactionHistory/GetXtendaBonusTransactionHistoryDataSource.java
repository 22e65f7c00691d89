/*
 * Loads transaction history page by page for the paging library, using as keys the page URLs that
 * the server returns. loadInitial requests the first page and passes its list together with its
 * previous and next URLs; loadAfter and loadBefore request the URL they get as a key and pass on
 * the body's next or previous URL. Each outcome is also reported through LiveData holders supplied
 * by the caller: a progress state, error text, empty-result text, network-failure text and a
 * no-records text. getErrorMessage decides between the error holder and the no-records holder
 * using the server's errorMessage field.
 */
package com.IxleVan.basemodules.xtendaBonus.xtendaBonusTransactionHistory;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaTransactionHistoryResponse;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaTransactionHistoryResponseData;
import com.IxleVan.basemodules.R;

import logging.AppLogger;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetXtendaBonusTransactionHistoryDataSource extends PageKeyedDataSource<String, XtendaTransactionHistoryResponseData> {

    /**
     * Receives server error messages other than "No records found", and the HTTP reason phrase
     * when the error body cannot be parsed.
     */
    private MutableLiveData<String> errorResponseMutableLiveData;
    private GetXtendaBonusTransactionHistoryRepository repository;
    /**
     * loadAfter and loadBefore post LOADING before they request; loadInitial posts only the end
     * state, LOADED or FAILURE.
     */
    private MutableLiveData<NetworkModelResponse> progress;
    /**
     * Receives the HTTP reason phrase when loadAfter or loadBefore gets a 404; loadInitial sends a
     * 404 through getErrorMessage instead.
     */
    private MutableLiveData<String> emptyResponseLiveData;
    /**
     * Posted to from getErrorMessage, which all three loads call, so a page load can post to it as
     * well as the first one.
     */
    private MutableLiveData<String> emptyLiveDataForInitialLoading;
    private MutableLiveData<String> networkFailureLiveData;
    /**
     * Read once from resources here and posted on every transport failure; the Throwable's message
     * is only logged.
     */
    private String serverError;

    /**
     * The holders belong to the caller and this class only posts to them, so their values stay
     * available after this source is replaced by a new one.
     */
    public GetXtendaBonusTransactionHistoryDataSource(Context context, MutableLiveData<NetworkModelResponse> progress, MutableLiveData<String> errorResponseMutableLiveData, MutableLiveData<String> emptyResponseLiveData, MutableLiveData<String> networkFailureLiveData, MutableLiveData<String> emptyLiveDataForInitialLoading) {
        this.repository = new GetXtendaBonusTransactionHistoryRepository(context);
        this.serverError = context.getResources().getString(R.string.serverError);
        this.errorResponseMutableLiveData = errorResponseMutableLiveData;
        this.networkFailureLiveData = networkFailureLiveData;
        this.emptyResponseLiveData = emptyResponseLiveData;
        this.emptyLiveDataForInitialLoading = emptyLiveDataForInitialLoading;
        this.progress = progress;
    }

    @Override
    public void loadBefore(@NonNull LoadParams<String> params, @NonNull LoadCallback<String, XtendaTransactionHistoryResponseData> callback) {

        progress.postValue(NetworkModelResponse.LOADING);
        // The key is the previous-page URL reported by an earlier result and is passed to the
        // paginated endpoint as it is.
        String prevPageUrl = params.key;
        repository.getPaginatedTransactionHistoryList(prevPageUrl, new Callback<XtendaTransactionHistoryResponse>() {
            @Override
            public void onResponse(Call<XtendaTransactionHistoryResponse> call, Response<XtendaTransactionHistoryResponse> response) {

                // On a page load a 404 counts as the end of the data: empty text is posted and
                // progress becomes LOADED, not FAILURE.
                if (response.code() == 404) {
                    AppLogger.debug("DataSource ", "loadBefore 404");
                    emptyResponseLiveData.postValue(response.message());
                    progress.postValue(NetworkModelResponse.LOADED);
                } else if (response.code() == 200) {
                    if (response.body() != null) {
                        //object is not null here so it is safe to pass the object
                        List<XtendaTransactionHistoryResponseData> list = response.body().getData();
                        String key = response.body().getPrevPageUrl();
                        // The body's previous URL becomes the next loadBefore key; for example, if
                        // the page 3 response names the URL of page 2, page 2 is requested next
                        // when scrolling up, and a null URL ends backward paging.
                        callback.onResult(list, key);
                        progress.postValue(NetworkModelResponse.LOADED);
                    } else {
                        // error
                        getErrorMessage(response);
                        progress.postValue(NetworkModelResponse.FAILURE);
                    }
                } else {
                    // error
                    getErrorMessage(response);
                    progress.postValue(NetworkModelResponse.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<XtendaTransactionHistoryResponse> call, Throwable t) {
                AppLogger.debug("DataSource ", "loadBefore " + t.getMessage());
                // The fixed serverError text goes to the failure holder for any transport error,
                // whatever t contains.
                networkFailureLiveData.postValue(serverError);
                progress.postValue(NetworkModelResponse.FAILURE);

            }
        });
    }


    @Override
    public void loadInitial(@NonNull LoadInitialParams<String> params, @NonNull LoadInitialCallback<String, XtendaTransactionHistoryResponseData> callback) {


        // Calls the first-page endpoint without arguments; params is not read, so the server
        // decides the size of the first page.
        repository.getTransactionHistoryList(new Callback<XtendaTransactionHistoryResponse>() {
            @Override
            public void onResponse(Call<XtendaTransactionHistoryResponse> call, Response<XtendaTransactionHistoryResponse> response) {

                // Unlike the page loads, a 404 here goes through getErrorMessage and ends in
                // FAILURE, so a "No records found" body reaches the no-records holder.
                if (response.code() == 404) {
                    AppLogger.debug("DataSource ", "loadInitial 404");
                    getErrorMessage(response);
                    progress.postValue(NetworkModelResponse.FAILURE);
                } else if (response.code() == 200) {
                    if (response.body() != null) {
                        response.body().toString();
                        String prevPageUrl = response.body().getPrevPageUrl();
                        String nextPageUrl = response.body().getNextPageUrl();
                        List<XtendaTransactionHistoryResponseData> list = response.body().getData();
                        // These two URLs become the keys that loadBefore and loadAfter receive;
                        // the paging library stops loading in a direction whose key is null.
                        callback.onResult(list, prevPageUrl, nextPageUrl);
                        progress.postValue(NetworkModelResponse.LOADED);

                    } else {
                        // error
                        AppLogger.debug("DataSource ", "loadInitial " + response.body());
                        getErrorMessage(response);
                        progress.postValue(NetworkModelResponse.FAILURE);
                    }
                } else {
                    // error
                    AppLogger.debug("DataSource ", "loadInitial " + response.body());
                    getErrorMessage(response);
                    progress.postValue(NetworkModelResponse.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<XtendaTransactionHistoryResponse> call, Throwable t) {
                AppLogger.debug("DataSource ", "loadInitial " + t.getMessage());
                networkFailureLiveData.postValue(serverError);
                progress.postValue(NetworkModelResponse.FAILURE);


            }
        });


    }


    @Override
    public void loadAfter(@NonNull LoadParams<String> params, @NonNull LoadCallback<String, XtendaTransactionHistoryResponseData> callback) {

        progress.postValue(NetworkModelResponse.LOADING);
        // The key is the next-page URL reported by the previous result.
        String nextPageUrl = params.key;
        repository.getPaginatedTransactionHistoryList(nextPageUrl, new Callback<XtendaTransactionHistoryResponse>() {
            @Override
            public void onResponse(Call<XtendaTransactionHistoryResponse> call, Response<XtendaTransactionHistoryResponse> response) {

                // Same 404 handling as in loadBefore: treated as the end of the data, with
                // progress set to LOADED.
                if (response.code() == 404) {
                    AppLogger.debug("DataSource ", "loadBefore 404");
                    emptyResponseLiveData.postValue(response.message());
                    progress.postValue(NetworkModelResponse.LOADED);
                } else if (response.code() == 200) {
                    if (response.body() != null) {
                        Objects.toString(response.body());

                        //object is not null here so it is safe to pass the object
                        List<XtendaTransactionHistoryResponseData> list = response.body().getData();
                        // For example, if the page 2 body names the URL of page 3, that URL is the
                        // key of the next loadAfter; a null URL ends forward paging.
                        String key = response.body().getNextPageUrl();
                        callback.onResult(list, key);
                        progress.postValue(NetworkModelResponse.LOADED);


                    } else {
                        // error
                        getErrorMessage(response);
                        progress.postValue(NetworkModelResponse.FAILURE);
                    }
                } else {
                    // error
                    getErrorMessage(response);
                    progress.postValue(NetworkModelResponse.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<XtendaTransactionHistoryResponse> call, Throwable t) {
                AppLogger.debug("DataSource ", "loadAfter " + t.getMessage());
                networkFailureLiveData.postValue(serverError);
                progress.postValue(NetworkModelResponse.FAILURE);
            }
        });

    }

    /**
     * Sends the server's errorMessage by its exact text: "No records found" goes to the no-records
     * holder and any other message to the error holder. When the error body cannot be read or
     * parsed, or has no errorMessage, the catch posts the HTTP reason phrase to both holders.
     */
    private void getErrorMessage(Response<XtendaTransactionHistoryResponse> response) {
        try {
            JSONObject jObjError = new JSONObject(response.errorBody() != null ? response.errorBody().string() : "");
            jObjError.getString("errorMessage");
            // The match is exact and case-sensitive; for example, "No records found." with a
            // trailing period goes to the error holder.
            if (jObjError.getString("errorMessage").equals("No records found")) {
                this.emptyLiveDataForInitialLoading.postValue(jObjError.getString("errorMessage"));
            } else
                this.errorResponseMutableLiveData.postValue(jObjError.getString("errorMessage"));

        } catch (JSONException | IOException e) {
            //catch the error and set errorLiveData
            AppLogger.debug("XtendaBonusRepo ", e.getMessage());
            // Both holders receive the same reason phrase here, so observers of either one react
            // to this single failure.
            this.errorResponseMutableLiveData.postValue(response.message());
            emptyLiveDataForInitialLoading.postValue(response.message());

        }

    }
}
