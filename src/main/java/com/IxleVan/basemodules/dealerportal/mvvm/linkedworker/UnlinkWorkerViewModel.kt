/*
 * Delegates to one UnlinkWorkerRepository created with the ViewModel, which keeps the holders
 * alive as long as the ViewModel.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.linkedworker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.dealerportal.models.LinkedUnlinkResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class UnlinkWorkerViewModel(
    var api: KotlinApiService
) : ViewModel() {

    val repository: UnlinkWorkerRepository = UnlinkWorkerRepository(api)

    /**
     * This replaces the repository's holders, so observers must re-read them.
     */
    fun clearDown() {
        repository.clearDown()
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    fun getUnlinkResponse(): MutableLiveData<LinkedUnlinkResponse> {
        return repository.getUnlinkResponse()
    }

    /**
     * The outcome lands on new holders, so call the getters after this rather than before.
     */
    fun unlinkAgent(msisdn : String) {
        repository.unlinkAgent(msisdn)
    }
}
