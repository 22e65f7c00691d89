/*
 * Creates a new transaction data source each time Paging asks for one and publishes it through a
 * LiveData, so observers can follow the newest source's progress.
 */
package com.IxleVan.basemodules.vps.electricty.transaction.mvvm;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.IxleVan.basemodules.retrofit.WebService;

public class ElectricityTransactionDataSourceFactory extends DataSource.Factory {

    private final MutableLiveData<ElectricityTransactionDataSource> mutableLiveData;

    private final WebService api;

    public ElectricityTransactionDataSourceFactory(WebService api) {
        this.api = api;
        this.mutableLiveData = new MutableLiveData<>();
    }

    @NonNull
    @Override
    public DataSource create() {
        ElectricityTransactionDataSource electricityTransactionDataSource = new ElectricityTransactionDataSource(api);
        // postValue allows create to run off the main thread; the view model's switchMap then
        // moves to this source's progress.
        mutableLiveData.postValue(electricityTransactionDataSource);
        return electricityTransactionDataSource;
    }

    public MutableLiveData<ElectricityTransactionDataSource> getMutableLiveData() {
        return mutableLiveData;
    }

}
