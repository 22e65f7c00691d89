/*
 * Requests a cash-out OTP through WebService and reports the outcome through three LiveData
 * holders: the response body on HTTP 200, a fixed error text on any other status, and a fixed
 * network text when the call fails. sendOtp calls clearDown first, which swaps in fresh holders,
 * so observers must take the holders from the getters again after each sendOtp.
 */
package com.IxleVan.basemodules.wallet.CashOut.mvvm

import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.retrofit.WebService
import com.IxleVan.basemodules.wallet.model.OtpRequestResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HpCashOutOtpRepository(var api: WebService) {

    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var hpCashOutOtpResponse = MutableLiveData<OtpRequestResponse>()
    private val tag = "HpCashOutOtpRepository"

    /**
     * Replaces the holders instead of clearing them, so values from an earlier request are not
     * replayed to new observers.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        hpCashOutOtpResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun getOtpResponse() = hpCashOutOtpResponse

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun sendOtp() {
        clearDown()
        api.sendOtpToHpCashOutUser().enqueue(object : Callback<OtpRequestResponse> {

            override fun onResponse(
                call: Call<OtpRequestResponse>,
                response: Response<OtpRequestResponse>
            ) {
                // Only exactly 200 counts as success, so 201 or 204 gets the error text, and a 200
                // with no body posts null.
                if (response.code() == 200) {
                    hpCashOutOtpResponse.value = response.body()
                } else {
                    errorLiveData.value = "Cannot process your cash out request"
                }
            }

            override fun onFailure(call: Call<OtpRequestResponse>, t: Throwable) {
                networkFailure.value = "No internet connection"
            }
        })
    }
}
