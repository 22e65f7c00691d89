/*
 * Loads the arrival and departure locations with an asynchronous Retrofit call and reports the
 * result on one of three LiveData holders: the location list, a server error message or a network
 * failure message. Each fetch replaces all three holders first, so callers must read them through
 * the getters after calling fetchBusLocation.
 */
package com.IxleVan.basemodules.busticket.mvvm.getlocation

import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.busticket.model.BusLocationModal
import com.IxleVan.basemodules.electricity.model.QmapiGenericErrors
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.gson.Gson

class BusLocationRepository(var api: KotlinApiService) {

    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var busLocations = MutableLiveData<List<BusLocationModal>>()

    private val tag = "BusLocationRepository"

    /**
     * Only replies carrying an errorBody update errorLiveData. For example, a 200 with a null body
     * has no errorBody, so no holder changes. A missing or empty message list gives the fixed
     * text; otherwise only the first message is used, and any read or parse failure falls back to
     * the HTTP status message.
     */
    private fun constructErrorMessage(response: Response<List<BusLocationModal>>) {
        try {
            if (response.errorBody() != null) {
                val errors = Gson().fromJson(
                    response.errorBody()!!.string(),
                    QmapiGenericErrors::class.java
                ) as QmapiGenericErrors?
                errorLiveData.value = if (errors?.errorMessages.isNullOrEmpty()) {
                    "Cannot fetch locations. Please go back and try again."
                } else {
                    errors?.errorMessages?.get(0)
                }
            }
        } catch (e: JSONException) {
            ErrorLogger.log(e, tag)
            errorLiveData.value = response.message()
        } catch (e: Exception) {
            ErrorLogger.logException(e, tag)
            errorLiveData.value = response.message()
        }
    }

    /**
     * Uses new instances rather than resetting values, so observers of the previous holders are
     * left detached.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        busLocations = MutableLiveData()
    }

    fun errorLiveData() = errorLiveData

    fun fetchBusLocation() {
        clearDown()

        api.getArrivalDepartureLocations().enqueue(object : Callback<List<BusLocationModal>> {
            override fun onResponse(
                call: Call<List<BusLocationModal>>,
                response: Response<List<BusLocationModal>>
            ) {
                if (response.code() == 200 && response.body() != null) {
                    busLocations.value = response.body()
                } else {
                    constructErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<List<BusLocationModal>>, t: Throwable) {
                // Any failure cause gives this one message; t is ignored.
                networkFailure.value = "Connection timeout, please try again"
            }
        })
    }

    fun getAllLocations() = busLocations

    fun networkFailure() = networkFailure
}
