package com.IxleVan.basemodules.creditcard.mvvm.wallet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.creditcard.models.CashInStatusRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse

/**
 * Wraps CreditWalletRepository for the UI layer, passing each call straight to one repository
 * created from the injected api, and holds no state itself. Since checkAndCreditWallet swaps the
 * repository's holders, fetch the LiveData through the getters after calling it.
 */
class CreditWalletViewModel(var api: KotlinApiService) : ViewModel() {

    val repository = CreditWalletRepository(api)

    fun clearDown() {
        repository.clearDown()
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    fun getCreditWalletResponse(): MutableLiveData<IxleVanDefaultResponse> {
        return repository.getCreditWalletResponse()
    }

    fun checkAndCreditWallet(request: CashInStatusRequest) {
        repository.checkAndCreditWallet(request)
    }
}
