/*
 * Owns one GetFcrRepository per ViewModel and forwards each call to it, so every getter returns
 * the repository's current holder.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.fcr

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.Firstcallrechargeresponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetFcrViewModel(
    var api: KotlinApiService
) : ViewModel() {

    val repository: GetFcrRepository = GetFcrRepository(api)

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    /**
     * Read this after fetchFcrData or clearDown, since both replace the holders and older
     * references receive no new values.
     */
    fun getFcrData(): MutableLiveData<Firstcallrechargeresponse> {
        return repository.getFcrResponse()
    }

    fun clearDown(){
        repository.clearDown()
    }

    fun fetchFcrData() {
        repository.fetchFcrData()
    }
}
