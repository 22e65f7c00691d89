/*
 * Gives the UI the purchase repository's three LiveData channels and forwards purchase and reset
 * calls to it. One repository is created per ViewModel and holds all the state.
 */
package com.IxleVan.basemodules.bonanza.mvvm.purchase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.bonanza.model.CampaignPurchaseRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse

class CampaignPurchaseViewModel(var api: KotlinApiService) : ViewModel() {

    /**
     * The repository swaps its LiveData on each purchase or clearDown, so call the getters again
     * after purchaseProduct or clearDown before observing.
     */
    val repository: CampaignPurchaseRepository = CampaignPurchaseRepository(api)

    fun getPurchaseResponse(): MutableLiveData<IxleVanDefaultResponse> {
        return repository.getPurchaseResponse()
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    fun clearDown() {
        repository.clearDown()
    }

    fun purchaseProduct(request: CampaignPurchaseRequest) {
        repository.processPurchase(request)
    }
}
