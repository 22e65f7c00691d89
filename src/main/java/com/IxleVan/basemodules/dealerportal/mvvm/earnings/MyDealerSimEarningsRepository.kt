/*
 * Fetches earnings for one msisdn through Retrofit and reports the outcome on three LiveData
 * channels: the parsed model, a server error message, or fixed transport-failure text.
 * fetchSimEarnings calls clearDown first, which swaps in fresh LiveData objects, so observers must
 * attach to what the getters return after the fetch starts. An observer on an older instance gets
 * no further values.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.earnings

import app.motion.StringFormatter
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.dealerportal.models.MyDealerSimEarningModel
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyDealerSimEarningsRepository(
    var api: KotlinApiService,
) {
    private var errorLiveData = MutableLiveData<String>()
    private val tag = "MyDealerSimEarningsRepository"
    private var simEarningsResponse = MutableLiveData<MyDealerSimEarningModel>()
    private var networkFailure = MutableLiveData<String>()

    fun errorLiveData() = errorLiveData

    fun getSimEarningsResponse() = simEarningsResponse

    fun networkFailure() = networkFailure

    /**
     * Replaces each LiveData rather than resetting it, so earlier values do not reach observers of
     * the new objects.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        simEarningsResponse = MutableLiveData()
    }

    fun fetchSimEarnings(msisdn: String) {
        clearDown()
        api.getSimsEarningsByDealer(msisdn = msisdn).enqueue(object : Callback<MyDealerSimEarningModel> {
            override fun onResponse(
                call: Call<MyDealerSimEarningModel>,
                response: Response<MyDealerSimEarningModel>,
            ) {
                // Exactly 200 with a non-null body is the only success case; a 201 or 204 goes to
                // constructErrorMessage.
                if (response.code() == 200 && response.body() != null) {
                    simEarningsResponse.postValue(response.body())
                } else constructErrorMessage(response)
            }

            override fun onFailure(call: Call<MyDealerSimEarningModel>, t: Throwable) {
                // Any Throwable from the call, whatever its cause, posts this same fixed text.
                networkFailure.postValue("Connection timeout, please try again")
            }
        })
    }

    private fun constructErrorMessage(
        response: Response<MyDealerSimEarningModel>,
    ) {
        try {
            // When errorBody() is null, as on a 204, !! throws and the generic catch posts
            // response.message().
            val response_string = response.errorBody()!!.string()
            val response_object = JSONObject(response_string)
            when {
                // The plural key wins when both errorMessages and errorMessage are present; with
                // neither, the fallback text is posted.
                response_object.has("errorMessages") -> {
                    errorLiveData.postValue(response_object.getString("errorMessages"))
                }
                response_object.has("errorMessage") -> {
                    errorLiveData.postValue(response_object.getString("errorMessage"))
                }
                else -> {
                    errorLiveData.postValue("Cannot fetch earnings data.")
                }
            }
        } catch (e: JSONException) {
            StringFormatter.logE(e, tag)
            // An error body that is not valid JSON ends here and shows the HTTP reason phrase.
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.logError(e, tag)
            errorLiveData.postValue(response.message())
        }
    }
}
