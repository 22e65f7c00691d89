/*
 * Delegates every call to a single repository built from the injected API service, so the LiveData
 * it returns are the repository's own. checkIfStockAvailable replaces those holders, so the
 * getters should be called after it.
 */
package com.IxleVan.basemodules.esim.mvvm.stocks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.esim.model.AvailableESimResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetAvailableESimViewModel(var api: KotlinApiService): ViewModel(){
    val repository = GetAvailableESimRepository(api)

    fun clearDown(){
        repository.clearDown()
    }

    fun getAvailableStockResponse(): MutableLiveData<AvailableESimResponse> {
        return repository.getAvailableStockResponse()
    }

    fun getNetworkFailure():MutableLiveData<String>{
        return repository.networkFailure()
    }

    fun getErrorLiveData():MutableLiveData<String>{
        return repository.errorLiveData()
    }

    fun checkIfStockAvailable(){
        repository.fetchAvailableStock()
    }

}
