/*
 * Exposes the repository's SIM-serial check to the UI layer, forwarding each call and returning
 * whichever LiveData holders the repository currently holds; because checkSimSerial and clearDown
 * replace those holders, the getters must be called again after each one.
 */
package com.IxleVan.basemodules.bonanza.mvvm.validate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.happyHour.model.ValidateHHSimResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class ValidateSimSerialViewModel(var api: KotlinApiService) : ViewModel() {

    val repository = ValidateSimSerialRepository(api)

    fun checkSimSerial(simSerial: String, campaign: String) {
        repository.checkCampaignSimEligibility(simSerial, campaign)
    }

    fun clearDown(){
        repository.clearDown()
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return repository.errorLiveData()
    }

    fun getNetworkFailure(): MutableLiveData<String> {
        return repository.networkFailure()
    }

    fun getSimCheckResponse(): MutableLiveData<ValidateHHSimResponse> {
        return repository.getSimResponse()
    }
}
