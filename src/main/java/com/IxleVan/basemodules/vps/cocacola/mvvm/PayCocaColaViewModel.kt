/*
 * Thin ViewModel over PayCocaColaRepository. Its properties are getters, so every read returns the
 * repository's current LiveData, which payCocaCola and clearDown both replace; observers must read
 * them again after either call.
 */
package com.IxleVan.basemodules.vps.cocacola.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.IxleVan.basemodules.retrofit.WebService
import com.IxleVan.basemodules.vps.cocacola.model.CokePaymentResponse
import com.IxleVan.basemodules.vps.cocacola.model.PayCokeRequest

class PayCocaColaViewModel(var api: WebService) : ViewModel() {
    val repository = PayCocaColaRepository(api)

    val errorLiveData: MutableLiveData<String> get() = repository.errorLiveData()

    val networkFailure: MutableLiveData<String> get() = repository.networkFailure()

    val paymentResult: MutableLiveData<CokePaymentResponse> get() = repository.getPayCokeResponse()

    fun clearDown() = repository.clearDown()

    fun payCocaCola(
        request: PayCokeRequest
    ) = repository.payCocaCola(request)
}
