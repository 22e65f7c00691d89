/*
 * Fetches the product list through the injected API service and publishes the outcome on one of
 * three LiveData streams: the parsed body on success, a server error text when the response is not
 * a usable 200, or a fixed timeout text when the call fails without a response. Each fetch first
 * swaps in fresh LiveData objects, so observers must read the getters after calling fetchProducts
 * to see its result.
 */
package com.IxleVan.basemodules.qconnect.mvvm.product

import app.motion.StringFormatter
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.qconnect.model.ProductResponseModel
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetProductRepository(var apiService: KotlinApiService) {
    private val tag = this::class.java.simpleName
    private var errorLiveData: MutableLiveData<String> = MutableLiveData()
    private var networkFailure: MutableLiveData<String> = MutableLiveData()

    private var productResponse: MutableLiveData<ProductResponseModel> = MutableLiveData()

    /**
     * Posts the value of the first key found among message, errorMessages and errorMessage, in
     * that order; for example {"errorMessage":"Out of stock"} posts Out of stock. A body that is
     * not JSON, or a missing error body (as with a 2xx other than 200, where Retrofit gives none),
     * sends control to the catch blocks, which post the HTTP status message instead.
     */
    private fun constructErrorMessage(response: Response<ProductResponseModel>) {
        try {
            var message: String
            val responseBody = response.errorBody()
            val responseString = responseBody!!.string()
            val errorJson = JSONObject(responseString)
            if (errorJson.has("message")) {
                message = errorJson.getString("message")
                errorLiveData.postValue(message)
            } else if (errorJson.has("errorMessages")) {
                message = errorJson.getString("errorMessages")
                errorLiveData.postValue(message)
            } else if (errorJson.has("errorMessage")) {
                message = errorJson.getString("errorMessage")
                errorLiveData.postValue(message)
            } else {
                message = "Something went wrong"
                errorLiveData.postValue(message)
            }
        } catch (e: JSONException) {
            StringFormatter.logError(e, tag)
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.logError(e, tag)
            errorLiveData.postValue(response.message())
        }
    }

    /**
     * Replaces rather than resets the streams, so anything still observing the old instances hears
     * nothing from later calls.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        productResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun fetchProducts() {
        clearDown()
        val call = apiService.getQConnectProducts()
        call.enqueue(object : Callback<ProductResponseModel> {
            override fun onFailure(call: Call<ProductResponseModel>, t: Throwable) {
                networkFailure.postValue("Connection timeout, please try again")
            }

            override fun onResponse(
                call: Call<ProductResponseModel>,
                response: Response<ProductResponseModel>
            ) {
                // Only status 200 with a body counts as success; a 200 with a null body or a 201
                // takes the error path.
                if (response.code() == 200 && response.body() != null) {
                    productResponse.postValue(response.body())
                } else {
                    constructErrorMessage(response)
                }
            }

        })
    }

    fun getProducts(): MutableLiveData<ProductResponseModel> {
        return productResponse
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

}
