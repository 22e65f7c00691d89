/*
 * Sends a seat-confirmation request through the API service asynchronously and reports the outcome
 * on three LiveData channels: the parsed body on success, a server or fallback message on error,
 * and a fixed text on transport failure. Each call first replaces all three LiveData objects, so
 * observers must fetch them from the getters after starting a request.
 */
package com.IxleVan.basemodules.busticket.mvvm.confirm

import androidx.lifecycle.MutableLiveData

import com.IxleVan.basemodules.busticket.model.ConfirmBusTicketRequest
import com.IxleVan.basemodules.busticket.model.ConfirmBusTicketResponse
import com.IxleVan.basemodules.electricity.model.QmapiGenericErrorsV3
import com.IxleVan.basemodules.retrofit.KotlinApiService

import app.callbacks.ExceptionLogger
import com.google.gson.Gson
import errors.ErrorLogger

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfirmBusSeatRepository(var api: KotlinApiService) {

    private val  tag = "ConfirmBusSeatRepository"

    var busTicketResponse = MutableLiveData<ConfirmBusTicketResponse>()
        private set

    private var errorLiveData = MutableLiveData<String>()

    private var networkFailure = MutableLiveData<String>()

    fun errorLiveData(): MutableLiveData<String> = errorLiveData

    fun networkFailure(): MutableLiveData<String> = networkFailure

    /**
     * Swaps in new LiveData objects instead of clearing their values, so observers of the old
     * instances get no further updates.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        busTicketResponse = MutableLiveData()
    }

    fun confirmBusSeat(request: ConfirmBusTicketRequest) {
        clearDown()
        api.confirmBusSeat(request).enqueue(object: Callback<ConfirmBusTicketResponse> {
            override fun onResponse(call: Call<ConfirmBusTicketResponse>, response: Response<ConfirmBusTicketResponse>) {
                // Only an exact 200 with a body counts as success; a 201, or a 200 with a null
                // body, goes to the error path.
                if(response.code() == 200 && response.body() != null) {
                    busTicketResponse.postValue(response.body())
                } else {
                    constructErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<ConfirmBusTicketResponse>, t: Throwable) {
                // Every transport failure, whatever its cause, posts this same message.
                networkFailure.postValue("Connection timeout, please try again")
            }

        })
    }

    private fun constructErrorMessage(response: Response<ConfirmBusTicketResponse>) {
        try {
            // With no error body nothing is posted, so observers receive no result at all.
            if (response.errorBody() != null) {
                val errorResponse = Gson().fromJson(response.errorBody()!!.string(), QmapiGenericErrorsV3::class.java)
                val error = errorResponse?.errorMessages
                // Uses the first server message; a null or empty list falls back to the HTTP
                // status message.
                if (error?.isNotEmpty() == true) {
                    errorLiveData.postValue(errorResponse?.errorMessages?.get(0))
                } else {
                    errorLiveData.postValue(response.message())
                }
            }
        } catch (e: JSONException) {
            ExceptionLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.log(e, tag)
            errorLiveData.postValue((response.message()))
        }
    }
}
