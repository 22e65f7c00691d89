/*
 * Connects the purchase screen to the purchase repository. Its properties read the repository's
 * holders anew on each access, so values from a purchaseProduct call are only seen through reads
 * made after that call. Earlier references point at replaced instances.
 */
package com.IxleVan.basemodules.happyHour.api.purchase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.happyHour.model.HappyHourPurchaseRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse

class HappyHourPurchaseViewModel
(var api: KotlinApiService) : ViewModel() {

    // Each ViewModel owns one repository, built on the same API service.
    val repository: HappyHourPurchaseRepository = HappyHourPurchaseRepository(api)

    val purchaseResponse: MutableLiveData<IxleVanDefaultResponse>
        get() {
            return repository.purchaseResponse
        }

    fun clearDown() {
        repository.clearDown()
    }

    val errorLiveData: MutableLiveData<String>
        get() = repository.errorLiveData()
    val networkFailure: MutableLiveData<String>
        get() = repository.networkFailure()

    fun purchaseProduct(request: HappyHourPurchaseRequest) {
        repository.processPurchase(request)
    }
}
