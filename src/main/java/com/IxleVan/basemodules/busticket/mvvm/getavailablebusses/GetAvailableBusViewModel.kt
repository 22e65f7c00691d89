/*
 * Passes each call straight to one GetAvailableBusRepository, built from the given api service and
 * kept for the life of the ViewModel. The getters return whatever holders the repository has at
 * that moment, so read them again after each fetch or clearDown.
 */
package com.IxleVan.basemodules.busticket.mvvm.getavailablebusses

import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.busticket.model.GetAvailableBussesRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetAvailableBusViewModel(var api: KotlinApiService) : ViewModel() {

    val repository = GetAvailableBusRepository(api)

    fun clearDown() {
        repository.clearDown()
    }

    fun fetchAvailableBusses(request: GetAvailableBussesRequest) {
        repository.fetchAvailableBusses(request)
    }

    fun getErrorLiveData() = repository.errorLiveData()

    fun getAvailableBusses() = repository.availableBusses
    fun getNetworkFailure() = repository.networkFailure()
}
