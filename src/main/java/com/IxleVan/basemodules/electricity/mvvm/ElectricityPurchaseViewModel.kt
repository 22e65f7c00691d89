/*
 * Thin ViewModel that forwards purchase calls to its own ElectricityPurchaseRepository and exposes
 * that repository's holders to the UI.
 */
package com.IxleVan.basemodules.electricity.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.electricity.model.ElectricityPurchaseRequest
import com.IxleVan.basemodules.electricity.model.ElectricityPurchaseResponse
import com.IxleVan.basemodules.retrofit.WebService

class ElectricityPurchaseViewModel(
        api: WebService
) : ViewModel() {
    val repository: ElectricityPurchaseRepository = ElectricityPurchaseRepository(api)

    fun processPurchase(request: ElectricityPurchaseRequest) {
        repository.purchaseElectricity(request)
    }

    fun clearDown() {
        repository.clearDown()
    }

    /**
     * These getters read the repository on every access, so after processPurchase or clearDown
     * they return the new instances; observe them again after each call.
     */
    val paymentDetails: MutableLiveData<ElectricityPurchaseResponse> get() = repository.paymentDetails

    val networkFailure: MutableLiveData<String> get() = repository.networkFailure()

    val errorLiveData: MutableLiveData<String> get() = repository.errorLiveData()
}
