/*
 * Exposes the access-token repository's holders to the UI and forwards session start and reset
 * calls to it.
 */
package com.IxleVan.basemodules.creditcard.mvvm.accessToken

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.creditcard.models.CashInSessionResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class AccessTokenViewModel(var api: KotlinApiService) : ViewModel() {
    val repository = AccessTokenRepository(api)

    /**
     * Getters read through to the repository on every access, so after startSession or clearDown
     * they return the newly created holders.
     */
    val accessToken: MutableLiveData<CashInSessionResponse>
        get() = repository.accessTokenResponse

    val errorLiveData: MutableLiveData<String>
        get() = repository.errorLiveData()

    val networkFailure: MutableLiveData<String>
        get() = repository.networkFailure()

    fun clearDown() {
        repository.clearDown()
    }

    fun startSession() {
        repository.requestAccessToken()
    }
}
