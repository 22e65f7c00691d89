package com.IxleVan.basemodules.wallet.Base.transaction.mvvm;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.a0_2;

import com.IxleVan.basemodules.retrofit.WebService;

public class QWalletTransactionDataSourceFactory extends a0_2.c_2{

    private final WebService api;
    private final MutableLiveData<QWalletTransactionDataSource> mutableLiveData;


    public QWalletTransactionDataSourceFactory(WebService api) {
        this.api = api;
        this.mutableLiveData = new MutableLiveData<QWalletTransactionDataSource>();
    }


    /**
     * Each call builds a fresh data source and passes it to mutableLiveData.i before returning it.
     */
    @Override
    public a0_2 create() {
        QWalletTransactionDataSource requestDataSource = new QWalletTransactionDataSource(api);
        mutableLiveData.postValue(requestDataSource);
        return requestDataSource;
    }

    public MutableLiveData<QWalletTransactionDataSource> getMutableLiveData() {
        return mutableLiveData;
    }
}
