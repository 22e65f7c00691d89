/*
 * Gives the UI a purchase entry point and the repository's result streams, passing every call
 * straight through to one repository created with the ViewModel.
 */
package com.IxleVan.basemodules.qconnect.mvvm.purchase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.qconnect.model.PurchaseProductRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse

class QConnectPurchaseViewModel(var apiService: KotlinApiService): ViewModel() {
    val repository: QConnectPurchaseRepository = QConnectPurchaseRepository(apiService)

    fun clearDown(){
        repository.clearDown()
    }

    fun processPurchase(request: PurchaseProductRequest){
        repository.processPurchase(request)
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    /**
     * Reads the repository property at call time, so after processPurchase this returns the stream
     * that request will post to.
     */
    fun getPurchaseResponse(): MutableLiveData<IxleVanDefaultResponse> {
        return repository.purchaseResponse
    }
}
