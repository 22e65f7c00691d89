/*
 * A ViewModel holding one PortInRequestRepository built from the injected api. Each method
 * delegates unchanged, and requestPortIn passes the request model straight through.
 */
package com.IxleVan.basemodules.portin.mvvm

import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.portin.models.PortInRequestModel
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PortInRequestViewModel(
    var api: KotlinApiService
) : ViewModel() {
    val repository = PortInRequestRepository(api)
    fun getErrorLiveData() = repository.errorLiveData()

    fun getNetworkFailure() = repository.networkFailure()

    fun getPortInResponse() = repository.getPortInResponse()

    fun clearDown() = repository.clearDown()

    fun requestPortIn(request: PortInRequestModel) {
        repository.requestPortIn(request)
    }
}
