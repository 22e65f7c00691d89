/*
 * Gives the UI a way to fetch a dealer's profile and recommended stock by delegating to one
 * RecommendedStockRepository created at construction. It also passes through that repository's
 * result, error and network-failure LiveData.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.agent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.dealerportal.models.placeOrder.DealerProfileModel
import com.IxleVan.basemodules.retrofit.KotlinApiService

class RecommendedStockViewModel(var api: KotlinApiService) : ViewModel() {

    val repository: RecommendedStockRepository

    init {
        repository = RecommendedStockRepository(api)
    }

    /**
     * Call this after fetchRecommendedStock, because each fetch replaces the repository's LiveData
     * object.
     */
    fun getRecommendedStock(): MutableLiveData<DealerProfileModel> {
        return repository.getRecommendedStockResponse()
    }

    fun fetchRecommendedStock(dealId: Int) {
        repository.fetchProfileAndRecommendation(dealId)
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
