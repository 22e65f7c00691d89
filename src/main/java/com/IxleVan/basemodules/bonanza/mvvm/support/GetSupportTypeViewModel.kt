/*
 * Gives the UI the support type repository's three LiveData channels and forwards fetch and reset
 * calls to it. One private repository is created per ViewModel.
 */
package com.IxleVan.basemodules.bonanza.mvvm.support

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetSupportTypeViewModel(var api: KotlinApiService) : ViewModel() {

    /**
     * The repository replaces its LiveData on each fetch or clearDown, so call the getters again
     * after those calls before observing.
     */
    private val repository: GetSupportTypeRepository = GetSupportTypeRepository(api)

    fun getSupportTypeResponse(): MutableLiveData<List<String>> {
        return repository.getSupportTypeResponse()
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    fun clearDown() {
        repository.clearDown()
    }

    fun fetchSupportTypes() {
        repository.fetchSupportTypes()
    }
}
