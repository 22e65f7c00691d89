/*
 * Pages through transaction history from the web service for a Paging-library list and reports the
 * load state alongside it. Each load goes through HpTransactionRepository, which enqueues an
 * asynchronous Retrofit call. The callback hands the items to the paging callback and posts a
 * NetworkModelResponse status to progress. When a request fails, the error text is stored in
 * PaginationErrorMessage before FAILURE is posted, so observers of progress can read it.
 */
package com.IxleVan.basemodules.hp.settleTransaction.transaction.mvvm;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.IxleVan.basemodules.PaginationErrorMessage;
import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.hp.settleTransaction.transaction.model.HpTransactionModel;
import com.IxleVan.basemodules.hp.settleTransaction.transaction.model.HpTransactionResponse;
import com.IxleVan.basemodules.retrofit.WebService;

import java.io.IOException;
import java.util.List;

import logging.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HpTransactionDataSource extends PageKeyedDataSource<Integer, HpTransactionModel> {

	private final HpTransactionRepository repository;
	/**
	 * The page that loadInitial requests; it is also the key given out when no next page exists,
	 * which loadAfter treats as the end.
	 */
	private static final int FIRST_PAGE = 1;
	/**
	 * Observers read the load status here; it is written only with postValue, which works from any
	 * thread.
	 */
	private MutableLiveData<NetworkModelResponse> progress;

	public HpTransactionDataSource(WebService api) {
		repository = new HpTransactionRepository(api);
		progress = new MutableLiveData<>();
	}

	public MutableLiveData<NetworkModelResponse> getProgress() {
		return progress;
	}

	@Override
	public void loadInitial(@NonNull LoadInitialParams<Integer> params,
							@NonNull LoadInitialCallback<Integer, HpTransactionModel> callback) {
		repository.fetchTransaction(FIRST_PAGE, new Callback<HpTransactionResponse>() {

			@Override
			public void onResponse(@NonNull Call<HpTransactionResponse> call, @NonNull Response<HpTransactionResponse> response) {
				if (response.code() == 200 && response.body() != null) {

					// Example: a current_page of 3 with a next_page_url gives key 4, and a null
					// next_page_url gives FIRST_PAGE (1), which makes loadAfter stop.
					int nextPage = response.body().next_page_url != null ? response.body().current_page + 1 : FIRST_PAGE;

					List<HpTransactionModel> TransactionList = response.body().data;

					// An empty first page posts EMPTY and does not call callback.onResult, so the
					// list receives no initial result.
					if (TransactionList.isEmpty()) {
						getProgress().postValue(NetworkModelResponse.EMPTY);
					} else {
						getProgress().postValue(NetworkModelResponse.LOADED);
						// The previous key is null because loadBefore never loads anything.
						callback.onResult(TransactionList, null, nextPage);
					}

				} else {
					constructErrorMessageFromResponse(response);
				}
			}

			@Override
			public void onFailure(@NonNull Call<HpTransactionResponse> call, @NonNull Throwable t) {
				AppLogger.log("DS ", " Initial " + t.getMessage());
				// The throwable's message only goes to the log; observers always see the fixed "No
				// network" text.
				PaginationErrorMessage.setErrorMessage("No network");
				getProgress().postValue(NetworkModelResponse.FAILURE);
			}
		});
	}

	@Override
	public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, HpTransactionModel> callback) {
		// Not needed in this case
	}

	@Override
	public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, HpTransactionModel> callback) {
		int currentPage = params.key;
		// A key of 1 can only come from a response without next_page_url, so it marks the last
		// page. No request is made and the callback is not answered.
		if (currentPage == FIRST_PAGE) return; // Don't load more on first load
		repository.fetchTransaction(currentPage, new Callback<HpTransactionResponse>() {
			@Override
			public void onResponse(@NonNull Call<HpTransactionResponse> call, @NonNull Response<HpTransactionResponse> response) {
				if (response.code() == 200 && response.body() != null) {
					int nextPage = (response.body().next_page_url != null) ? response.body().current_page + 1 : FIRST_PAGE;
					List<HpTransactionModel> HpTransactionList = response.body().data;
					callback.onResult(HpTransactionList, nextPage);
					getProgress().postValue(NetworkModelResponse.LOADED);
				} else {
					constructErrorMessageFromResponse(response);
				}
			}

			@Override
			public void onFailure(@NonNull Call<HpTransactionResponse> call, @NonNull Throwable t) {
				AppLogger.log("DS ", " After " + t.getMessage());
				PaginationErrorMessage.setErrorMessage("No network");
				getProgress().postValue(NetworkModelResponse.FAILURE);
			}
		});
	}

	/**
	 * The error text is chosen in this order: the errorMessage field of a JSON error body, else
	 * the HTTP status message when the body is missing, unparsable or lacks that field. FAILURE is
	 * posted on every path.
	 */
	private void constructErrorMessageFromResponse(Response<HpTransactionResponse> response) {
		if (response.errorBody() == null) {
			PaginationErrorMessage.setErrorMessage(response.message());
			getProgress().postValue(NetworkModelResponse.FAILURE);
			return;
		}
		try {
			// string() consumes the error body, so it can be read only once.
			PaginationErrorMessage.setErrorMessage(new JSONObject(response.errorBody().string()).getString("errorMessage"));
			getProgress().postValue(NetworkModelResponse.FAILURE);
		} catch (JSONException | IOException e) {
			AppLogger.log("HMDiallerDS ", e.getMessage());
			PaginationErrorMessage.setErrorMessage(response.message());
			getProgress().postValue(NetworkModelResponse.FAILURE);
		}
	}
}
