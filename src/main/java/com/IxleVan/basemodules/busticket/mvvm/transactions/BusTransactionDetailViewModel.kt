/*
 * Gives the UI the ticket details by forwarding every call to one repository built from the
 * injected api service. fetchTicketDetails and clearDown replace the repository's LiveData, so
 * getErrorLiveData, getNetworkFailure and getTicketInfoDetails must be called again afterwards to
 * reach the holders that get the new results.
 */
package com.IxleVan.basemodules.busticket.mvvm.transactions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.busticket.model.BusTicketDetailsRequest
import com.IxleVan.basemodules.busticket.model.BusTicketDetailsResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class BusTransactionDetailViewModel(
    var api: KotlinApiService
): ViewModel() {
    val repository: BusTransactionDetailRepository = BusTransactionDetailRepository(
        api)

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    fun getTicketInfoDetails(): MutableLiveData<BusTicketDetailsResponse> {
        return repository.getBusTicketDetails()
    }

    fun clearDown() {
        repository.clearDown()
    }

    fun fetchTicketDetails(request: BusTicketDetailsRequest) {
        repository.fetchBusTicketDetails(request)
    }
}
