/*
 * Sends the chosen country to the server with updateVIPCountry and reports the outcome on three
 * LiveData channels: the default response on success, a server error message, or a fixed
 * network-failure text. updateCountry replaces all three LiveData objects before enqueuing the
 * call. The callback posts into whatever instances the fields hold when it fires, so observers
 * must be attached to the objects returned after the call starts.
 */
package com.IxleVan.basemodules.qvip.mvvm.countries

import app.motion.StringFormatter
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateCountryRepository(private var apiService: KotlinApiService) {

    /**
     * Readable from outside, but reassigned only here, by clearDown.
     */
    var updateCountryResponse = MutableLiveData<IxleVanDefaultResponse>()
        private set

    private var errorLiveData = MutableLiveData<String>()

    private var networkFailure = MutableLiveData<String>()

    fun errorLiveData(): MutableLiveData<String> = errorLiveData

    fun networkFailure(): MutableLiveData<String> = networkFailure

    /**
     * The new instances drop any earlier result so it is not delivered again, but they detach
     * observers of the old ones.
     */
    fun clearDown() {

        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        updateCountryResponse = MutableLiveData()
    }

    fun updateCountry(country: String) {

        clearDown()

        val call = apiService.updateVIPCountry(country)
        call.enqueue(object : Callback<IxleVanDefaultResponse> {
            override fun onResponse(
                call: Call<IxleVanDefaultResponse>,
                response: Response<IxleVanDefaultResponse>
            ) {

                // Status must be exactly 200 with a body, so any other 2xx code is treated as an
                // error.
                if (response.code() == 200 && response.body() != null) {

                    updateCountryResponse.postValue(response.body())

                } else {
                    constructErrorMessage(response)

                }
            }

            // Covers any Throwable that Retrofit reports, not only timeouts, and posts the same
            // text each time.
            override fun onFailure(call: Call<IxleVanDefaultResponse>, t: Throwable) {

                networkFailure.postValue("Connection timeout, please try again")
            }
        })
    }

    // Posts the first error text found in the JSON error body, or a generic message.
    private fun constructErrorMessage(response: Response<IxleVanDefaultResponse>) {

        try {

            // errorBody() can be consumed only once. When it is null, the !! throws a
            // NullPointerException, which the generic catch below handles.
            val jObjError = JSONObject(response.errorBody()!!.string())

            // The first matching key wins, in the order message, errorMessages, errorMessage, and
            // {} posts "Something went wrong".
            when {
                jObjError.has("message") -> errorLiveData.postValue(jObjError.getString("message"))
                jObjError.has("errorMessages") -> errorLiveData.postValue(
                    jObjError.getString(
                        "errorMessages"
                    )
                )
                jObjError.has("errorMessage") -> errorLiveData.postValue(
                    jObjError.getString(
                        "errorMessage"
                    )
                )
                else -> errorLiveData.postValue("Something went wrong")
            }

        } catch (exception: JSONException) {

            // An error body that is not JSON falls back to the HTTP reason phrase from
            // response.message().
            StringFormatter.log(exception, tag)

            errorLiveData.postValue(response.message())
        } catch (exception: Exception) {

            ErrorLogger.log(exception, tag)

            errorLiveData.postValue(response.message())
        }

    }

    companion object {

        private const val tag = "UpdateCountryRepository"
    }
}
