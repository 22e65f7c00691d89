/*
 * Owns one repository and forwards requests to it. The getters return the repository's current
 * LiveData, so they must be called again after confirmBusSeat or clearDown replaces those objects.
 */
package com.IxleVan.basemodules.busticket.mvvm.confirm

import androidx.lifecycle.ViewModel

import com.IxleVan.basemodules.busticket.model.ConfirmBusTicketRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService

class ConfirmBusSeatViewModel(var api: KotlinApiService) : ViewModel() {

    val repository = ConfirmBusSeatRepository(api)

    fun getBusTicketResponse() = repository.busTicketResponse

    fun getErrorLiveData() = repository.errorLiveData()

    fun getNetworkFailure() = repository.networkFailure()

    fun clearDown() {
        repository.clearDown()
    }

    fun confirmBusSeat(request: ConfirmBusTicketRequest) {
        repository.confirmBusSeat(request)
    }
}
