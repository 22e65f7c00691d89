/*
 * Passes each order request to a PlaceOrderRepository built once from the injected API service,
 * and gives the UI that repository's response, error and network-failure LiveData. It holds no
 * other state.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.agent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.dealerportal.models.placeOrder.PlaceOrderRequest
import com.IxleVan.basemodules.dealerportal.models.placeOrder.PlaceOrderResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PlaceOrderViewModel(var api: KotlinApiService) : ViewModel() {

    val repository: PlaceOrderRepository = PlaceOrderRepository(api)

    fun placeOrder(request: PlaceOrderRequest) {
        repository.placeOrder(request)
    }

    /**
     * The getter runs on every read rather than caching, so it returns whatever object the
     * repository supplies at that moment.
     */
    val placeOrderResponse: MutableLiveData<PlaceOrderResponse>
        get() = repository.getPlaceOrderResponse()

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    fun clearDown() {
        repository.clearDown()
    }
}
