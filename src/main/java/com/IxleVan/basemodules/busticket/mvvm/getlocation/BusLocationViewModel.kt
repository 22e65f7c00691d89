/*
 * Delegates fetching and reading bus locations to one BusLocationRepository. Its getters return
 * the repository's current holders, which each fetch replaces, so they must be read after
 * fetching.
 */
package com.IxleVan.basemodules.busticket.mvvm.getlocation

import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.retrofit.KotlinApiService

class BusLocationViewModel(var api: KotlinApiService) : ViewModel() {

    val repository = BusLocationRepository(api)


    fun clearDown() {
        repository.clearDown()
    }

    fun fetchBusLocation() {
        repository.fetchBusLocation()
    }

    fun getAllLocations() = repository.getAllLocations()
    fun getErrorLiveData() = repository.errorLiveData()
    fun getNetworkFailure() = repository.networkFailure()
}
