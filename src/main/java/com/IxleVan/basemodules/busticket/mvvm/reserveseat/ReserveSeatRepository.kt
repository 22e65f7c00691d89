/*
 * Sends a seat reservation request through Retrofit and reports the outcome through three LiveData
 * holders: the parsed response on success, a server error text on a failed HTTP reply, or a fixed
 * text when the call itself fails. reserveSeat first swaps every holder for a fresh one through
 * clearDown and only then enqueues the call. A caller must therefore fetch the holders through the
 * getters after calling reserveSeat and observe those, since observers on earlier instances hear
 * nothing from the new request.
 */
package com.IxleVan.basemodules.busticket.mvvm.reserveseat

import app.motion.StringFormatter
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.busticket.model.ReserveBusSeatRequest
import com.IxleVan.basemodules.busticket.model.ReserveBusSeatResponse
import com.IxleVan.basemodules.electricity.model.QmapiGenericErrors
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.gson.Gson
import java.util.Objects

class ReserveSeatRepository(
    var api: KotlinApiService
) {
    private val tag = "ReserveSeatRepository"

    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var reserveSeatResponse = MutableLiveData<ReserveBusSeatResponse>()

    /**
     * Posts only when an error body exists. A reply such as 204 with no body counts as a success
     * to Retrofit, so it has no error body and nothing is posted anywhere. A body with
     * errorMessages ["Seat taken", ...] posts "Seat taken", and a null or empty list posts the
     * default text. Read or parse exceptions are logged, and the HTTP status message is posted
     * instead.
     */
    private fun constructErrorMessage(response: Response<ReserveBusSeatResponse>) {
        try {
            if (response.errorBody() != null) {
                val gson = Gson()
                val error = gson.fromJson(response.errorBody()!!.string(), QmapiGenericErrors::class.java) as QmapiGenericErrors?
                if (error == null || error.errorMessages.isNullOrEmpty()) {
                    errorLiveData.postValue("Cannot reserve seat")
                } else {
                    errorLiveData.postValue(error.errorMessages?.get(0))
                }
            }
        } catch (joe: JSONException) {
            StringFormatter.logException(joe, tag)
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.logException(e, tag)
            errorLiveData.postValue(response.message())
        }
    }

    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        reserveSeatResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun getRserveSeatResponse(): MutableLiveData<ReserveBusSeatResponse> {
        return reserveSeatResponse
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun reserveSeat(request: ReserveBusSeatRequest) {
        clearDown()
        api.reserveBusSeat(request).enqueue(object: Callback<ReserveBusSeatResponse>{
            override fun onFailure(call: Call<ReserveBusSeatResponse>, t: Throwable) {
                // Any Throwable posts this same text, not only a timeout.
                networkFailure.postValue("Connection timeout, please try again")
            }

            override fun onResponse(call: Call<ReserveBusSeatResponse>, response: Response<ReserveBusSeatResponse>) {
                // Only a 200 with a body counts as success, so a 201 or 204 goes to
                // constructErrorMessage.
                if (response.code() == 200 && response.body() != null) {
                    Objects.toString(response.body())
                    reserveSeatResponse.postValue(response.body())
                }
                else {
                    constructErrorMessage(response)
                }
            }
        })
    }
}
