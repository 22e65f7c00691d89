/*
 * Connects the UI to a PlaceOrderHistoryRepository created from the given service, with each
 * method delegating directly.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.agent

import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PlaceOrderHistoryViewModel(var api: KotlinApiService): ViewModel() {
    val repository = PlaceOrderHistoryRepository(api)

    fun fetchOrderHistory() = repository.fetchOrderHistory()

    /**
     * This is read through the repository on each call, so it reflects the holder created by the
     * latest clearDown.
     */
    fun getOrderHistory() = repository.getOrderHistoryResponse()

    fun getErrorLiveData() = repository.errorLiveData()

    fun getNetworkFailure() = repository.networkFailure()

    fun clearDown() = repository.clearDown()
}
