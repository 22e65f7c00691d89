/*
 * A thin ViewModel that owns one MTRechargeRepository and forwards calls to it. The getters return
 * whichever LiveData objects the repository holds at that moment, and purchaseMTPromo and
 * clearDown replace them, so read the getters again after either call.
 */
package com.IxleVan.basemodules.megatel_campaign.mvvm

import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.megatel_campaign.models.MegaTelPurchaseRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService

class MTRechargeViewModel(var api: KotlinApiService): ViewModel() {
    val repository = MTRechargeRepository(api)
    fun getErrorLiveData() = repository.errorLiveData()
    fun getNetworkFailure() = repository.networkFailure()
    fun getPurchaseResponse() = repository.purchaseResponse
    fun clearDown() = repository.clearDown()
    fun purchaseMTPromo(request: MegaTelPurchaseRequest) = repository.processPurchase(request)
}
