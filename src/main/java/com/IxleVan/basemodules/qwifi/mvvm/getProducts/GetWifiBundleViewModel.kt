/*
 * Gives the UI access to GetWifiBundleRepository. Calls go to the one repository made with this
 * ViewModel, and the getters return the repository's current holders, which clearDown and each
 * fetch replace, so read them again after every fetch.
 */
package com.IxleVan.basemodules.qwifi.mvvm.getProducts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.IxleVan.basemodules.qwifi.models.QWifiBundleResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetWifiBundleViewModel(var api: KotlinApiService) : ViewModel() {

    val repository = GetWifiBundleRepository(api)

    fun clearDown() {
        repository.clearDown()
    }

    fun fetchListOfProducts(deviceSubscriptionId: Int) {
        return repository.fetchWifiBundles(deviceSubscriptionId)
    }

    fun getErrorLiveData(): MutableLiveData<String> = repository.errorLiveData()

    fun getListOfProducts(): MutableLiveData<QWifiBundleResponse> = repository.getProducts()

    fun getNetworkFailure(): MutableLiveData<String> = repository.networkFailure()


}
