package com.IxleVan.basemodules.wallet.Base.transaction.mvvm;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.o2_2;

import com.IxleVan.basemodules.PaginationErrorMessage;
import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.retrofit.WebService;
import com.IxleVan.basemodules.wallet.Base.transaction.model.QWalletTransactionModel;
import com.IxleVan.basemodules.wallet.Base.transaction.model.QWalletTransactionResponse;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import wc.a0_2;

/**
 * Pages of transactions keyed by page number, starting at FIRST_PAGE. Each outcome is posted to
 * progress as EMPTY, LOADED or FAILURE.
 */
public class QWalletTransactionDataSource extends o2_2<Integer, QWalletTransactionModel> {
    private static final int FIRST_PAGE = 1;
    private final QWalletTransactionRepository repository;
    private MutableLiveData<NetworkModelResponse> progress;

    public QWalletTransactionDataSource(WebService apiService) {
        repository = new QWalletTransactionRepository(apiService);
        progress = new MutableLiveData<>();

    }

    public MutableLiveData<NetworkModelResponse> getProgress() {
        return progress;
    }

    @Override
    public void loadInitial(o2_2.c_2<Integer> params, o2_2.b_2<Integer, QWalletTransactionModel> callback) {
        repository.fetchTransactions(FIRST_PAGE,new wc.d_2<QWalletTransactionResponse>() {
            @Override
            public void onResponse(wc.b_2<QWalletTransactionResponse> call, a0_2<QWalletTransactionResponse> response) {
                // Any status other than 200, or a null b, takes the error path, and callback is
                // not called.
                if(!(response.a.h==200)||response.b==null){
                    constructErrorMessageFromResponse(response);
                }
                else {
                    // A next key of 1 marks the last page
                    int loadKey = FIRST_PAGE;
                    // Worked example: current_page 3 with a next_page_url gives key 4. With no
                    // next_page_url the key stays 1.
                    if (response.b.next_page_url != null) {
                        loadKey = response.b.current_page + 1;
                    }
                    List<QWalletTransactionModel> myFavouriteArrayList = response.b.data;
                    // An empty first page posts EMPTY and never calls callback.
                    if (myFavouriteArrayList.isEmpty()) {
                        progress.postValue(NetworkModelResponse.EMPTY);
                    } else {
                        progress.postValue(NetworkModelResponse.LOADED);
                        callback.a(null, loadKey, myFavouriteArrayList);

                    }

                }
            }


            @Override
            public void onFailure(wc.b_2<QWalletTransactionResponse> call, Throwable t) {
                t.getMessage();
                // The message is fixed whatever the Throwable holds.
                PaginationErrorMessage.setErrorMessage("No network");
                progress.postValue(NetworkModelResponse.FAILURE);
            }


        });
    }

    /**
     * Paging only goes forward, so earlier pages are never requested.
     */
    @Override
    public void loadBefore(o2_2.d_2<Integer> params, o2_2.a_2<Integer, QWalletTransactionModel> callback) {
    }

    @Override
    public void loadAfter(o2_2.d_2<Integer> params, o2_2.a_2<Integer, QWalletTransactionModel> callback){
        int currentPage = params.a;

        // Key 1 is the end marker set by the loaders, so page 1 is never fetched again here.
        if(currentPage==1){return;}

        repository.fetchTransactions(currentPage, new wc.d_2<QWalletTransactionResponse>() {
            @Override
            public void onResponse(wc.b_2<QWalletTransactionResponse> call, a0_2<QWalletTransactionResponse> response) {
                if(!(response.a.h==200)||response.b==null) {
                    constructErrorMessageFromResponse(response);
                }
                else {
                    int loadKey = 1;
                    if (response.b.next_page_url != null) {
                        loadKey = response.b.current_page + 1;
                    }
                    callback.a(loadKey, response.b.data);
                    progress.postValue(NetworkModelResponse.LOADED);
                }

            }

            @Override
            public void onFailure(wc.b_2<QWalletTransactionResponse> call, Throwable t) {
                t.getMessage();
                PaginationErrorMessage.setErrorMessage("No network");
                progress.postValue(NetworkModelResponse.FAILURE);
            }
        });

    }

    /**
     * Reads errorMessage from the JSON in c. If parsing or reading fails, it falls back to
     * response.a.g. Both paths post FAILURE.
     */
    private void constructErrorMessageFromResponse(a0_2<QWalletTransactionResponse> response) {
        try{
        PaginationErrorMessage.setErrorMessage(new JSONObject(response.c.q()).getString("errorMessage"));
        progress.postValue(NetworkModelResponse.FAILURE);
        } catch (JSONException | IOException e) {
            e.getMessage();
            PaginationErrorMessage.setErrorMessage(response.a.g);
            progress.postValue(NetworkModelResponse.FAILURE);
        }

    }
}
