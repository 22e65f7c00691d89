/*
 * Wraps CampaignScanDataRepository for the UI layer, passing fetch and clear calls through and
 * exposing its three LiveData channels.
 */
package com.IxleVan.basemodules.bonanza.mvvm.activation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.happyHour.model.HappyHourScanData
import com.IxleVan.basemodules.retrofit.KotlinApiService

class CampaignScanDataViewModel constructor(var apiService: KotlinApiService) : ViewModel() {
    val repository: CampaignScanDataRepository = CampaignScanDataRepository(apiService)
    fun fetchScanData(campaign: String) {
        return repository.fetchScanData(campaign)
    }

    fun clearDown() {
        repository.clearDown()
    }

    /**
     * Each read delegates to the repository and returns the instance current at that moment; read
     * again after a fetch, because clearDown replaces it.
     */
    val scanData: MutableLiveData<List<HappyHourScanData>>
        get() = repository.scanData
    val errorLiveData: MutableLiveData<String>
        get() = repository.errorLiveData()

    val networkFailure: MutableLiveData<String>
        get() = repository.networkFailure()

}
