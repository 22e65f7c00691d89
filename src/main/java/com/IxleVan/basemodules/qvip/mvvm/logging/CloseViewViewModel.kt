/*
 * A ViewModel wrapper around CloseViewRepository, where each method forwards to the repository
 * created on construction.
 */
package com.IxleVan.basemodules.qvip.mvvm.logging

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse

class CloseViewViewModel(var api: KotlinApiService) : ViewModel() {

    val repository = CloseViewRepository(api)

    fun clearDown() = repository.clearDown()

    fun saveCloseView() = repository.saveCloseViewOpened()

    /**
     * Call this after saveCloseView, which swaps in a new LiveData, because an observer on an
     * earlier instance gets nothing.
     */
    fun getCloseViewResponse(): MutableLiveData<IxleVanDefaultResponse> = repository.closeViewResponse

    fun getErrorLiveData(): MutableLiveData<String> = repository.errorLiveData()

    fun getNetworkFailure(): MutableLiveData<String> = repository.networkFailure()

}
