/*
 * Thin ViewModel that delegates RICA submission to its own repository and exposes that
 * repository's three LiveData channels. Since every ricaESim or clearDown call replaces those
 * objects, the getters must be called again afterwards to observe the current instances.
 */
package com.IxleVan.basemodules.esim.mvvm.rica

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.esim.model.RicaESimRequest
import com.IxleVan.basemodules.esim.model.RicaESimResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class RicaESimViewModel(var api: KotlinApiService) : ViewModel() {

    val repository: RicaESimRepository = RicaESimRepository(api)

    fun clearDown() {
        repository.clearDown()
    }

    fun ricaESim(request: RicaESimRequest) {
        repository.submitRicaDocument(request)
    }

    fun getRicaESimResponse(): MutableLiveData<RicaESimResponse> {
        return repository.ricaESimResponse
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

}
