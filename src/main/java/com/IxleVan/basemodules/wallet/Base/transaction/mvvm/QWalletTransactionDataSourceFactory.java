/*
 * Builds paging data sources for transaction history and publishes each new one through LiveData,
 * so callers can observe the current source's progress. The Paging library calls create again
 * after invalidation, and posting each instance keeps observers on the source in use.
 */
package com.IxleVan.basemodules.wallet.Base.transaction.mvvm;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.IxleVan.basemodules.retrofit.WebService;

public class QWalletTransactionDataSourceFactory extends DataSource.Factory{

    private final WebService api;
    private final MutableLiveData<QWalletTransactionDataSource> mutableLiveData;


    public QWalletTransactionDataSourceFactory(WebService api) {
        this.api = api;
        this.mutableLiveData = new MutableLiveData<QWalletTransactionDataSource>();
    }


    /**
     * Each call builds a fresh data source and posts it to mutableLiveData before returning it.
     */
    @Override
    public DataSource create() {
        QWalletTransactionDataSource requestDataSource = new QWalletTransactionDataSource(api);
        mutableLiveData.postValue(requestDataSource);
        return requestDataSource;
    }

    public MutableLiveData<QWalletTransactionDataSource> getMutableLiveData() {
        return mutableLiveData;
    }
}
