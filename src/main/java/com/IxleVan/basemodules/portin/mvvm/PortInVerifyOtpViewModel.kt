package com.IxleVan.basemodules.portin.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.portin.PortInResendOtpRequest
import com.IxleVan.basemodules.portin.PortInVerifyOtpRequest
import com.IxleVan.basemodules.portin.PortInVerifySimResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

/**
 * Verifies the port-in OTP (POST telkom/port-in/validate-otp) or sends it again (resend-otp).
 * Both share the error and network holders.
 */
class PortInVerifyOtpViewModel(
    var api: KotlinApiService
) : ViewModel() {
    val verifyOtpResponse = MutableLiveData<PortInVerifySimResponse>()
    val resendOtp = MutableLiveData<PortInVerifySimResponse>()
    val errorLiveData = MutableLiveData<String>()
    val networkFailure = MutableLiveData<String>()

    fun verifyOtp(request: PortInVerifyOtpRequest) {
        api.verifyPortInOtp(request).enqueue(PortInCallback(verifyOtpResponse, errorLiveData, networkFailure))
    }

    fun resendOtp(request: PortInResendOtpRequest) {
        api.resendPortInOtp(request).enqueue(PortInCallback(resendOtp, errorLiveData, networkFailure))
    }
}
