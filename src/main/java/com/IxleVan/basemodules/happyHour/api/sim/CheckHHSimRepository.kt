/*
 * Sends a SIM serial to the validateHHSimSerial endpoint and reports the result through three
 * LiveData channels: the parsed ValidateHHSimResponse on success, a message taken from the error
 * body on an HTTP error, and a fixed text when the call fails outright. checkSimEligibility starts
 * by replacing all three LiveData objects, so observers must be attached through the getters after
 * that call to see its answer.
 */
package com.IxleVan.basemodules.happyHour.api.sim

import androidx.lifecycle.MutableLiveData
import app.motion.StringFormatter
import errors.ErrorLogger
import com.IxleVan.basemodules.happyHour.model.ValidateHHSimResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckHHSimRepository(var api: KotlinApiService) {
    /**
     * Held as vars so clearDown can swap in new objects; anything still observing a replaced
     * instance is left without updates.
     */
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var checkSimResponse = MutableLiveData<ValidateHHSimResponse>()
    private val tag = "CheckHHSimRepository"

    /**
     * Looks for message, then errorMessages, then errorMessage in the error body and keeps the
     * first match, so {"errorMessages":"x","message":"y"} gives "y"; a body that is valid JSON
     * with none of these keys gives "Something went wrong".
     */
    private fun constructErrorMessage(response: Response<ValidateHHSimResponse>) {
        try {
            val jObjError = JSONObject(response.errorBody()!!.string())
            when {
                jObjError.has("message") -> {
                    errorLiveData.value = jObjError.getString("message")
                }
                jObjError.has("errorMessages") -> {
                    errorLiveData.value = jObjError.getString("errorMessages")
                }
                jObjError.has("errorMessage") -> {
                    errorLiveData.value = jObjError.getString("errorMessage")
                }
                else -> {
                    errorLiveData.value = "Something went wrong"
                }
            }
        } catch (e: JSONException) {
            StringFormatter.logException(e, tag)
            errorLiveData.value = response.message()
        } catch (e: java.lang.Exception) {
            ErrorLogger.logException(e, tag)
            errorLiveData.value = response.message()
        }
    }

    fun checkSimEligibility(simSerial: String) {
        // Clearing before the request means a second check started before the first returns makes
        // both callbacks write into the newest LiveData objects.
        clearDown()
        api.validateHHSimSerial(simSerial)
            .enqueue(object : Callback<ValidateHHSimResponse> {
                override fun onFailure(call: Call<ValidateHHSimResponse>, t: Throwable) {
                    // The same text is posted for any failure Retrofit reports, whatever the
                    // Throwable.
                    networkFailure.value = "Connection timeout, please try again"
                }

                override fun onResponse(
                    call: Call<ValidateHHSimResponse>,
                    response: Response<ValidateHHSimResponse>
                ) {
                    // Success requires status 200 exactly and a non-null body; any other code,
                    // including other 2xx codes that carry no error body, takes the error path.
                    if (response.code() == 200 && response.body() != null) {
                        checkSimResponse.value = response.body()
                    } else {
                        constructErrorMessage(response)
                    }
                }
            })
    }

    fun clearDown() {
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
