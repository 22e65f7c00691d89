/*
 * A ViewModel that passes fetch and reset calls through to a repository it builds itself from the
 * given WebService.
 */
package com.IxleVan.basemodules.Airtime.localairtime

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.Airtime.model.AirtimeDenominations
import com.IxleVan.basemodules.retrofit.WebService

class AirtimeDenominationsViewModel(api: WebService) : ViewModel() {

    val repository = AirtimeDenominationsRepository(api)

    fun fetchAirtimeDenominations(bindId: Int) {
        repository.getDenominations(bindId)
    }

    /**
     * These getters ask the repository on every read, so they always return the holders created by
     * the latest clearDown.
     */
    val airtimeDenominations: MutableLiveData<List<AirtimeDenominations>> get() = repository.getAirtimeDenominations()

    val errorLiveData: MutableLiveData<String> get() = repository.errorLiveData()

    fun clearDown() {
        repository.clearDown()
    }

    val networkFailure: MutableLiveData<String> get() = repository.networkFailure()

}
