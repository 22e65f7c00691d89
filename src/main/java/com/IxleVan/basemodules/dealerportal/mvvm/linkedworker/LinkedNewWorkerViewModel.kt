/*
 * Wraps one LinkedNewWorkerRepository and forwards every call to it, so this ViewModel holds no
 * state of its own beyond that repository.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.linkedworker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.dealerportal.models.DealerLinkRequest
import com.IxleVan.basemodules.dealerportal.models.LinkedUnlinkResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class LinkedNewWorkerViewModel(
    var api: KotlinApiService
) : ViewModel() {

    val repository: LinkedNewWorkerRepository = LinkedNewWorkerRepository(api)

    /**
     * This swaps the repository's holders, so re-read them through the getters afterwards.
     */
    fun clearDown() {
        repository.clearDown()
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getLinkingResponse(): MutableLiveData<LinkedUnlinkResponse> {
        return repository.getLinkingResponse()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    /**
     * The result arrives later on fresh holders, so get them after this call returns.
     */
    fun linkAgent(request: DealerLinkRequest) {
        repository.linkAgent(request)
    }
}
