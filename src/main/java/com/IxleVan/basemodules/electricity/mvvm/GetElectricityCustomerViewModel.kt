/*
 * Delegates customer lookups to a GetElectricityCustomerRepository it builds from the WebService,
 * and mirrors that repository's holders for the UI.
 */
package com.IxleVan.basemodules.electricity.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.electricity.model.ElectricityCustomerRequest
import com.IxleVan.basemodules.electricity.model.ElectricityCustomerResponse
import com.IxleVan.basemodules.retrofit.WebService

class GetElectricityCustomerViewModel(
        api: WebService
) : ViewModel() {
    val repository: GetElectricityCustomerRepository = GetElectricityCustomerRepository(api)

    fun fetchCustomerDetails(request: ElectricityCustomerRequest) {
        repository.fetchCustomerDetails(request)
    }

    fun clearDown() {
        repository.clearDown()
    }

    /**
     * Each getter reads the repository's current holder, so re-read and re-observe after
     * fetchCustomerDetails or clearDown, both of which replace them.
     */
    val customerDetails: MutableLiveData<ElectricityCustomerResponse> get() = repository.customerDetails

    val networkFailure: MutableLiveData<String> get() = repository.networkFailure()

    val errorLiveData: MutableLiveData<String> get() = repository.errorLiveData()
}
