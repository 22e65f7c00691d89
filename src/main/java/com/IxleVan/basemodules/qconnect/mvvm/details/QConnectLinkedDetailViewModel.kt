/*
 * Exposes the linked-detail repository to the UI as a ViewModel, forwarding every call to one
 * repository it owns. fetchDetails replaces the repository's LiveData holders before sending the
 * request. getDetails, getErrorLiveData and getNetworkFailure must therefore be read after it to
 * observe that request's outcome.
 */
package com.IxleVan.basemodules.qconnect.mvvm.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.qconnect.model.QConnectLinkedDetailResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class QConnectLinkedDetailViewModel(var apiService: KotlinApiService) : ViewModel() {

    val repository: QConnectLinkedDetailsRepository = QConnectLinkedDetailsRepository(apiService)

    fun clearDown() {
        repository.clearDown()
    }

    fun fetchDetails(msisdn: String) {
        repository.fetchLinkedDetails(msisdn = msisdn)
    }

    fun getDetails(): MutableLiveData<QConnectLinkedDetailResponse> {
        return repository.getLinkedDetails()
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }



}
