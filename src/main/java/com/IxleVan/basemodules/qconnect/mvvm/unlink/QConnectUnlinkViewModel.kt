/*
 * ViewModel wrapper that passes unlink requests and clearing to a repository it creates from the
 * given API service, and exposes that repository's three channels.
 */
package com.IxleVan.basemodules.qconnect.mvvm.unlink

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.qconnect.model.UnlinkDeviceRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse

class QConnectUnlinkViewModel(
    var apiService: KotlinApiService
) : ViewModel() {
    val repository = QConnectUnlinkRepository(apiService)

    val errorLiveData: MutableLiveData<String>
        get() = repository.errorLiveData()

    val networkFailure: MutableLiveData<String>
        get() = repository.networkFailure()

    /**
     * Read through on each access, so a reference taken before unlinkDevice points at an instance
     * that clearDown has since discarded.
     */
    val unlinkResponse: MutableLiveData<IxleVanDefaultResponse>
        get() = repository.unlinkResponse

    fun unlinkDevice(request: UnlinkDeviceRequest) {
        repository.unlinkDevice(request)
    }

    fun clearDown() {
        repository.clearDown()
    }
}
