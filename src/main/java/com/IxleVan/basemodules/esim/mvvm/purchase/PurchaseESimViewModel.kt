/*
 * Thin ViewModel that forwards purchases to its own repository and exposes that repository's three
 * LiveData channels. Because the repository replaces those objects on every purchase or clearDown,
 * the getters must be called again afterwards to observe the current instances.
 */
package com.IxleVan.basemodules.esim.mvvm.purchase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.esim.model.PurchaseESimRequest
import com.IxleVan.basemodules.esim.model.PurchaseESimResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PurchaseESimViewModel(var api: KotlinApiService) : ViewModel() {

    val repository: PurchaseESimRepository = PurchaseESimRepository(api)

    fun clearDown() {
        repository.clearDown()
    }

    fun purchaseESim(request: PurchaseESimRequest) {
        repository.purchaseESim(request)
    }

    fun getPurchaseResponse(): MutableLiveData<PurchaseESimResponse> {
        return repository.purchaseResponse
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

}
