/*
 * Hands the purchase repository's LiveData and its purchase action to the UI, with one repository
 * for each ViewModel instance.
 */
package com.IxleVan.basemodules.qwifi.mvvm.purchase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.qwifi.models.PurchaseResponse
import com.IxleVan.basemodules.qwifi.models.PurchaseWifiRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PurchaseWifiBundleViewModel (var api: KotlinApiService): ViewModel() {
    val repository: PurchaseWifiBundleRepository = PurchaseWifiBundleRepository(api)
    fun clearDown() {
        repository.clearDown()
    }

    /**
     * Each call returns the repository's current holder, so call these getters again after
     * processPurchase or clearDown, because both replace the holders.
     */
    fun getErrorLiveData(): MutableLiveData<String> = repository.errorLiveData()
    fun getNetworkFailure(): MutableLiveData<String> = repository.networkFailure()
    fun getPurchaseResponse(): MutableLiveData<PurchaseResponse> = repository.purchaseResponse

    fun processPurchase(request: PurchaseWifiRequest) {
        repository.processPurchase(request)
    }
}
