/*
 * Gives the UI one TotalEarningsRepository per ViewModel and forwards its getters, fetch and
 * clearDown calls.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.mvvm.totalearnings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.TotalEarningsResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class TotalEarningsViewModel(var api: KotlinApiService) : ViewModel() {
    val repository = TotalEarningsRepository(api)

    /**
     * Each getter returns the repository's current instance, so obtain and observe it after
     * fetchTotalEarnings, which replaces all three.
     */
    fun getErrorLiveData(): MutableLiveData<String> = repository.errorLiveData()
    fun getNetworkFailure(): MutableLiveData<String> = repository.networkFailure()
    fun getTotalEarnings(): MutableLiveData<TotalEarningsResponse> = repository.totalEarnings
    fun clearDown() = repository.clearDown()
    fun fetchTotalEarnings() = repository.fetchTotalEarnings()
}
