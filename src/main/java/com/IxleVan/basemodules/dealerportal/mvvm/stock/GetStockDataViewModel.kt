/*
 * Holds one GetStockDataRepository for the ViewModel's lifetime and delegates the fetch, reset and
 * channel getters to it. Every getter asks the repository at call time, so the current channels
 * come back only when the getters are called after fetchStockBoardData or clearDown.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.stock

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.dealerportal.models.StockBoardResponseModel
import com.IxleVan.basemodules.retrofit.KotlinApiService

/**
 * Get Stock Data View Model
 * [MVVM] Exposes the stock board data held by the repository
 * @property repository - GetStockDataRepository
 */

class GetStockDataViewModel(var api: KotlinApiService) : ViewModel() {

    /**
     * Built once from the constructor's api, so one ViewModel always uses one service instance.
     */
    val repository = GetStockDataRepository(api)

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getStockBoardData(): MutableLiveData<StockBoardResponseModel> {
        return repository.getStockBoardData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    fun clearDown(){
        return repository.clearDown()
    }

    fun fetchStockBoardData(dealerCode: String) {
        repository.fetchStockBoardData(dealerCode)
    }
}
