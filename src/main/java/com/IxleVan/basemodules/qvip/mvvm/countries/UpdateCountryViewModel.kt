/*
 * A ViewModel that owns an UpdateCountryRepository and passes each call straight through to it.
 */
package com.IxleVan.basemodules.qvip.mvvm.countries

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse

class UpdateCountryViewModel(apiService: KotlinApiService) : ViewModel() {

    val repository = UpdateCountryRepository(apiService)

    fun clearDown() = repository.clearDown()

    /**
     * country is forwarded unchanged to updateVIPCountry. A second call before the first returns
     * swaps the LiveData again, and both responses post into the newest instances.
     */
    fun updateCountry(country: String) = repository.updateCountry(country)

    /**
     * Read this after updateCountry, since that call replaces the instance returned here.
     */
    fun getUpdateCountryResponse(): MutableLiveData<IxleVanDefaultResponse> = repository.updateCountryResponse

    fun getErrorLiveData(): MutableLiveData<String> = repository.errorLiveData()

    fun getNetworkFailure(): MutableLiveData<String> = repository.networkFailure()

}
