/*
 * Forwards accept and decline stock requests to its repository and exposes the repository's four
 * result holders to the UI, keeping them across configuration changes as a ViewModel.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.acceptstock

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.dealerportal.models.AcceptStockRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse

class AcceptStockViewModel(var api: KotlinApiService) : ViewModel() {

    private val repository = AcceptStockRepository(api)

    fun clearDown() {
        repository.clearDown()
    }

    fun getRepository(): AcceptStockRepository {
        return repository
    }

    /**
     * Each getter asks the repository anew, so it yields the holders created by the latest
     * clearDown. Observe them after calling acceptStock or declineStock.
     */
    val errorLiveData: MutableLiveData<String>
        get() = repository.errorLiveData()

    val networkFailure: MutableLiveData<String>
        get() = repository.networkFailure()

    val acceptStockResponse: MutableLiveData<IxleVanDefaultResponse>
        get() = repository.getAcceptStockResponse()

    val declineStockResponse: MutableLiveData<IxleVanDefaultResponse>
        get() = repository.getDeclineStockResponse()

    fun acceptStock(request: AcceptStockRequest) {
        repository.acceptStock(request)
    }

    fun declineStock(request: AcceptStockRequest) {
        repository.declineStock(request)
    }
}
