/*
 * Loads electricity transaction history page by page from the web service for the Paging library,
 * and reports each load's outcome through a progress LiveData. loadInitial fetches page 1, and
 * loadAfter fetches the key returned by the previous load; both compute the next key from the
 * response's current_page and next_page_url. HTTP errors and network failures both post FAILURE,
 * with a message stored through PaginationErrorMessage.
 */
package com.IxleVan.basemodules.vps.electricty.transaction.mvvm;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.IxleVan.basemodules.PaginationErrorMessage;
import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.retrofit.WebService;
import com.IxleVan.basemodules.vps.electricty.transaction.model.ElectricityTransactionModel;
import com.IxleVan.basemodules.vps.electricty.transaction.model.ElectricityTransactionResponse;

import logging.AppLogger;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElectricityTransactionDataSource extends PageKeyedDataSource<Integer, ElectricityTransactionModel> {

    private static final int FIRST_PAGE = 1;

    private final ElectricityTransactionRepository repository;

    /**
     * The view model observes this through switchMap. It carries EMPTY, LOADED or FAILURE, and
     * postValue lets the Retrofit callbacks update it from any thread.
     */
    private MutableLiveData<NetworkModelResponse> progress = new MutableLiveData<>();

    public ElectricityTransactionDataSource(WebService webService) {
        this.repository = new ElectricityTransactionRepository(webService);
    }

    public MutableLiveData<NetworkModelResponse> getProgress() {
        return progress;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, ElectricityTransactionModel> loadInitialCallback) {
        // Only a 200 response with a non-null body counts as success; any other response goes to
        // constructErrorMessageFromResponse.
        repository.fetchTransactions(FIRST_PAGE, new Callback<ElectricityTransactionResponse>() {
            @Override
            public void onResponse(@NotNull Call<ElectricityTransactionResponse> call, @NotNull Response<ElectricityTransactionResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    // While next_page_url is set, the next key is current_page + 1, so
                    // current_page 3 gives 4. With no next page the key stays 1, which loadAfter
                    // treats as the end.
                    int next = 1;
                    if (response.body().next_page_url != null) {
                        next = response.body().current_page + 1;
                    }
                    List<ElectricityTransactionModel> items = response.body().data;
                    // An empty first page posts EMPTY instead of LOADED, so the view can show an
                    // empty state.
                    if (items.isEmpty()) {
                        progress.postValue(NetworkModelResponse.EMPTY);
                    } else {
                        progress.postValue(NetworkModelResponse.LOADED);
                        loadInitialCallback.onResult(items, null, next);
                    }

                } else {
                    constructErrorMessageFromResponse(response);
                }
            }

            @Override
            public void onFailure(@NotNull Call<ElectricityTransactionResponse> call, @NotNull Throwable t) {
                AppLogger.debug("DS ", " Initial " + t.getMessage());
                // When no HTTP response arrived at all, a fixed message is stored and the
                // exception text is only logged.
                PaginationErrorMessage.setErrorMessage("No network");
                progress.postValue(NetworkModelResponse.FAILURE);
            }
        });

    }

    /**
     * loadInitial passes a null previous key, so pages are only appended after page 1.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ElectricityTransactionModel> loadCallback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ElectricityTransactionModel> loadCallback) {
        int page = params.key;
        // Key 1 is the end marker produced when the last response had no next_page_url, so no
        // further request is made.
        if (page == 1) return;
        repository.fetchTransactions(page, new Callback<ElectricityTransactionResponse>() {
            @Override
            public void onResponse(@NotNull Call<ElectricityTransactionResponse> call, @NotNull Response<ElectricityTransactionResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    int next = FIRST_PAGE;
                    if (response.body().next_page_url != null) {
                        next = response.body().current_page + 1;
                    }
                    // Unlike loadInitial, this path does not check for an empty page and always
                    // posts LOADED after handing over the items.
                    loadCallback.onResult(response.body().data, next);
                    progress.postValue(NetworkModelResponse.LOADED);
                } else {
                    constructErrorMessageFromResponse(response);
                }
            }

            @Override
            public void onFailure(@NotNull Call<ElectricityTransactionResponse> call, @NotNull Throwable t) {
                AppLogger.debug("DS ", " After " + t.getMessage());
                PaginationErrorMessage.setErrorMessage("No network");
                progress.postValue(NetworkModelResponse.FAILURE);
            }
        });
    }

    /**
     * Every path posts FAILURE and differs only in the stored message. With no error body the HTTP
     * status message is used. Otherwise the body is parsed as JSON and its "errorMessage" string
     * is taken, falling back to the status message if the body cannot be read, is not JSON or
     * lacks that key.
     */
    private void constructErrorMessageFromResponse(Response<ElectricityTransactionResponse> response) {
        if (response.errorBody() == null) {
            PaginationErrorMessage.setErrorMessage(response.message());
            progress.postValue(NetworkModelResponse.FAILURE);
            return;
        }
        try {
            @SuppressWarnings("ConstantConditions") JSONObject jsonObject = new JSONObject(response.errorBody().string());
            PaginationErrorMessage.setErrorMessage(jsonObject.getString("errorMessage"));
            progress.postValue(NetworkModelResponse.FAILURE);
        } catch (JSONException | IOException e) {
            AppLogger.debug("HMDiallerDS ", e.getMessage());
            PaginationErrorMessage.setErrorMessage(response.message());
            progress.postValue(NetworkModelResponse.FAILURE);
        }
    }
}
