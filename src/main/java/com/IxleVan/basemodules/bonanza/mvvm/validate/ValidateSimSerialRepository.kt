/*
 * Sends a SIM serial and campaign to the validation endpoint asynchronously and reports the
 * outcome through one of three LiveData holders: the parsed body, an error message taken from the
 * error response, or a fixed connection-failure text. Each check first calls clearDown, which
 * swaps in new holders, so observers must fetch them again through the getters after starting a
 * check. Values are set with LiveData.value, which must run on the main thread, where Retrofit
 * delivers enqueue callbacks on Android by default.
 */
package com.IxleVan.basemodules.bonanza.mvvm.validate

import errors.ErrorLogger
import app.callbacks.ExceptionLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.happyHour.model.ValidateHHSimResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ValidateSimSerialRepository(var api: KotlinApiService) {
    private val TAG = "ValidateSimSerialRepository"

    private var errorLiveData : MutableLiveData<String> = MutableLiveData()
    private var networkFailure : MutableLiveData<String> = MutableLiveData()
    private var checkSimResponse : MutableLiveData<ValidateHHSimResponse> = MutableLiveData()

    /**
     * Chooses the first key present in the JSON error body, in this order: "message",
     * "errorMessages", "errorMessage", else a generic text; for example {"errorMessage":"Invalid
     * serial"} yields "Invalid serial". If the body is not JSON, or is null so that !! throws, the
     * HTTP status message is used.
     */
    private fun constructErrorMessage(response: Response<ValidateHHSimResponse>) {
        try {
            val jObjError = JSONObject(response.errorBody()!!.string())
            if (jObjError.has("message")) {
                errorLiveData.value = jObjError.getString("message")
            } else if (jObjError.has("errorMessages")) {
                errorLiveData.value = jObjError.getString("errorMessages")
            } else if (jObjError.has("errorMessage")) {
                errorLiveData.value = jObjError.getString("errorMessage")
            } else {
                errorLiveData.value = "Something went wrong"
            }
        } catch (e: JSONException) {
            ErrorLogger.log(e, TAG)
            errorLiveData.value = response.message()
        } catch (e: Exception) {
            ExceptionLogger.log(e, TAG)
            errorLiveData.value = response.message()
        }
    }

    fun checkCampaignSimEligibility(simSerial : String, campaign: String){
        clearDown()
        api.validateCampaignSimSerial(simSerial, campaign).enqueue(object: Callback<ValidateHHSimResponse> {
            override fun onFailure(call: Call<ValidateHHSimResponse>, t: Throwable) {
                networkFailure.value = "Connection timeout, please try again"
            }

            override fun onResponse(
                call: Call<ValidateHHSimResponse>,
                response: Response<ValidateHHSimResponse>
            ) {
                // Only a 200 with a non-null body counts as success; a 200 with an empty body, or
                // any other code such as 201, goes through the error path.
                if (response.code() == 200 && response.body() != null){
                    checkSimResponse.value = response.body()
                } else constructErrorMessage(response)
            }
        })
    }

    /**
     * Replaces the holders rather than clearing them, so observers still attached to the old
     * instances get no further values.
     */
    fun clearDown(){
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        checkSimResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun getSimResponse(): MutableLiveData<ValidateHHSimResponse> {
        return checkSimResponse
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }
}
