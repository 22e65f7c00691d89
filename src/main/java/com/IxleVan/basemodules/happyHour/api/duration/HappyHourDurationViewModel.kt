/*
 * Gives the UI layer access to the duration repository by forwarding its calls. Every property
 * read goes back to the repository, so a read made after checkCampaignDuration or clearDown
 * returns the new holders.
 */
package com.IxleVan.basemodules.happyHour.api.duration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.happyHour.model.HappyHourDurationResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class HappyHourDurationViewModel
(var api: KotlinApiService) : ViewModel() {

    // Each ViewModel instance creates its own repository on the same API service.
    val repository: HappyHourDurationRepository = HappyHourDurationRepository(api)

    val campaignDuration: MutableLiveData<HappyHourDurationResponse>
        get() {
            return repository.campaignDuration
        }

    fun clearDown() {
        repository.clearDown()
    }

    val errorLiveData: MutableLiveData<String>
        get() = repository.errorLiveData()
    val networkFailure: MutableLiveData<String>
        get() = repository.networkFailure()

    fun checkCampaignDuration() {
        repository.checkCampaignDuration()
    }
}
