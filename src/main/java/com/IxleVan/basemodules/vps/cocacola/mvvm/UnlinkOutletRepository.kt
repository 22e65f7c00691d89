/*
 * Sends an unlink request for one outlet through the Retrofit service and reports the outcome
 * through three LiveData holders: the parsed body on success, a server error message on other
 * responses, and a fixed text on transport failure. Each call to unlinkOutlet first runs
 * clearDown, which swaps in fresh holders, so callers must read the getters again after starting a
 * request to observe its result.
 */
package com.IxleVan.basemodules.vps.cocacola.mvvm

import androidx.lifecycle.MutableLiveData
import errors.ErrorLogger
import com.IxleVan.basemodules.retrofit.WebService
import com.IxleVan.basemodules.vps.cocacola.model.CokeErrorResponse
import com.IxleVan.basemodules.vps.cocacola.model.LinkUnlinkOutletResponse
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.gson.Gson

class UnlinkOutletRepository (var api: WebService) {

    private val tag = "UnlinkOutletRepository"
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var unlinkOutletsResponse = MutableLiveData<LinkUnlinkOutletResponse>()


    /**
     * Reads the error body as CokeErrorResponse with Gson and publishes its nested message, which
     * may itself be null. An empty body makes Gson return null, so the !! throws and the HTTP
     * status message is published instead, as for any other parse failure. When there is no error
     * body at all, nothing is published.
     */
    private fun constructErrorMessage(response: Response<LinkUnlinkOutletResponse>) {
        try {
            val jObjError = response.errorBody()
            if (jObjError != null) {
                val jsonConverter = Gson()
                val errorResponse = jsonConverter.fromJson(
                    jObjError.string(),
                    CokeErrorResponse::class.java
                )!!

                errorLiveData.value = errorResponse.error?.message
                return
            }
        } catch (jex: JSONException) {
            ErrorLogger.logError(jex, tag)
            errorLiveData.value = response.message()
        } catch (ex: Exception) {
            ErrorLogger.logError(ex, tag)
            errorLiveData.value = response.message()
        }
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun getUnlinkOutletResponse(): MutableLiveData<LinkUnlinkOutletResponse> {
        return unlinkOutletsResponse
    }

    /**
     * Holders are replaced rather than reset, so observers still attached to the old instances
     * receive no further values.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        unlinkOutletsResponse = MutableLiveData()
    }

    fun unlinkOutlet(outletNumber: String) {
        clearDown()
        api.unlinkOutlet(1, outletNumber)
            .enqueue(object : Callback<LinkUnlinkOutletResponse> {
                override fun onFailure(call: Call<LinkUnlinkOutletResponse>, t: Throwable) {
                    networkFailure.value = "No internet connection"
                }

                override fun onResponse(
                    call: Call<LinkUnlinkOutletResponse>,
                    response: Response<LinkUnlinkOutletResponse>
                ) {
                    // A 200 with a null body is treated as an error and goes through
                    // constructErrorMessage, like any other status code.
                    if (response.code() == 200 && response.body() != null) {
                        unlinkOutletsResponse.value = response.body()
                    } else {
                        constructErrorMessage(response)
                    }
                }

            })
    }
}
