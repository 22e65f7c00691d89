/*
 * Fetches the VIP country list through KotlinApiService and reports the outcome on one of three
 * LiveData channels: the parsed response, a server error message, or a fixed network-failure text.
 * fetchCountryList first replaces all three LiveData objects and then enqueues the Retrofit call.
 * The callback posts into whichever instances the fields hold when it fires. Callers must
 * therefore read the LiveData through the getters after starting a fetch, because observers left
 * on earlier instances receive nothing further.
 */
package com.IxleVan.basemodules.qvip.mvvm.countries

import app.motion.StringFormatter
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.qvip.model.VIPCountryResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetCountryRepository(var api: KotlinApiService) {

    private var errorLiveData = MutableLiveData<String>()

    private var networkFailure = MutableLiveData<String>()

    private var countryResponse = MutableLiveData<VIPCountryResponse>()

    val countryList: MutableLiveData<VIPCountryResponse>
        get() = countryResponse

    fun errorLiveData(): MutableLiveData<String> = errorLiveData

    fun networkFailure(): MutableLiveData<String> = networkFailure

    /**
     * Swaps in fresh, empty LiveData objects rather than clearing values, so a stale result is not
     * replayed to a new observer, but any observers of the old objects are detached.
     */
    fun clearDown() {

        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        countryResponse = MutableLiveData()
    }

    fun fetchCountryList() {

        clearDown()

        val call = api.getVIPCountryList()
        call.enqueue(object : Callback<VIPCountryResponse> {
            override fun onResponse(
                call: Call<VIPCountryResponse>,
                response: Response<VIPCountryResponse>
            ) {

                // Only status 200 with a non-null body counts as success, so a 201, or a 204 with
                // no body, goes to the error path.
                if (response.code() == 200 && response.body() != null) {

                    countryResponse.postValue(response.body())

                } else {
                    constructErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<VIPCountryResponse>, t: Throwable) {

                networkFailure.postValue("Connection timeout, please try again")
            }
        })
    }

    // Posts the first error text found in the JSON error body, or a generic message.
    private fun constructErrorMessage(response: Response<VIPCountryResponse>) {

        try {

            // The error body can be read only once and must be a JSON object. For a 2xx response
            // that reaches here, errorBody() is null, so the !! throws and the generic catch posts
            // response.message().
            val jObjError = JSONObject(response.errorBody()!!.string())

            // Keys are checked in order and the first match wins:
            // {"errorMessage":"a","message":"b"} posts "b", and {} posts "Something went wrong".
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

            // A body that is not JSON, such as an HTML page, lands here, and the HTTP reason
            // phrase is posted instead.
            StringFormatter.log(exception, tag)

            errorLiveData.postValue(response.message())
        } catch (exception: Exception) {

            ErrorLogger.log(exception, tag)

            errorLiveData.postValue(response.message())
        }
    }

    companion object {
        private const val tag = "GetCountryRepository"
    }
}
