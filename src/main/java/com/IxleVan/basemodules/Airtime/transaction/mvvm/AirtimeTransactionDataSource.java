/*
 * Loads airtime transaction history page by page for the Paging library, asking the repository for
 * numbered pages and passing each page's items to the paging callbacks. It also reports status on
 * the shared progress LiveData: LOADED, EMPTY for a blank first page, or FAILURE after storing a
 * message in PaginationErrorMessage. The next key comes from each response. It is current_page + 1
 * while next_page_url is present, otherwise FIRST_PAGE, which loadAfter treats as the end of the
 * list.
 */
package com.IxleVan.basemodules.Airtime.transaction.mvvm;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.IxleVan.basemodules.Airtime.transaction.model.AirtimeTransactionModel;
import com.IxleVan.basemodules.Airtime.transaction.model.AirtimeTransactionResponse;
import com.IxleVan.basemodules.PaginationErrorMessage;
import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.retrofit.WebService;

import logging.AppLogger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AirtimeTransactionDataSource extends PageKeyedDataSource<Integer, AirtimeTransactionModel> {
    private final AirtimeTransactionRepository repository;
    /**
     * Shared through the factory and view model, so every data source instance writes status to
     * the same LiveData the UI observes.
     */
    private MutableLiveData<NetworkModelResponse> progress;
    /**
     * First page number, also reused as the "no further page" key once next_page_url is null.
     */
    private static final int FIRST_PAGE = 1;

    public AirtimeTransactionDataSource(MutableLiveData<NetworkModelResponse> editTextLiveData, WebService api) {
        this.progress = editTextLiveData;
        repository = new AirtimeTransactionRepository(api);
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, AirtimeTransactionModel> callback) {
        // The key and size in params are not used; the first request is always page 1.
        repository.fetchTransactions(FIRST_PAGE, new Callback<AirtimeTransactionResponse>() {
            @Override
            public void onResponse(Call<AirtimeTransactionResponse> call, Response<AirtimeTransactionResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                    // Example: current_page 1 with a next_page_url gives key 2, and on the last
                    // page the key falls back to 1, which makes loadAfter stop.
                    Integer adjacentKey = (response.body().next_page_url != null) ? response.body().current_page + 1 : FIRST_PAGE;
                    List<AirtimeTransactionModel> resultList = response.body().data;
                    // An empty first page sets EMPTY and returns before onResult is called.
                    if (resultList.size() == 0) {
                        progress.setValue(NetworkModelResponse.EMPTY);
                        return;
                    }
                    progress.setValue(NetworkModelResponse.LOADED);
                    // The previous key is null because pages are only appended, never prepended.
                    callback.onResult(resultList, null, adjacentKey);
                } else {
                    constructErrorMessageFromResponse(response);
                }
            }

            @Override
            public void onFailure(Call<AirtimeTransactionResponse> call, Throwable t) {
                AppLogger.e("DS ", " Initial " + t.getMessage());
                PaginationErrorMessage.setErrorMessage("No network");
                progress.setValue(NetworkModelResponse.FAILURE);
            }
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, AirtimeTransactionModel> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, AirtimeTransactionModel> callback) {
        int pageNumber = params.key;
        // Key 1 here means the previous response had no next_page_url, so there is nothing more to
        // fetch.
        if (pageNumber == FIRST_PAGE) {
            return;
        }
        repository.fetchTransactions(pageNumber, new Callback<AirtimeTransactionResponse>() {
            @Override
            public void onResponse(Call<AirtimeTransactionResponse> call, Response<AirtimeTransactionResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                    Integer key = (response.body().next_page_url != null) ? response.body().current_page + 1 : FIRST_PAGE;
                    List<AirtimeTransactionModel> resultList = response.body().data;
                    // Unlike the initial load, an empty page is passed through and is not reported
                    // as EMPTY.
                    callback.onResult(resultList, key);
                    progress.setValue(NetworkModelResponse.LOADED);
                } else {
                    constructErrorMessageFromResponse(response);
                }
            }

            @Override
            public void onFailure(Call<AirtimeTransactionResponse> call, Throwable t) {
                AppLogger.e("DS ", " After " + t.getMessage());
                PaginationErrorMessage.setErrorMessage("No network");
                progress.setValue(NetworkModelResponse.FAILURE);
            }
        });
    }

    /**
     * Turns an unsuccessful response into a message and always ends by setting FAILURE. With no
     * error body it uses the HTTP reason phrase. Otherwise it reads a JSON object's errorMessage
     * field, and it falls back to the reason phrase when the body cannot be read or parsed or
     * lacks that field.
     */
    private void constructErrorMessageFromResponse(Response<AirtimeTransactionResponse> response) {
        if (response.errorBody() == null) {
            PaginationErrorMessage.setErrorMessage(response.message());
            progress.setValue(NetworkModelResponse.FAILURE);
            return;
        }
        try {
            // string() consumes the body stream, so it is read only once.
            JSONObject jObjError = new JSONObject(response.errorBody().string());
            String errorMessage = jObjError.getString("errorMessage");
            PaginationErrorMessage.setErrorMessage(errorMessage);
            progress.setValue(NetworkModelResponse.FAILURE);
        } catch (JSONException | IOException e) {
            AppLogger.e("HMDiallerDS ", e.getMessage());
            PaginationErrorMessage.setErrorMessage(response.message());
            progress.setValue(NetworkModelResponse.FAILURE);
        }
    }
}
