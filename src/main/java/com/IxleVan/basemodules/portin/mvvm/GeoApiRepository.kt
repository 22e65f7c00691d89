/*
 * Fetches geographic localisation data from KotlinApiService and reports the outcome through three
 * LiveData holders: the parsed list, server error text, and transport failure text.
 * fetchGeoLocation first calls clearDown to replace all three holders, then enqueues the request.
 * The callback then fills at most one holder. Because the holders are new objects after every
 * fetch, observers must read them through the getters after calling fetchGeoLocation.
 */
package com.IxleVan.basemodules.portin.mvvm

import androidx.lifecycle.MutableLiveData
import errors.ErrorLogger
import logging.AppLogger
import com.IxleVan.basemodules.portin.fragments.GeoApiResponseItem
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GeoApiRepository(
    var api: KotlinApiService
) {
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var geoApiResponse = MutableLiveData<List<GeoApiResponseItem>>()
    private val tag = "GeoApiRepository"

    /**
     * Parses the error body as JSON and posts its "errorMessage" field. If the body is not JSON or
     * lacks that key, getString throws JSONException and the HTTP status message is posted
     * instead. If errorBody is null, nothing is posted.
     */
    private fun constructErrorMessage(response: Response<List<GeoApiResponseItem>>) {
        when (response) {
            is Response -> {
                try {
                    if (response.errorBody() != null) {
                        val jsonObj =
                            JSONObject(response.errorBody()!!.string())
                        AppLogger.d(tag, "Error " + jsonObj.getString("errorMessage"))
                        errorLiveData.value = jsonObj.getString("errorMessage")
                    }
                } catch (e: JSONException) {
                    ErrorLogger.log(e, tag)
                    errorLiveData.value = response.message()
                } catch (e: Exception) {
                    ErrorLogger.log(e, tag)
                    errorLiveData.value = response.message()
                }
            }
        }
    }

    /**
     * Swaps in fresh empty holders instead of clearing values, so no result from an earlier call
     * is replayed. Observers still attached to the old objects stop receiving updates.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        geoApiResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun getGeoLocation(): MutableLiveData<List<GeoApiResponseItem>> {
        return geoApiResponse
    }

    fun fetchGeoLocation(province: String, city: String?, suburb: String?) {
        clearDown()
        // Optional parts are added only when non-null. For province "Gauteng" with city and suburb
        // both null, the query holds just country-code and province-name.
        val localisationParams = mutableMapOf<String, String>()
        localisationParams["country-code"] = "ZA"
        localisationParams["province-name"] = province
        if (city != null) {
            localisationParams["city-name"] = city
        }

        if (suburb != null) {
            localisationParams["suburb-name"] = suburb
        }

        api.geoLocalisation(localisationParams).enqueue(object :
            Callback<List<GeoApiResponseItem>> {
            override fun onResponse(
                call: Call<List<GeoApiResponseItem>>,
                response: Response<List<GeoApiResponseItem>>
            ) {
                when {
                    // Only an exact 200 with a parsed body counts as success. Any other code,
                    // including other 2xx codes, goes to constructErrorMessage.
                    response.code() == 200 && response.body() != null -> {
                        geoApiResponse.value = response.body()
                    }
                    else -> constructErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<List<GeoApiResponseItem>>, t: Throwable) {
                // Every transport failure, whatever the Throwable, posts this same fixed text.
                networkFailure.value = "Connection timed out"
            }
        })
    }
}
