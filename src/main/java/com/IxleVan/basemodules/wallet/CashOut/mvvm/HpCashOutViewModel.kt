/*
 * Holds one HpCashOutRepository built from the given WebService and forwards cash-out, clearDown
 * and LiveData access to it. The getters return the holders current at the time of the call, so
 * read them after performHpCashOut.
 */
package com.IxleVan.basemodules.wallet.CashOut.mvvm

import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.retrofit.WebService
import com.IxleVan.basemodules.wallet.model.HpCashOutRequest

class HpCashOutViewModel(
    api: WebService
) : ViewModel() {

    val repository = HpCashOutRepository(api)

    fun performHpCashOut(request: HpCashOutRequest) {
        repository.performCashOut(request)
    }

    fun clearDown() {
        repository.clearDown()
    }

    fun getHpCashOutResponse() = repository.getCashOutResponse()

    fun getErrorLiveData() = repository.errorLiveData()

    fun getNetworkFailure() = repository.networkFailure()
}
