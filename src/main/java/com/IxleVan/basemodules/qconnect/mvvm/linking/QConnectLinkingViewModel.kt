/*
 * Forwards device-linking requests to its own QConnectLinkingRepository and exposes that
 * repository's LiveData holders to the view.
 */
package com.IxleVan.basemodules.qconnect.mvvm.linking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.IxleVan.basemodules.qconnect.model.DeviceLinkingResponse
import com.IxleVan.basemodules.qconnect.model.QConnectLinkingRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService

class QConnectLinkingViewModel(
    var apiService: KotlinApiService,
) : ViewModel() {

    val repository = QConnectLinkingRepository(apiService)

    fun clearDown() {
        repository.clearDown()
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    fun getLinkingResponse(): MutableLiveData<DeviceLinkingResponse> {
        return repository.linkingResponse
    }

    /**
     * The repository swaps its holders before sending, so read getLinkingResponse,
     * getErrorLiveData and getNetworkFailure after this call to observe this request.
     */
    fun linkNewDevice(request: QConnectLinkingRequest) {
        repository.linkDevice(request)
    }
}
