/*
 * A thin ViewModel that owns one QAgentSearchRepository built from the given api and forwards
 * searches, clearDown and the LiveData getters to it. The repository replaces its LiveData on each
 * search or clearDown, so callers should read the getters after calling searchQAgent.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.dealerportal.models.QAgentSearchResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class QAgentSearchViewModel(var api: KotlinApiService) : ViewModel() {

    val repository = QAgentSearchRepository(api)

    fun clearDown() = repository.clearDown()

    fun searchQAgent(msisdn: String) {
        repository.searchQAgent(msisdn)
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getSearchResult(): MutableLiveData<QAgentSearchResponse> {
        return repository.getSearchResult()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }


}
