/*
 * Exposes the cancel repository's result, error and network-failure holders and forwards cancel
 * and reset calls to it.
 */
package com.IxleVan.basemodules.creditcard.mvvm.cancel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.creditcard.models.CashInCancelRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse

class CancelCashInViewModel(var api: KotlinApiService) : ViewModel() {
    val repository = CancelCashInRepository(api)

    /**
     * Each read fetches the repository's current holder; since cancelSession replaces holders,
     * observe these after calling it.
     */
    val cancelResponse: MutableLiveData<IxleVanDefaultResponse>
        get() = repository.cancelSessionResponse

    val errorLiveData: MutableLiveData<String>
        get() = repository.errorLiveData()

    val networkFailure: MutableLiveData<String>
        get() = repository.networkFailure()

    /**
     * Starts an asynchronous cancel; the result arrives later in cancelResponse, errorLiveData or
     * networkFailure.
     */
    fun cancelSession(request: CashInCancelRequest) {
        repository.cancelSession(request)
    }

    fun clearDown() {
        repository.clearDown()
    }
}
