/*
 * Keeps one GetOrderStockRepository for the life of the ViewModel and forwards each call to it.
 * Every getter asks the repository again, so a caller should call the getters after
 * fetchOrderStock or clearDown to hold the channels that will receive the next result.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.stock

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.dealerportal.models.ActiveStockOrder
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetOrderStockViewModel(var api: KotlinApiService) : ViewModel() {

    val repository = GetOrderStockRepository(api)


    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getOrderStockResponse(): MutableLiveData<List<ActiveStockOrder>> {
        return repository.orderStockResponse
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    fun clearDown(){
        return repository.clearDown()
    }

    fun fetchOrderStock(dealerCode: String) {
        repository.fetchOrderStockTransactions(dealerCode)
    }
}
