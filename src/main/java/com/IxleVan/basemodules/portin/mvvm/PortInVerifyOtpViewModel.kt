package com.IxleVan.basemodules.portin.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.portin.PortInResendOtpRequest
import com.IxleVan.basemodules.portin.PortInVerifyOtpRequest
import com.IxleVan.basemodules.portin.PortInVerifySimResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

/**
 * Verifies the port-in OTP (POST telkom/port-in/validate-otp) or sends it again (resend-otp).
 * Both share the error and network holders. Each request gets new holders, so observers attached
 * after it receive its own reply and not an earlier one; read the properties again after calling.
 */
class PortInVerifyOtpViewModel(
    var api: KotlinApiService
) : ViewModel() {
    var verifyOtpResponse = MutableLiveData<PortInVerifySimResponse>()
    var resendOtp = MutableLiveData<PortInVerifySimResponse>()
    var errorLiveData = MutableLiveData<String>()
    var networkFailure = MutableLiveData<String>()

    private fun clearDown() {
        verifyOtpResponse = MutableLiveData()
        resendOtp = MutableLiveData()
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
    }

    fun verifyOtp(request: PortInVerifyOtpRequest) {
        clearDown()
        api.verifyPortInOtp(request).enqueue(PortInCallback(verifyOtpResponse, errorLiveData, networkFailure))
    }

    fun resendOtp(request: PortInResendOtpRequest) {
        clearDown()
        api.resendPortInOtp(request).enqueue(PortInCallback(resendOtp, errorLiveData, networkFailure))
    }
}
