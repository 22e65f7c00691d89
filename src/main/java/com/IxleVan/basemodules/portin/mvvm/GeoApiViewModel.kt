/*
 * A ViewModel that owns one GeoApiRepository built from the injected api and forwards each call to
 * it, so the repository is kept for as long as the ViewModel lives.
 */
package com.IxleVan.basemodules.portin.mvvm

import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GeoApiViewModel(
    var api: KotlinApiService
) : ViewModel() {
    val repository = GeoApiRepository(api)

    fun getErrorLiveData() = repository.errorLiveData()

    fun getNetworkFailure() = repository.networkFailure()

    fun getGeoLocation() = repository.getGeoLocation()

    fun clearDown() = repository.clearDown()

    fun geoLocalise(province: String, city: String?, suburb: String?) =
        repository.fetchGeoLocation(province, city, suburb)
}
