/*
 * Builds the paging pipeline for the transaction list. The factory creates data sources,
 * LivePagedListBuilder turns them into a LiveData of PagedList, and progressLiveData follows the
 * status of whichever source is current. Both LiveData are built once, in the constructor.
 */
package com.IxleVan.basemodules.hp.settleTransaction.transaction.mvvm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.hp.settleTransaction.transaction.model.HpTransactionModel;
import com.IxleVan.basemodules.retrofit.WebService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HpTransactionViewModel extends ViewModel {
	private final LiveData<PagedList<HpTransactionModel>> transactionData;
	private LiveData<NetworkModelResponse> progressLiveData;

	public HpTransactionViewModel(WebService api) {
		// The paging loads run on this pool; each load only enqueues an asynchronous call.
		ExecutorService fetchExecutor = Executors.newFixedThreadPool(10);

		HpTransactionDataSourceFactory transactionFactory = new HpTransactionDataSourceFactory(api);
		// Follows the progress of the data source most recently created by the factory
		progressLiveData = Transformations.switchMap(
				transactionFactory.getMutableLiveData(),
				HpTransactionDataSource::getProgress
		);

		// Ten items per page without placeholders, so the list grows only as pages arrive.
		PagedList.Config config = new PagedList.Config.Builder()
				.setPageSize(10)
				.setInitialLoadSizeHint(10)
				.setEnablePlaceholders(false)
				.build();

		transactionData = new LivePagedListBuilder<Integer, HpTransactionModel>(transactionFactory, config)
				.setFetchExecutor(fetchExecutor)
				.build();
	}

	public LiveData<NetworkModelResponse> getProgressLiveData() {
		return progressLiveData;
	}

	public LiveData<PagedList<HpTransactionModel>> getTransactionData() {
		return transactionData;
	}
}
