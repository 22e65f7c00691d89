/*
 * Holds one LinkedWorkerRepository and forwards each call to it unchanged; the LiveData it returns
 * belongs to that repository.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.linkedworker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.dealerportal.models.LinkedWorkersResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class LinkedWorkerViewModel(
    var api: KotlinApiService
) : ViewModel() {

    val repository: LinkedWorkerRepository = LinkedWorkerRepository(api)

    fun clearDown() {
        repository.clearDown()
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    /**
     * The holder changes on every fetchLinkedWorker or clearDown, so fetch it again after either
     * call.
     */
    fun getLinkedWorkerResponse(): MutableLiveData<LinkedWorkersResponse> {
        return repository.getLinkedWorker()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    /**
     * The dealer code is passed through as given, with no checks here.
     */
    fun fetchLinkedWorker(dealerCode: String) {
        repository.fetchLinkedWorker(dealerCode)
    }
}
