/*
 * ViewModel wrapper that builds its own RatesDetailsRepository from the injected service and
 * passes every call straight through to it.
 */
package com.IxleVan.basemodules.qvip.mvvm.rates.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.IxleVan.basemodules.qvip.model.QVIPRatesDetailsResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class RatesDetailsViewModel(private var apiService: KotlinApiService) : ViewModel() {

    val repository: RatesDetailsRepository = RatesDetailsRepository(apiService)

    /**
     * Gives the repository's current holder; fetchRatesDetails and clearDown each create a new
     * one, so fetch it again before observing.
     */
    fun getRatesDetails(): MutableLiveData<QVIPRatesDetailsResponse> {
        return repository.getRateDetails()
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    fun fetchRatesDetails() {
        repository.fetchRatesDetails()
    }

    fun clearDown() {
        repository.clearDown()
    }
}
