/*
 * A ViewModel that creates an OpenViewRepository and delegates every call to it, keeping it alive
 * for the ViewModel's lifetime.
 */
package com.IxleVan.basemodules.qvip.mvvm.logging

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse

class OpenViewViewModel(var api: KotlinApiService) : ViewModel() {

    val repository = OpenViewRepository(api)

    fun clearDown() = repository.clearDown()

    fun registerOpenView() = repository.saveViewOpened()

    /**
     * Fetch this after registerOpenView, because that call replaces the LiveData and an earlier
     * instance will not be updated.
     */
    fun getOpenViewResponse(): MutableLiveData<IxleVanDefaultResponse> = repository.openViewResponse

    fun getErrorLiveData(): MutableLiveData<String> = repository.errorLiveData()

    fun getNetworkFailure(): MutableLiveData<String> = repository.networkFailure()

}
