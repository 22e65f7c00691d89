/*
 * Exposes the redemption repository's LiveData and its redeem and reset actions to the UI,
 * forwarding each call unchanged.
 */
package com.IxleVan.basemodules.vps.cocacola.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.vps.cocacola.model.CokeRedeemResponse

class CokeRedemptionViewModel(var api : KotlinApiService) : ViewModel() {
    val repository = CokeRedemptionRepository(api)

    /**
     * Custom getters re-read the repository on each access, so they return the fresh LiveData
     * created by every clearDown.
     */
    val errorLiveData: MutableLiveData<String> get() = repository.errorLiveData()

    val networkFailure: MutableLiveData<String> get() = repository.networkFailure()

    val redeemResponse: MutableLiveData<CokeRedeemResponse> get() = repository.getRedeemResponse()

    fun redeem() = repository.redeemVoucher()

    fun clearDown() = repository.clearDown()
}
