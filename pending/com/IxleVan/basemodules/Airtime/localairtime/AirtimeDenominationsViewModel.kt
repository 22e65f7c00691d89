package com.IxleVan.basemodules.Airtime.localairtime

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.Airtime.model.AirtimeDenominations
import com.IxleVan.basemodules.retrofit.WebService

/**
 * Thin wrapper over the repository. A fetch replaces the repository's holders, so call the getters
 * after fetching.
 */
class AirtimeDenominationsViewModel(api: WebService) : ViewModel() {

    val repository = AirtimeDenominationsRepository(api)

    fun fetchAirtimeDenominations(bindId: Int) {
        repository.getDenominations(bindId)
    }

    fun getAirtimeDenominations(): MutableLiveData<List<AirtimeDenominations>> {
        return repository.getAirtimeDenominations()
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun clearDown() {
        repository.clearDown()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

}
