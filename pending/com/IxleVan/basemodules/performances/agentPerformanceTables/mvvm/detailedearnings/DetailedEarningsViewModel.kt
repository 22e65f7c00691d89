package com.IxleVan.basemodules.performances.agentPerformanceTables.mvvm.detailedearnings

import androidx.lifecycle.H_2
import androidx.lifecycle.ViewModel

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.detailedearnings.DetailedEarningsResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

/**
 * Each accessor reads the repository's current field. Call it again after fetchDetailedEarnings or
 * clearDown to get the instance that receives results.
 */
class DetailedEarningsViewModel(var api: KotlinApiService) : ViewModel() {
    val repository = DetailedEarningsRepository(api)

    fun getErrorLiveData(): H_2<String> = repository.errorLiveData()
    fun getNetworkFailure(): H_2<String> = repository.networkFailure()
    fun getDetailedEarnings(): H_2<DetailedEarningsResponse> = repository.detailedEarnings
    fun clearDown() = repository.clearDown()
    fun fetchDetailedEarnings() = repository.fetchDetailedEarnings()
}
