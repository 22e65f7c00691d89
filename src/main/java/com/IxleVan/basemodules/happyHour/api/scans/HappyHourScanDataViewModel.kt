/*
 * Wraps HappyHourScanDataRepository in a ViewModel and forwards each call to it unchanged. The
 * repository is created once per ViewModel, so its LiveData survives configuration changes, but
 * fetchHappyHourData and clearDown replace those objects, so the getters should be called again
 * after either.
 */
package com.IxleVan.basemodules.happyHour.api.scans

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.happyHour.model.HappyHourScanData
import com.IxleVan.basemodules.retrofit.KotlinApiService

class HappyHourScanDataViewModel(var api: KotlinApiService) : ViewModel() {
    private val repository = HappyHourScanDataRepository(api)

    fun clearDown() {
        repository.clearDown()
    }

    fun fetchHappyHourData() {
        repository.fetchHappyHourData()
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getHappyHourData(): MutableLiveData<List<HappyHourScanData>> {
        return repository.getHappyHourData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    /**
     * Exposes the same repository instance the forwarding methods use, not a copy.
     */
    fun getRepository(): HappyHourScanDataRepository {
        return repository
    }
}
