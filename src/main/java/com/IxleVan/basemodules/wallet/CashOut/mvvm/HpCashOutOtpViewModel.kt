/*
 * Holds one HpCashOutOtpRepository built from the given WebService and passes each call straight
 * to it, so its getters follow the repository's clearDown rule.
 */
package com.IxleVan.basemodules.wallet.CashOut.mvvm

import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.retrofit.WebService

class HpCashOutOtpViewModel(
    api: WebService
) : ViewModel() {

    val repository = HpCashOutOtpRepository(api)

    fun sendOtp() {
        repository.sendOtp()
    }

    fun clearDown() {
        repository.clearDown()
    }

    fun getOtpResponse() = repository.getOtpResponse()

    fun getErrorLiveData() = repository.errorLiveData()

    fun getNetworkFailure() = repository.networkFailure()
}
