/*
 * Lets the UI start an allocated-stock fetch for a dealer code and observe the outcome, delegating
 * everything to one AllocatedStockRepository made at construction and returning its result, error
 * and network-failure LiveData.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.allocatedstock

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.dealerportal.models.StockAllocatedResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class AllocatedStockViewModel(var api: KotlinApiService) : ViewModel() {

    val repository: AllocatedStockRepository

    init {
        repository = AllocatedStockRepository(api)
    }

    fun fetchAllocatedStockData(dealerCode: String) {
        repository.fetchAllocatedStocks(dealerCode)
    }

    /**
     * Call this after fetchAllocatedStockData, because the fetch replaces the repository's
     * LiveData object.
     */
    fun getAllocatedStockData(): MutableLiveData<StockAllocatedResponse> {
        return repository.getStockAllocatedResponse()
    }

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
