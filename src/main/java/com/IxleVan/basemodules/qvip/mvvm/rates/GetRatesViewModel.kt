/*
 * Thin ViewModel that owns one rates repository and forwards fetch, reset and holder lookups to
 * it.
 */
package com.IxleVan.basemodules.qvip.mvvm.rates

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.IxleVan.basemodules.qvip.model.QVIPResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetRatesViewModel(var api: KotlinApiService) : ViewModel() {

    val repository: GetRatesRepository = GetRatesRepository(api)

    /**
     * Returns whichever holder the repository has now, so call it again after fetchRates or
     * clearDown, since both replace the holders.
     */
    fun getRates(): MutableLiveData<QVIPResponse> {
        return repository.getRates()
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    fun fetchRates() {
        repository.fetchVIPRates()
    }

    fun clearDown() {
        repository.clearDown()
    }
}
