/*
 * Fetches one bus ticket's details through Retrofit and reports the outcome through three LiveData
 * holders: the details on a 200 with a body, a server error text otherwise, or a fixed text when
 * the call fails outright. fetchBusTicketDetails first replaces every holder through clearDown and
 * then enqueues the call. Callers must read the holders through the getters after starting the
 * fetch, because observers of earlier instances receive nothing.
 */
package com.IxleVan.basemodules.busticket.mvvm.transactions

import app.motion.StringFormatter
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.busticket.model.BusTicketDetailsRequest
import com.IxleVan.basemodules.busticket.model.BusTicketDetailsResponse
import com.IxleVan.basemodules.electricity.model.QmapiGenericErrors
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.gson.Gson
import java.util.Objects

class BusTransactionDetailRepository(
    var api: KotlinApiService
) {
    private val tag = "BusTransactionDetailRepository"

    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var transactionDetails = MutableLiveData<BusTicketDetailsResponse>()

    /**
     * Reads the error body once and posts the first entry of its errorMessages, or the default
     * text when that list is null or empty. With no error body, as on a 204 reply, nothing is
     * posted at all. Any read or parse exception is logged, and the HTTP status message is posted
     * instead.
     */
    private fun constructErrorMessage(response: Response<BusTicketDetailsResponse>) {
        try {
            if (response.errorBody() != null) {
                val gson = Gson()
                val error = gson.fromJson(response.errorBody()!!.string(), QmapiGenericErrors::class.java) as QmapiGenericErrors?
                if (error == null || error.errorMessages.isNullOrEmpty()) {
                    errorLiveData.postValue("Fail to get ticket details")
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
        transactionDetails = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun fetchBusTicketDetails(request: BusTicketDetailsRequest) {
        clearDown()
        api.getBusTicketInfo(request).enqueue(object : Callback<BusTicketDetailsResponse>{
            // Any Throwable posts this same text, not only a timeout.
            override fun onFailure(call: Call<BusTicketDetailsResponse>, t: Throwable) {
                networkFailure.postValue("Connection timeout, please try again")
            }

            override fun onResponse(call: Call<BusTicketDetailsResponse>, response: Response<BusTicketDetailsResponse>) {
                // A non-200 success such as 201 is routed to constructErrorMessage.
                if (response.code() == 200 && response.body() != null) {
                    Objects.toString(response.body())
                    transactionDetails.postValue(response.body())
                }
                else {
                    constructErrorMessage(response)
                }
            }
        })
    }

    fun getBusTicketDetails(): MutableLiveData<BusTicketDetailsResponse> {
        return transactionDetails
    }
}
