/*
 * Fetches one dealer's profile through a Retrofit call and reports the result on one of three
 * LiveData channels: the parsed profile, a server error message, or fixed transport-failure text.
 * fetchDealerProfileInfo calls clearDown first, which swaps in fresh LiveData objects, so
 * observers must attach to what the getters return after the fetch starts. An observer on an
 * earlier instance receives nothing further.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.dealerprofile

import app.motion.StringFormatter
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.dealerportal.models.DealerProfileResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DealerProfileRepository(
    var api: KotlinApiService,
) {
    private var errorLiveData = MutableLiveData<String>()
    private val tag = "DealerProfileRepository"
    private var profileResponse = MutableLiveData<DealerProfileResponse>()
    /**
     * Kept apart from errorLiveData so a failure with no HTTP response can be told from a server
     * error.
     */
    private var networkFailure = MutableLiveData<String>()

    fun errorLiveData() = errorLiveData

    fun getProfileResponse() = profileResponse

    fun networkFailure() = networkFailure

    /**
     * Replaces each LiveData rather than resetting it, so values posted earlier are not replayed
     * to observers of the new objects.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        profileResponse = MutableLiveData()
    }

    fun fetchDealerProfileInfo(dealerCode: String) {
        clearDown()
        api.getDealerProfile(dealerCode = dealerCode).enqueue(object : Callback<DealerProfileResponse> {
            override fun onResponse(
                call: Call<DealerProfileResponse>,
                response: Response<DealerProfileResponse>,
            ) {
                // Only exactly 200 with a body counts as success, so a 204, for example, goes to
                // constructErrorMessage.
                if (response.code() == 200 && response.body() != null) {
                    profileResponse.postValue(response.body())
                } else constructErrorMessage(response)
            }

            override fun onFailure(call: Call<DealerProfileResponse>, t: Throwable) {
                networkFailure.postValue("Connection timeout, please try again")
            }
        })
    }

    private fun constructErrorMessage(
        response: Response<DealerProfileResponse>,
    ) {
        try {
            // On a response with no error body, such as a 204, errorBody() is null, so !! throws
            // and the generic catch posts response.message().
            val response_string = response.errorBody()!!.string()
            val response_object = JSONObject(response_string)
            if (response_object.has("message")) {
                errorLiveData.postValue(response_object.getString("message"))
            } else {
                errorLiveData.postValue("Cannot fetch dealer profile.")
            }
        } catch (e: JSONException) {
            StringFormatter.logE(e, tag)
            // An error body that is not JSON ends up here, and the HTTP reason phrase is shown
            // instead.
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.logError(e, tag)
            errorLiveData.postValue(response.message())
        }
    }
}
