/*
 * A ViewModel that creates one PortInCountryRepository from the injected api and passes every call
 * straight through to it.
 */
package com.IxleVan.basemodules.portin.mvvm

import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PortInCountryViewModel(
    var api: KotlinApiService
) : ViewModel() {
    val repository = PortInCountryRepository(api)

    fun getErrorLiveData() = repository.errorLiveData()

    fun getNetworkFailure() = repository.networkFailure()

    fun getCountryOfOrigin() = repository.getCountryOfOrigin()

    fun clearDown() = repository.clearDown()

    fun fetchCountryOfOrigin()  = repository.fetchCountryOfOrigin()
}
