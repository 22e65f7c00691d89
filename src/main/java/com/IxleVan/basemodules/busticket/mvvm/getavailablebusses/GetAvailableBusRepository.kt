/*
 * Fetches the buses available for a GetAvailableBussesRequest through an asynchronous Retrofit
 * call. It reports the result on one of three LiveData holders: the parsed response, a server
 * error message or a network failure message. Each fetch first replaces all three holders with new
 * instances. Observers must therefore take the holders from the getters after calling
 * fetchAvailableBusses, or they stay attached to the discarded ones.
 */
package com.IxleVan.basemodules.busticket.mvvm.getavailablebusses

import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.busticket.model.GetAvailableBussesRequest
import com.IxleVan.basemodules.busticket.model.GetAvailableBussesResponse
import com.IxleVan.basemodules.electricity.model.QmapiGenericErrors
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.gson.Gson

class GetAvailableBusRepository(var api: KotlinApiService) {

    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var availableBusResponse = MutableLiveData<GetAvailableBussesResponse>()

    private val tag = "GetAvailableBusRepository"

    /**
     * Runs for any reply that is not a 200 with a body. It posts nothing when errorBody is null,
     * and Retrofit leaves it null for 2xx codes, so a 201, or a 200 with an empty body, produces
     * no update at all. A null parse result or an empty message list gives the fixed fallback
     * text; otherwise only the first message is shown.
     */
    private fun constructErrorMessage(response: Response<GetAvailableBussesResponse>) {
        try {
            if (response.errorBody() != null) {
                val errors = Gson().fromJson(
                    response.errorBody()!!.string(),
                    QmapiGenericErrors::class.java
                ) as QmapiGenericErrors?
                errorLiveData.value = if (errors?.errorMessages.isNullOrEmpty()) {
                    "Fail to get available busses."
                } else {
                    errors?.errorMessages?.get(0)
                }
            }
        } catch (e: JSONException) {
            // If reading or parsing the error body fails, the HTTP status message is reported
            // instead.
            ErrorLogger.log(e, tag)
            errorLiveData.value = response.message()
        } catch (e: Exception) {
            ErrorLogger.logException(e, tag)
            errorLiveData.value = response.message()
        }
    }

    /**
     * Swaps in new holders rather than clearing their values, so an earlier result never reaches a
     * new observer, while anything still observing the old holders gets no further updates.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        availableBusResponse = MutableLiveData()
    }

    fun errorLiveData() = errorLiveData

    fun fetchAvailableBusses(request: GetAvailableBussesRequest) {
        clearDown()

        api.getAvailableBusses(request).enqueue(object : Callback<GetAvailableBussesResponse> {
            override fun onResponse(
                call: Call<GetAvailableBussesResponse>,
                response: Response<GetAvailableBussesResponse>
            ) {
                if (response.code() == 200 && response.body() != null) {
                    availableBusResponse.value = response.body()
                } else {
                    constructErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<GetAvailableBussesResponse>, t: Throwable) {
                // Every Throwable, not only a timeout, produces this same text; the cause in t is
                // not used.
                networkFailure.value = "Connection timeout, please try again"
            }
        })
    }

    val availableBusses: MutableLiveData<GetAvailableBussesResponse> get() = availableBusResponse

    fun networkFailure() = networkFailure
}
