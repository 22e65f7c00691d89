/*
 * Forwards each call to one AcceptTnCRepository built from the API service. The getters return
 * whatever LiveData the repository holds at that moment, so call them after acceptTnC or clearDown
 * to observe the current request.
 */
package com.IxleVan.basemodules.rica.mvvm.tnc

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.rica.models.RicaAcceptTermsResponse

class AcceptTnCViewModel(api: KotlinApiService) : ViewModel() {
    var api: KotlinApiService = api

    val repository = AcceptTnCRepository(api)

    fun acceptTnC() {
        repository.acceptTermsAndConditions()
    }

    fun clearDown() {
        repository.clearDown()
    }

    fun getTnCResponse(): MutableLiveData<RicaAcceptTermsResponse> {
        return repository.getTnCResponse()
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }
}
