/*
 * Gives the UI a ConfirmOrderRepository built from the given service, passing each call straight
 * through to it.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.agent

import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.dealerportal.models.placeOrder.ConfirmOrderRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService

class ConfirmOrderViewModel(var api: KotlinApiService): ViewModel() {
    val repository = ConfirmOrderRepository(api)

    fun clearDown() = repository.clearDown()

    /**
     * Each getter asks the repository on every call, so it returns whichever holder is in place
     * after the latest clearDown.
     */
    fun getConfirmOrderResponse() = repository.getConfirmOrderResponse()

    fun getErrorLiveData() = repository.errorLiveData()

    fun getNetworkFailure() = repository.networkFailure()

    fun confirmOrder(request: ConfirmOrderRequest) = repository.confirmOrder(request)
}
