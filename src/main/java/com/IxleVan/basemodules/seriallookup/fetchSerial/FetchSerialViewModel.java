/*
 * ViewModel that forwards every call to a FetchSerialRepository built from the given activity,
 * exposing its scan result, error and network-error LiveData.
 */
package com.IxleVan.basemodules.seriallookup.fetchSerial;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.seriallookup.fetchSerial.model.SerialResponseModel;

public class FetchSerialViewModel extends ViewModel {

    private FetchSerialRepository fetchSerialRepository;

    public FetchSerialViewModel(Activity activity) {
        fetchSerialRepository = new FetchSerialRepository(activity);
    }

    /**
     * Each getter returns the repository's current holder; after fetchSerial or clearDown the
     * holders are new, so observe again through these getters.
     */
    public MutableLiveData<String> getScanErrorLiveData() {
        return fetchSerialRepository.getScanErrorLiveData();

    }

    public void clearDown() {

        fetchSerialRepository.clearDown();
    }

    public void fetchSerial(String barcode) {
        fetchSerialRepository.fetchSerial(barcode);
    }

    public MutableLiveData<String> getScanNetworkErrorResponseLiveData() {
        return fetchSerialRepository.getScanNetworkErrorLiveData();

    }

    public MutableLiveData<SerialResponseModel> getScanResultLiveData() {
        return fetchSerialRepository.getScanResultLiveData();
    }

}
