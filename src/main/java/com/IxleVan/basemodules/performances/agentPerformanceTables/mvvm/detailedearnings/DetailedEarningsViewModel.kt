package com.IxleVan.basemodules.performances.agentPerformanceTables.mvvm.detailedearnings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.detailedearnings.DetailedEarningsResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

/**
 * Each accessor reads the repository's current field. Call it again after fetchDetailedEarnings or
 * clearDown to get the instance that receives results.
 */
class DetailedEarningsViewModel(var api: KotlinApiService) : ViewModel() {
    val repository = DetailedEarningsRepository(api)

    fun getErrorLiveData(): MutableLiveData<String> = repository.errorLiveData()
    fun getNetworkFailure(): MutableLiveData<String> = repository.networkFailure()
    fun getDetailedEarnings(): MutableLiveData<DetailedEarningsResponse> = repository.detailedEarnings
    fun clearDown() = repository.clearDown()
    fun fetchDetailedEarnings() = repository.fetchDetailedEarnings()
}
