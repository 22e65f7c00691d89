/*
 * Sends an electricity purchase request through WebService asynchronously and reports the outcome
 * through three LiveData holders: the parsed response on success, a server error message on a
 * non-200 or empty reply, and a fixed text on transport failure. Each purchase first calls
 * clearDown, which swaps in fresh LiveData instances, so callers must fetch the holders again
 * after starting a purchase rather than keep the old ones. Results are posted with postValue, so
 * they reach observers on the main thread.
 */
package com.IxleVan.basemodules.electricity.mvvm

import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.electricity.model.ElectricityPurchaseRequest
import com.IxleVan.basemodules.electricity.model.ElectricityPurchaseResponse
import com.IxleVan.basemodules.electricity.model.QmapiGenericErrors
import com.IxleVan.basemodules.retrofit.WebService
import com.google.gson.Gson
import errors.ErrorLogger
import app.motion.StringFormatter
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ElectricityPurchaseRepository(var api: WebService) {

    var paymentDetails = MutableLiveData<ElectricityPurchaseResponse>()
        private set
    private var networkFailure = MutableLiveData<String>()
    private var errorLiveData = MutableLiveData<String>()
    private val tag = "ElectricityPurchaseRepository"

    fun purchaseElectricity(
            request: ElectricityPurchaseRequest
    ) {
        // Replaces all holders before the call; the callback reads the properties when it fires,
        // so a reply posts to whatever instances are current at that moment.
        clearDown()
        api.purchaseElectricity(request).enqueue(object : Callback<ElectricityPurchaseResponse> {
            override fun onResponse(
                    call: Call<ElectricityPurchaseResponse>,
                    response: Response<ElectricityPurchaseResponse>
            ) {
                // A 200 with a null body is treated as an error, not a success.
                if (response.code() == 200 && response.body() != null) {
                    paymentDetails.postValue(response.body())
                } else {
                    constructErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<ElectricityPurchaseResponse>, t: Throwable) {
                networkFailure.postValue("No internet connection")
            }
        })
    }

    private fun constructErrorMessage(response: Response<ElectricityPurchaseResponse>) {
        try {
            when {
                // With no error body the when matches no branch and nothing is posted.
                response.errorBody() != null -> {
                    val gson = Gson()
                    val error: QmapiGenericErrors? = gson.fromJson(
                            response.errorBody()!!.string(),
                            QmapiGenericErrors::class.java
                    )
                    // Only the first server message is shown; e.g. a list of "Invalid meter" and
                    // "Retry" posts "Invalid meter".
                    if (error?.errorMessages?.isNullOrEmpty() == false) {
                        errorLiveData.postValue(error?.errorMessages?.get(0))
                    } else {
                        errorLiveData.postValue("Cannot process your payment")
                    }
                }
            }
        } catch (je: JSONException) {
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
        paymentDetails = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }
}
