/*
 * Wraps one GetScannedStockSummaryRepository for the ViewModel's lifetime and passes calls
 * straight through to it. Because the repository replaces its LiveData on every fetch, a screen
 * should call fetchScannedSummary first and then the getters, observing the returned channels.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.stock

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.dealerportal.models.GetScannedStockSummaryResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetScannedStockSummaryViewModel(var api: KotlinApiService) : ViewModel() {

    val repository = GetScannedStockSummaryRepository(api)

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getScannedSummaryResponse(): MutableLiveData<GetScannedStockSummaryResponse> {
        return repository.getScannedSummaryResponse()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    fun clearDown(){
        return repository.clearDown()
    }

    fun fetchScannedSummary(orderId: Int) {
        repository.fetchScannedStockSummary(orderId)
    }
}
