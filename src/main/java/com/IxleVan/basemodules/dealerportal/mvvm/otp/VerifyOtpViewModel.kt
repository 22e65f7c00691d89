/*
 * Forwards verification requests to VerifyOtpRepository and exposes its LiveData. The getters read
 * from the repository on each access, so a read made after verifyOtp or clearDown returns the
 * current LiveData instead of a replaced one.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.otp

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.IxleVan.basemodules.dealerportal.models.placeOrder.VerifyOtpRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse

class VerifyOtpViewModel(var api: KotlinApiService) : ViewModel() {
    val repository = VerifyOtpRepository(api)

    val errorLiveData: MutableLiveData<String>
        get() = repository.errorLiveData()
    val networkFailure: MutableLiveData<String>
        get() = repository.networkFailure()

    val otpResponse: MutableLiveData<IxleVanDefaultResponse>
        get() = repository.otpResponse

    fun verifyOtp(request: VerifyOtpRequest) {
        return repository.verifyOtp(request)
    }

    fun clearDown() {
        repository.clearDown()
    }
}
