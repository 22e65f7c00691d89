/*
 * Builds a fresh XtendaQualifiesSimsDataSource whenever Paging asks for one, such as at the first
 * load and after the current source is invalidated. Each source gets the same context and the same
 * LiveData objects.
 */
package com.IxleVan.basemodules.xtendaBonus.qualifyingsims;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;

public class XtendaQualifiesSimsDataSourceFactory extends DataSource.Factory {

    private Context context;
    private final MutableLiveData<NetworkModelResponse> progress;
    private MutableLiveData<String> errorResponseMutableLiveData;
    private MutableLiveData<String> networkFailure;
    private MutableLiveData<String> endOfList;

    public XtendaQualifiesSimsDataSourceFactory(Context context, MutableLiveData<NetworkModelResponse> progress, MutableLiveData<String> errorResponseMutableLiveData, MutableLiveData<String> networkFailure, MutableLiveData<String> endOfList) {
        this.context = context;
        this.progress = progress;
        this.errorResponseMutableLiveData = errorResponseMutableLiveData;
        this.networkFailure = networkFailure;
        this.endOfList = endOfList;
    }

    @Override
    public DataSource create() {
        // Because the LiveData objects are shared, observers registered through the view model
        // keep getting updates from every rebuilt source.
        return new XtendaQualifiesSimsDataSource(context, progress, errorResponseMutableLiveData, networkFailure, endOfList);
    }
}
