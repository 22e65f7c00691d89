/*
 * Thin ViewModel that hands fetching and clearing to a repository it builds from the given API
 * service, and exposes that repository's LiveData.
 */
package com.IxleVan.basemodules.qconnect.mvvm.stats

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.qconnect.model.QConnectLinkStatsModel
import com.IxleVan.basemodules.retrofit.KotlinApiService

class QConnectLinkingStatsViewModel(
    var apiService: KotlinApiService
) : ViewModel() {
    val repository = QConnectLinkingStatsRepository(apiService)

    /**
     * Each getter re-reads the repository on every access, so after fetchLinkingStats it returns
     * the new instance that clearDown created.
     */
    val errorLiveData: MutableLiveData<String>
        get() = repository.errorLiveData()

    val networkFailure: MutableLiveData<String>
        get() = repository.networkFailure()

    val linkingStats: MutableLiveData<QConnectLinkStatsModel>
        get() = repository.stats

    fun fetchLinkingStats() {
        repository.fetchStats()
    }

    fun clearDown() {
        repository.clearDown()
    }
}
