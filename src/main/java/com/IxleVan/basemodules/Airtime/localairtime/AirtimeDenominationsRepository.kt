/*
 * Fetches airtime denominations for a bind id through WebService and posts the outcome to one of
 * three LiveData holders. A good list, a server error message and a connection failure each go to
 * their own holder. Every fetch starts with clearDown, which swaps all three holders for new
 * instances. Observers must therefore read the getters after calling getDenominations, because
 * holders read earlier never receive the new result.
 */
package com.IxleVan.basemodules.Airtime.localairtime

import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.Airtime.model.AirtimeDenominations
import com.IxleVan.basemodules.retrofit.WebService
import errors.ErrorLogger
import logging.AppLogger
import app.motion.StringFormatter
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AirtimeDenominationsRepository(var api: WebService) {

    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var denominationList = MutableLiveData<List<AirtimeDenominations>>()
    private val tag = AirtimeDenominationsRepository::class.java.simpleName.toString()

    fun getDenominations(bindId: Int) {
        // Putting the reset before the request means an old result can never show up on the
        // holders of a new fetch.
        clearDown()
        api.getLocalAirtimeDenominations(bindId)
            .enqueue(object : Callback<List<AirtimeDenominations>> {
                override fun onFailure(call: Call<List<AirtimeDenominations>>, t: Throwable) {
                    // Any transport failure posts the same fixed text, whatever the throwable was.
                    networkFailure.postValue("No internet connection")
                }

                override fun onResponse(
                    call: Call<List<AirtimeDenominations>>,
                    response: Response<List<AirtimeDenominations>>
                ) {
                    when (response.code()) {
                        // Only code 200 counts as success, so a 201 falls to the error path. A 200
                        // whose body is null posts null to the list.
                        200 -> denominationList.postValue(response.body())
                        else -> {
                            // On a non-200 reply the list holder gets no value.
                            constructErrorMessage(response = response)
                        }
                    }
                }
            })
    }

    private fun constructErrorMessage(response: Response<List<AirtimeDenominations>>) {
        try {
            // If the error body is null, nothing is posted, so observers get no signal at all.
            if (response.errorBody() != null) {
                // The body is expected to be a JSON object with a "message" key. A missing key or
                // invalid JSON throws JSONException and falls back to the HTTP reason phrase.
                val jObjError = JSONObject(response.errorBody()!!.string())
                AppLogger.d(tag, "Error " + jObjError.getString("message"))
                errorLiveData.postValue(jObjError.getString("message"))
            }
        } catch (e: JSONException) {
            StringFormatter.logException(e, tag)
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.logException(e, tag)
            errorLiveData.postValue(response.message())
        }
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun getAirtimeDenominations(): MutableLiveData<List<AirtimeDenominations>> {
        return denominationList
    }

    /**
     * Callers holding the old holders keep them, but those old holders are no longer posted to.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        denominationList = MutableLiveData()
    }
}
