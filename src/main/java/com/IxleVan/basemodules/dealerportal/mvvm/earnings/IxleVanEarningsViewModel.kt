/*
 * Thin ViewModel owning one IxleVanEarningsRepository and forwarding fetches and LiveData lookups
 * to it.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.earnings

import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.retrofit.KotlinApiService

class IxleVanEarningsViewModel(
    var api: KotlinApiService
): ViewModel() {

    val repository = IxleVanEarningsRepository(api = api)

    fun getErrorLiveData() = repository.errorLiveData()

    fun clearDown() {
        repository.clearDown()
    }

    fun fetchEarningsData(qAgentId: String) {
        repository.fetchEarningsData(qAgentId = qAgentId)
    }

    fun getNetworkFailure() = repository.networkFailure()

    /**
     * Returns the repository's current LiveData, which fetchEarningsData replaces, so read it
     * after each fetch.
     */
    fun getEarningsData() = repository.getEarningsResponse()
}
