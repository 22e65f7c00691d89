package com.IxleVan.basemodules.xtendaBonus.qualifyingsims;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;

/**
 * Every create builds a new data source. All of them share the same LiveData objects, so observers
 * keep receiving states after the list is rebuilt.
 */
public class XtendaQualifiesSimsDataSourceFactory extends DataSource.Factory {

    private Activity activity;
    private final MutableLiveData<NetworkModelResponse> progress;
    private MutableLiveData<String> errorResponseMutableLiveData;
    private MutableLiveData<String> networkFailure;
    private MutableLiveData<String> endOfList;

    public XtendaQualifiesSimsDataSourceFactory(Activity activity, MutableLiveData<NetworkModelResponse> progress, MutableLiveData<String> errorResponseMutableLiveData, MutableLiveData<String> networkFailure, MutableLiveData<String> endOfList) {
        this.activity = activity;
        this.progress = progress;
        this.errorResponseMutableLiveData = errorResponseMutableLiveData;
        this.networkFailure = networkFailure;
        this.endOfList = endOfList;
    }

    @Override
    public DataSource create() {
        return new XtendaQualifiesSimsDataSource(activity, progress, errorResponseMutableLiveData, networkFailure, endOfList);
    }
}
