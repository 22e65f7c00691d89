/*
 * Thin ViewModel owning one MyDealerSimEarningsRepository and passing fetches and LiveData lookups
 * through to it.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.earnings

import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.retrofit.KotlinApiService

class MyDealerSimEarningsViewModel(
    var api: KotlinApiService,
): ViewModel() {

    val repository = MyDealerSimEarningsRepository(api = api)

    fun getErrorLiveData() = repository.errorLiveData()

    fun clearDown() {
        repository.clearDown()
    }

    fun fetchSimEarningsData(msisdn: String) {
        repository.fetchSimEarnings(msisdn = msisdn)
    }

    fun getNetworkFailure() = repository.networkFailure()

    /**
     * Returns the repository's current LiveData, which each fetch replaces, so read it after
     * calling fetchSimEarningsData.
     */
    fun getSimEarningsData() = repository.getSimEarningsResponse()
}
