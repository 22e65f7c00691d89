package com.IxleVan.basemodules.wallet.Base.transaction.mvvm;

import androidx.lifecycle.c0_2;
import androidx.paging.a0_2;

import com.IxleVan.basemodules.retrofit.WebService;

public class QWalletTransactionDataSourceFactory extends a0_2.c_2{

    private final WebService api;
    private final c0_2<QWalletTransactionDataSource> mutableLiveData;


    public QWalletTransactionDataSourceFactory(WebService api) {
        this.api = api;
        this.mutableLiveData = new c0_2<QWalletTransactionDataSource>();
    }


    /**
     * Each call builds a fresh data source and passes it to mutableLiveData.i before returning it.
     */
    @Override
    public a0_2 create() {
        QWalletTransactionDataSource requestDataSource = new QWalletTransactionDataSource(api);
        mutableLiveData.i(requestDataSource);
        return requestDataSource;
    }

    public c0_2<QWalletTransactionDataSource> getMutableLiveData() {
        return mutableLiveData;
    }
}
