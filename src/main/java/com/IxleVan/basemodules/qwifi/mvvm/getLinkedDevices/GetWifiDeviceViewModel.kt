/*
 * Gives the UI access to GetWifiDeviceRepository. Each call forwards to the one repository made
 * with this ViewModel, and the getters return whatever holders the repository has at that moment,
 * so read them again after each fetch.
 */
package com.IxleVan.basemodules.qwifi.mvvm.getLinkedDevices

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.IxleVan.basemodules.qwifi.models.LinkedWifiModel
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GetWifiDeviceViewModel(var api: KotlinApiService) : ViewModel() {

    val repository = GetWifiDeviceRepository(api)

    fun clearDown() {
        repository.clearDown()
    }

    fun fetchLinkedDevices() {
        return repository.fetchLinkedDevices()
    }

    fun getErrorLiveData(): MutableLiveData<String> = repository.errorLiveData()

    fun getLinkedDevices(): MutableLiveData<List<LinkedWifiModel>> = repository.linkedDevices

    fun getNetworkFailure(): MutableLiveData<String> = repository.networkFailure()


}
