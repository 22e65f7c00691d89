/*
 * Creates a new AirtimeTransactionDataSource each time the Paging library asks for one, such as
 * after invalidation, giving every instance the same WebService and progress LiveData so they all
 * report to one observer.
 */
package com.IxleVan.basemodules.Airtime.transaction.mvvm;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.retrofit.WebService;

public class AirtimeTransactionDataSourceFactory extends DataSource.Factory {
    private final WebService api;
    private MutableLiveData<NetworkModelResponse> progress;

    public AirtimeTransactionDataSourceFactory(WebService api, MutableLiveData<NetworkModelResponse> progress) {
        this.api = api;
        this.progress = progress;
    }

    @NonNull
    @Override
    public DataSource create() {
        return new AirtimeTransactionDataSource(progress, api);
    }

}
