/*
 * Sends dealer stock accept and decline requests asynchronously and reports each result through
 * LiveData: one success holder per action, plus an error holder and a network failure holder
 * shared by both. Both actions call clearDown first, which replaces all four holders. Only holders
 * fetched after a request starts receive its result, and starting one action discards the holders
 * of the other.
 */
package com.IxleVan.basemodules.dealerportal.mvvm.acceptstock

import app.motion.StringFormatter
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.dealerportal.models.AcceptStockRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AcceptStockRepository(var api: KotlinApiService) {

    private val tag = AcceptStockRepository::class.java.simpleName

    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var acceptStockResponse = MutableLiveData<IxleVanDefaultResponse>()
    private var declineStockResponse = MutableLiveData<IxleVanDefaultResponse>()

    /**
     * Reads the error body as a JSON object and posts errorMessages if present, else message, else
     * a fixed text. For {"message":"Out of stock"} it posts Out of stock, and when both keys exist
     * errorMessages wins.
     */
    private fun constructErrorMessage(response: Response<IxleVanDefaultResponse>) {
        try {
            // Retrofit leaves errorBody null for successful codes, so a 204 throws here and falls
            // to the generic catch, which posts the HTTP status message.
            val errorBody = response.errorBody()!!.string()
            val json = JSONObject(errorBody)

            when {
                json.has("errorMessages") -> {
                    errorLiveData.postValue(json.getString("errorMessages"))
                }
                json.has("message") -> {
                    errorLiveData.postValue(json.getString("message"))
                }
                else -> {
                    errorLiveData.postValue("Failed to accept stock.")
                }
            }
        } catch (e: JSONException) {
            // A body that is not a JSON object, such as plain text or HTML, lands here and posts
            // the HTTP status message.
            StringFormatter.logException(e, tag)
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.logException(e, tag)
            errorLiveData.postValue(response.message())
        }
    }

    fun acceptStock(request: AcceptStockRequest) {
        clearDown()

        api.acceptDealerStock(request).enqueue(object : Callback<IxleVanDefaultResponse> {
            override fun onFailure(call: Call<IxleVanDefaultResponse>, t: Throwable) {
                networkFailure.postValue("Connection timeout, please try again")
            }

            override fun onResponse(
                call: Call<IxleVanDefaultResponse>,
                response: Response<IxleVanDefaultResponse>
            ) {
                // Only a 200 with a non-null body counts as success; any other code goes to the
                // error parser.
                if (response.code() == 200 && response.body() != null) {
                    acceptStockResponse.postValue(response.body())
                } else {
                    constructErrorMessage(response)
                }
            }
        })
    }

    fun declineStock(request: AcceptStockRequest) {
        clearDown()

        api.acceptDealerStock(request).enqueue(object : Callback<IxleVanDefaultResponse> {
            override fun onFailure(call: Call<IxleVanDefaultResponse>, t: Throwable) {
                networkFailure.postValue("Connection timeout, please try again")
            }

            override fun onResponse(
                call: Call<IxleVanDefaultResponse>,
                response: Response<IxleVanDefaultResponse>
            ) {
                if (response.code() == 200 && response.body() != null) {
                    declineStockResponse.postValue(response.body())
                } else {
                    constructErrorMessage(response)
                }
            }
        })
    }

    /**
     * Creates new instances instead of clearing values, so an earlier result is never redelivered
     * to observers of the fresh holders.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        acceptStockResponse = MutableLiveData()
        declineStockResponse = MutableLiveData()
    }

    fun errorLiveData() = errorLiveData
    fun networkFailure() = networkFailure
    fun getAcceptStockResponse() = acceptStockResponse
    fun getDeclineStockResponse() = declineStockResponse
}
