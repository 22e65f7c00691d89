/*
 * Hands the reservation repository to the UI, forwarding each method to the one repository built
 * from the injected api service. Because reserveSeat and clearDown replace the repository's
 * LiveData, the getters must be called again after either one, and the new holders observed.
 */
package com.IxleVan.basemodules.busticket.mvvm.reserveseat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.busticket.model.ReserveBusSeatRequest
import com.IxleVan.basemodules.busticket.model.ReserveBusSeatResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class ReserveSeatViewModel(
    var api: KotlinApiService
): ViewModel() {
    val repository: ReserveSeatRepository = ReserveSeatRepository(api)

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    fun getReserveSeatResponse(): MutableLiveData<ReserveBusSeatResponse> {
        return repository.getRserveSeatResponse()
    }

    fun clearDown() {
        repository.clearDown()
    }

    fun reserveSeat(request: ReserveBusSeatRequest) {
        repository.reserveSeat(request)
    }
}
