/*
 * A thin ViewModel that owns one GetSalesBoardRepository built from the given api and forwards
 * each call and LiveData getter to it. The repository replaces its LiveData on every fetch or
 * clearDown, so callers should read the getters after calling fetchSalesBoardData.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.sales

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.dealerportal.models.SalesBoardDataResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetSalesBoardViewModel(var api: KotlinApiService) : ViewModel() {
    val repository = GetSalesBoardRepository(api)

    fun clearDown(){
        repository.clearDown()
    }

    fun fetchSalesBoardData(dealerCode : String){
        repository.fetchSalesBoardData(dealerCode)
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getSalesBoardData(): MutableLiveData<SalesBoardDataResponse> {
        return repository.getSalesBoardData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }


}
