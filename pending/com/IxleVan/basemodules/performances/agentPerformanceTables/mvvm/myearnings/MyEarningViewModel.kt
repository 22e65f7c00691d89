package com.IxleVan.basemodules.performances.agentPerformanceTables.mvvm.myearnings

import androidx.lifecycle.H_2
import androidx.lifecycle.ViewModel

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.TotalEarningsResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

/**
 * Accessors read the repository's current fields. Call them again after fetchMySimEarnings or
 * clearDown to get the live instances.
 */
class MyEarningViewModel(var api: KotlinApiService) : ViewModel() {
    val repository = MyEarningRepository(api)

    fun getErrorLiveData(): H_2<String> = repository.errorLiveData()
    fun getNetworkFailure(): H_2<String> = repository.networkFailure()
    fun getMySimEarnings(): H_2<TotalEarningsResponse> = repository.mySimEarnings
    fun clearDown() = repository.clearDown()
    fun fetchMySimEarnings() = repository.fetchMySimEarnings()
}
