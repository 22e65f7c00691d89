package com.IxleVan.basemodules.dealerportal.mvvm.agent

import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.retrofit.KotlinApiService

/**
 * Repository state outlives configuration changes along with this ViewModel. Re-read the getters
 * after a fetch.
 */
class DirectSalesDealViewModel(var api: KotlinApiService): ViewModel() {
    val repository = DirectSalesDealRepository(api)

    fun fetchDirectSalesDeal() = repository.fetchDeals()

    fun getDealsResponse() = repository.getDealResponse()

    fun getErrorLiveData() = repository.errorLiveData()

    fun getNetworkFailure() = repository.networkFailure()

    fun clearDown() = repository.clearDown()
}
