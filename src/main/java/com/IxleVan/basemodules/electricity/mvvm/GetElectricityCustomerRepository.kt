/*
 * Requests electricity customer details through WebService asynchronously and reports the result
 * through three LiveData holders: the response body on a 200 with a body, a server message
 * otherwise, and a fixed text on transport failure. Each fetch calls clearDown first, replacing
 * all holders, so callers must read the holders again after starting a fetch. The callbacks drop
 * their result when another fetch or clearDown has replaced customerDetails in the meantime, so
 * only the latest request publishes.
 */
package com.IxleVan.basemodules.electricity.mvvm

import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.electricity.model.ElectricityCustomerRequest
import com.IxleVan.basemodules.electricity.model.ElectricityCustomerResponse
import com.IxleVan.basemodules.electricity.model.QmapiGenericErrors
import com.IxleVan.basemodules.retrofit.WebService
import com.google.gson.Gson
import errors.ErrorLogger
import app.motion.StringFormatter
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetElectricityCustomerRepository(var api: WebService) {

    var customerDetails = MutableLiveData<ElectricityCustomerResponse>()
        private set
    private var networkFailure = MutableLiveData<String>()
    private var errorLiveData = MutableLiveData<String>()
    private val tag = "GetElectricityCustomerRepository"

    fun fetchCustomerDetails(
            request: ElectricityCustomerRequest
    ) {
        clearDown()
        // Captures the holder created for this request; comparing by identity later tells whether
        // this is still the latest request.
        val current = customerDetails
        api.getElectricityCustomerDetails(request)
                .enqueue(object : Callback<ElectricityCustomerResponse> {
                    override fun onResponse(
                            call: Call<ElectricityCustomerResponse>,
                            response: Response<ElectricityCustomerResponse>
                    ) {
                        // Example: fetch A, then fetch B before A replies; A's reply sees a
                        // different holder and is ignored.
                        if (current !== customerDetails) return
                        if (response.code() == 200 && response.body() != null) {
                            customerDetails.postValue(response.body())
                        } else {
                            constructErrorMessage(response)
                        }
                    }

                    override fun onFailure(call: Call<ElectricityCustomerResponse>, t: Throwable) {
                        if (current !== customerDetails) return
                        networkFailure.postValue("No internet connection")
                    }
                })
    }

    private fun constructErrorMessage(response: Response<ElectricityCustomerResponse>) {
        try {
            when {
                // A non-200 reply with no error body matches no branch and posts nothing.
                response.errorBody() != null -> {
                    val gson = Gson()
                    val error: QmapiGenericErrors? = gson.fromJson(
                            response.errorBody()!!.string(),
                            QmapiGenericErrors::class.java
                    )
                    // The first message from the server's list wins; an empty or missing list
                    // falls back to a fixed text.
                    if (error?.errorMessages?.isNullOrEmpty() == false) {
                        errorLiveData.postValue(error?.errorMessages?.get(0))
                    } else {
                        errorLiveData.postValue("An error occur when getting your information")
                    }
                }
            }
        } catch (je: JSONException) {
            // Reading or parsing failures are logged under the tag and the HTTP status message is
            // posted instead.
            StringFormatter.logException(je, tag)
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.logException(e, tag)
            errorLiveData.postValue(response.message())
        }
    }

    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        customerDetails = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }
}
