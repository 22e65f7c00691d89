package com.IxleVan.basemodules.portin.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.portin.PortInVerifySimRequest
import com.IxleVan.basemodules.portin.PortInVerifySimResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Validates the SIM to port in (POST telkom/port-in/validate-sim). The answer, the server's error
 * text and a network failure arrive on three LiveData holders.
 */
class PortInVerifySimViewModel(
    var api: KotlinApiService
) : ViewModel() {
    val verifySimResponse = MutableLiveData<PortInVerifySimResponse>()
    val errorLiveData = MutableLiveData<String>()
    val networkFailure = MutableLiveData<String>()

    fun verifySimSerial(request: PortInVerifySimRequest) {
        api.portInVerifySim(request).enqueue(PortInCallback(verifySimResponse, errorLiveData, networkFailure))
    }
}

/**
 * A 200 with a body goes to the response holder; any other answer to the error holder (the
 * "message" of the JSON error body, or the HTTP status message); a failed call to the network
 * holder.
 */
internal class PortInCallback<T : Any>(
    private val result: MutableLiveData<T>,
    private val error: MutableLiveData<String>,
    private val network: MutableLiveData<String>
) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.code() == 200 && response.body() != null) {
            result.value = response.body()
        } else {
            error.value = try {
                response.errorBody()?.string()?.let { JSONObject(it).getString("message") } ?: response.message()
            } catch (e: Exception) {
                response.message()
            }
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        network.value = "Connection timed out"
    }
}
