/*
 * Forwards linked-device fetching to its own QConnectLinkDeviceRepository and hands out that
 * repository's LiveData holders.
 */
package com.IxleVan.basemodules.qconnect.mvvm.linking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.IxleVan.basemodules.qconnect.model.BannerModel
import com.IxleVan.basemodules.qconnect.model.LinkDeviceResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class QConnectLinkDeviceViewModel(var api: KotlinApiService) : ViewModel() {

    val repository = QConnectLinkDeviceRepository(api)

    fun clearDown() {
        repository.clearDown()
    }

    /**
     * Fetching replaces the repository's holders, so call the getters below after this to observe
     * the new result.
     */
    fun fetchLinkDevice() {
        repository.fetchLinkedDevices()
    }

    fun getErrorLiveData(): MutableLiveData<BannerModel> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    fun getLinkDevices(): MutableLiveData<LinkDeviceResponse> {
        return repository.linkDevice
    }
}
