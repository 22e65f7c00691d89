/*
 * Hands the UI one MyEarningRepository per ViewModel and forwards its LiveData getters, fetch and
 * clearDown calls unchanged.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.mvvm.myearnings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.TotalEarningsResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class MyEarningViewModel(var api: KotlinApiService) : ViewModel() {
    val repository = MyEarningRepository(api)

    /**
     * These getters return whatever instance the repository holds at call time, so call them after
     * fetchMySimEarnings, which replaces every instance.
     */
    fun getErrorLiveData(): MutableLiveData<String> = repository.errorLiveData()
    fun getNetworkFailure(): MutableLiveData<String> = repository.networkFailure()
    fun getMySimEarnings(): MutableLiveData<TotalEarningsResponse> = repository.mySimEarnings
    fun clearDown() = repository.clearDown()
    fun fetchMySimEarnings() = repository.fetchMySimEarnings()
}
