/*
 * Thin ViewModel that owns one DealerProfileRepository for its lifetime and forwards fetches and
 * LiveData lookups to it.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.dealerprofile

import androidx.lifecycle.ViewModel

import com.IxleVan.basemodules.retrofit.KotlinApiService

class DealerProfileViewModel(
    var api: KotlinApiService,
) : ViewModel() {

    val repository = DealerProfileRepository(
        api = api,
    )

    fun clearDown() {
        repository.clearDown()
    }

    /**
     * Each call returns the repository's current object, which changes after every fetch or
     * clearDown.
     */
    fun getDealerProfileResponse() = repository.getProfileResponse()

    fun getErrorLiveData() = repository.errorLiveData()

    fun getNetworkFailure() = repository.networkFailure()

    fun fetchDealerProfile(dealerCode: String){
        repository.fetchDealerProfileInfo(dealerCode = dealerCode)
    }

}
