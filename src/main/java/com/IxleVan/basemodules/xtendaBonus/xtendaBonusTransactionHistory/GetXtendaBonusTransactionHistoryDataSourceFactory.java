/*
 * Creates a new transaction-history DataSource each time the paging library asks for one, giving
 * each the same Context and the same five LiveData holders, so results from every source created
 * land in the holders that the view model exposes.
 */
package com.IxleVan.basemodules.xtendaBonus.xtendaBonusTransactionHistory;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;

public class GetXtendaBonusTransactionHistoryDataSourceFactory extends DataSource.Factory {

    private MutableLiveData<String> errorResponseMutableLiveData;
    private Context context;
    private MutableLiveData<NetworkModelResponse> progress;
    private MutableLiveData<String> emptyLiveData;
    private MutableLiveData<String> emptyLiveDataForInitialLoading;
    private MutableLiveData<String> networkFailureLiveData;

    /**
     * Keeps references only; the holders stay owned by the caller and are shared by every
     * DataSource this factory creates.
     */
    public GetXtendaBonusTransactionHistoryDataSourceFactory(Context context, MutableLiveData<NetworkModelResponse> progress, MutableLiveData<String> errorResponseMutableLiveData, MutableLiveData<String> emptyLiveData, MutableLiveData<String> networkFailureLiveData, MutableLiveData<String> emptyLiveDataForInitialLoading) {
        this.context = context;
        this.errorResponseMutableLiveData = errorResponseMutableLiveData;
        this.progress = progress;
        this.emptyLiveData = emptyLiveData;
        this.networkFailureLiveData = networkFailureLiveData;
        this.emptyLiveDataForInitialLoading = emptyLiveDataForInitialLoading;
    }


    /**
     * The paging library calls this whenever it needs a source, for example after the current one
     * is invalidated; the instance is not cached here.
     */
    @NonNull
    @Override
    public DataSource create() {

        // Argument order must match the DataSource constructor. All arguments after context are
        // MutableLiveData, so a swapped pair would still compile.
        return new GetXtendaBonusTransactionHistoryDataSource(context, progress, errorResponseMutableLiveData, emptyLiveData, networkFailureLiveData, emptyLiveDataForInitialLoading);
    }
}
