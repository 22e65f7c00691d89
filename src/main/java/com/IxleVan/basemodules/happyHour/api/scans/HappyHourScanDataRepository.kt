/*
 * Fetches the list of happy-hour scan records over Retrofit and publishes the outcome through
 * three LiveData channels: the list on success, a server-supplied message on an HTTP error, and a
 * fixed text on transport failure. Each fetch first swaps in fresh LiveData objects, so a caller
 * must call the getters after fetchHappyHourData to observe that request's result.
 */
package com.IxleVan.basemodules.happyHour.api.scans

import androidx.lifecycle.MutableLiveData
import app.motion.StringFormatter
import errors.ErrorLogger
import com.IxleVan.basemodules.happyHour.model.HappyHourScanData
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HappyHourScanDataRepository(var api: KotlinApiService) {
    /**
     * These are vars because clearDown replaces each object instead of resetting its value;
     * observers still attached to an old instance receive nothing further.
     */
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var scanData = MutableLiveData<List<HappyHourScanData>>()
    private val tag = "HappyHourScanDataRepository"

    /**
     * Takes the first key found in the error body, checked in the order message, errorMessages,
     * errorMessage; for example {"errorMessage":"a","message":"b"} yields "b". Unparsable JSON
     * falls back to the HTTP reason phrase from response.message().
     */
    private fun constructErrorMessage(response: Response<List<HappyHourScanData>>) {
        try {
            val jObjError = JSONObject(response.errorBody()!!.string())
            when {
                jObjError.has("message") -> {
                    errorLiveData.value = jObjError.getString("message")
                }
                jObjError.has("errorMessages") -> {
                    errorLiveData.value = jObjError.getString("errorMessages")
                }
                jObjError.has("errorMessage") -> {
                    errorLiveData.value = jObjError.getString("errorMessage")
                }
                else -> {
                    errorLiveData.value = "Something went wrong"
                }
            }
        } catch (e: JSONException) {
            StringFormatter.logException(e, tag)
            errorLiveData.value = response.message()
        } catch (e: Exception) {
            ErrorLogger.logException(e, tag)
            errorLiveData.value = response.message()
        }
    }

    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        scanData = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun fetchHappyHourData() {
        // The callback writes to whatever instances the fields hold when it runs, so a second
        // fetch before the first answers sends both results to the newest objects.
        clearDown()
        api.getHappyHourActivationDetails().enqueue(object : Callback<List<HappyHourScanData>> {
            override fun onFailure(call: Call<List<HappyHourScanData>>, t: Throwable) {
                // Every Throwable, not only timeouts, produces this same text, and t itself is not
                // logged.
                networkFailure.value = "Connection timeout, please try again"
            }

            override fun onResponse(
                call: Call<List<HappyHourScanData>>,
                response: Response<List<HappyHourScanData>>
            ) {
                // Only exactly 200 with a body counts as success; a 201 or 204 goes to
                // constructErrorMessage, where Retrofit supplies no error body for successful
                // codes, so the reason phrase ends up in errorLiveData.
                if (response.code() == 200 && response.body() != null) {
                    scanData.value = response.body()
                } else {
                    constructErrorMessage(response)
                }
            }

        })

    }

    fun getHappyHourData(): MutableLiveData<List<HappyHourScanData>> {
        return scanData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }
}
