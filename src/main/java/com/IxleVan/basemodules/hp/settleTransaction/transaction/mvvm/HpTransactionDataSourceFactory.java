/*
 * Creates a new HpTransactionDataSource each time the paging library asks for one and publishes
 * that instance through a LiveData. The view model uses it to move its progress observation to the
 * current source.
 */
package com.IxleVan.basemodules.hp.settleTransaction.transaction.mvvm;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.IxleVan.basemodules.retrofit.WebService;

public class HpTransactionDataSourceFactory extends DataSource.Factory {

	private final MutableLiveData<HpTransactionDataSource> mutableLiveData;

	private final WebService api;

	public HpTransactionDataSourceFactory(WebService api) {
		this.api = api;
		this.mutableLiveData = new MutableLiveData<HpTransactionDataSource>();
	}

	@Override
	public DataSource create() {
		HpTransactionDataSource hpTransactionDataSource = new HpTransactionDataSource(api);
		// postValue allows this to run off the main thread; observers get the most recently posted
		// source.
		mutableLiveData.postValue(hpTransactionDataSource);
		return hpTransactionDataSource;
	}

	public MutableLiveData<HpTransactionDataSource> getMutableLiveData() {
		return mutableLiveData;
	}
}
