/*
 * A thin ViewModel that owns a GetCountryRepository and forwards each call to it, so the
 * repository lives exactly as long as the ViewModel.
 */
package com.IxleVan.basemodules.qvip.mvvm.countries

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.qvip.model.VIPCountryResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetCountryViewModel(var api: KotlinApiService) : ViewModel() {

    val repository = GetCountryRepository(api)

    fun clearDown() = repository.clearDown()

    fun fetchCountry() = repository.fetchCountryList()

    /**
     * Returns the repository's current instance, so call fetchCountry first and then observe,
     * because fetching replaces this LiveData.
     */
    fun getCountries(): MutableLiveData<VIPCountryResponse> = repository.countryList

    fun getErrorLiveData(): MutableLiveData<String> = repository.errorLiveData()

    fun getNetworkFailure(): MutableLiveData<String> = repository.networkFailure()

}
