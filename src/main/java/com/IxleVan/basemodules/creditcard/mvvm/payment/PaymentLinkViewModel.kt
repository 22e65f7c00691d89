/*
 * Exposes PaymentLinkRepository to the UI layer, forwarding every call to a single repository
 * built from the injected api, and keeps no state of its own. Because requestPaymentLink replaces
 * the repository's holders, the LiveData getters must be called after it.
 */
package com.IxleVan.basemodules.creditcard.mvvm.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.creditcard.models.CashInPaymentLinkResponse
import com.IxleVan.basemodules.creditcard.models.CashInPaymentRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PaymentLinkViewModel(var api: KotlinApiService):ViewModel() {

    val repository = PaymentLinkRepository(api)
    fun clearDown(){
        repository.clearDown()
    }
    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    fun getPaymentLink(): MutableLiveData<CashInPaymentLinkResponse> {
        return repository.getPaymentLinkResponse()
    }

    fun requestPaymentLink(request: CashInPaymentRequest){
        repository.requestPaymentLink(request)
    }
}
