/*
 * Pages through wallet transaction history from the web service for the Paging library: it fetches
 * page 1 on the initial load and later pages by key. Both load paths pass a request to the
 * repository. Their Retrofit callbacks either turn the body into a list and a next key, or send
 * bad responses to the shared error helper. Loading state goes out through the progress LiveData,
 * and error text is stored with PaginationErrorMessage's static setter before FAILURE is posted.
 * The next key is current_page + 1 while next_page_url is present, and 1 otherwise, which
 * loadAfter treats as the end.
 */
package com.IxleVan.basemodules.wallet.Base.transaction.mvvm;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.IxleVan.basemodules.PaginationErrorMessage;
import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.retrofit.WebService;
import com.IxleVan.basemodules.wallet.Base.transaction.model.QWalletTransactionModel;
import com.IxleVan.basemodules.wallet.Base.transaction.model.QWalletTransactionResponse;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class QWalletTransactionDataSource extends PageKeyedDataSource<Integer, QWalletTransactionModel> {
    /**
     * Page 1 is both the initial request and, when used as a next key, the sign that no pages
     * remain; loadAfter checks the literal 1, so both must change together.
     */
    private static final int FIRST_PAGE = 1;
    private final QWalletTransactionRepository repository;
    /**
     * Set with postValue from Retrofit callbacks, which may run off the main thread; each data
     * source has its own instance, so a source created after invalidation starts with a fresh one.
     */
    private MutableLiveData<NetworkModelResponse> progress;

    public QWalletTransactionDataSource(WebService apiService) {
        repository = new QWalletTransactionRepository(apiService);
        progress = new MutableLiveData<>();

    }

    public MutableLiveData<NetworkModelResponse> getProgress() {
        return progress;
    }

    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, PageKeyedDataSource.LoadInitialCallback<Integer, QWalletTransactionModel> callback) {
        repository.fetchTransactions(FIRST_PAGE,new Callback<QWalletTransactionResponse>() {
            @Override
            public void onResponse(Call<QWalletTransactionResponse> call, Response<QWalletTransactionResponse> response) {
                // Any status other than 200, or a null body, takes the error path, and callback is
                // not called.
                if(!(response.code()==200)||response.body()==null){
                    constructErrorMessageFromResponse(response);
                }
                else {
                    // A next key of 1 marks the last page
                    int loadKey = FIRST_PAGE;
                    if (response.body().next_page_url != null) {
                        // Example: current_page 3 with next_page_url set gives key 4, which the
                        // next loadAfter fetches.
                        loadKey = response.body().current_page + 1;
                    }
                    List<QWalletTransactionModel> myFavouriteArrayList = response.body().data;
                    // An empty first page posts EMPTY and returns without calling
                    // callback.onResult.
                    if (myFavouriteArrayList.isEmpty()) {
                        progress.postValue(NetworkModelResponse.EMPTY);
                    } else {
                        progress.postValue(NetworkModelResponse.LOADED);
                        // The previous key is null because loadBefore loads nothing, so the list
                        // only grows forward.
                        callback.onResult(myFavouriteArrayList, null, loadKey);

                    }

                }
            }


            @Override
            public void onFailure(Call<QWalletTransactionResponse> call, Throwable t) {
                t.getMessage();
                // Every transport failure gets the same fixed message, whatever the Throwable
                // says.
                PaginationErrorMessage.setErrorMessage("No network");
                progress.postValue(NetworkModelResponse.FAILURE);
            }


        });
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, QWalletTransactionModel> callback) {
    }

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, QWalletTransactionModel> callback){
        // This is the loadKey handed back by the previous page's onResult.
        int currentPage = params.key;

        // A key of 1 means the last response had no next_page_url, so no request is made and the
        // list ends.
        if(currentPage==1){return;}

        repository.fetchTransactions(currentPage, new Callback<QWalletTransactionResponse>() {
            @Override
            public void onResponse(Call<QWalletTransactionResponse> call, Response<QWalletTransactionResponse> response) {
                if(!(response.code()==200)||response.body()==null) {
                    constructErrorMessageFromResponse(response);
                }
                else {
                    int loadKey = 1;
                    if (response.body().next_page_url != null) {
                        loadKey = response.body().current_page + 1;
                    }
                    // Unlike loadInitial, an empty data list is passed on as is, and LOADED is
                    // posted after the callback.
                    callback.onResult(response.body().data, loadKey);
                    progress.postValue(NetworkModelResponse.LOADED);
                }

            }

            @Override
            public void onFailure(Call<QWalletTransactionResponse> call, Throwable t) {
                t.getMessage();
                PaginationErrorMessage.setErrorMessage("No network");
                progress.postValue(NetworkModelResponse.FAILURE);
            }
        });

    }

    /**
     * Reads errorMessage from the JSON in the error body. If parsing or reading fails, it falls back to
     * response.message(). Both paths post FAILURE.
     */
    private void constructErrorMessageFromResponse(Response<QWalletTransactionResponse> response) {
        try{
        // A missing error body becomes an empty string, which JSONObject cannot parse, so that
        // case also ends in the catch path.
        String errorBody = response.errorBody() != null ? response.errorBody().string() : "";
        // getString throws JSONException when the errorMessage key is absent, which also falls
        // back to response.message().
        PaginationErrorMessage.setErrorMessage(new JSONObject(errorBody).getString("errorMessage"));
        progress.postValue(NetworkModelResponse.FAILURE);
        } catch (JSONException | IOException e) {
            e.getMessage();
            PaginationErrorMessage.setErrorMessage(response.message());
            progress.postValue(NetworkModelResponse.FAILURE);
        }

    }
}
