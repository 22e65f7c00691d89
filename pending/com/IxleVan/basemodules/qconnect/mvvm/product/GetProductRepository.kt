package com.IxleVan.basemodules.qconnect.mvvm.product

import app.motion.StringFormatter
import logging.LogUtil
import androidx.lifecycle.H_2
import com.IxleVan.basemodules.qconnect.model.ProductResponseModel
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetProductRepository(var apiService: KotlinApiService) {
    private val tag = this::class.java.simpleName
    private var errorLiveData: H_2<String> = H_2()
    private var networkFailure: H_2<String> = H_2()

    private var productResponse: H_2<ProductResponseModel> = H_2()

    /**
     * Keys are tried in the order message, errorMessages, errorMessage, then a fixed fallback
     * text.
     */
    private fun constructErrorMessage(response: Response<ProductResponseModel>) {
        try {
            var message: String
            val responseBody = response.errorBody()
            // A null error body throws here, and the generic catch below then reports
            // response.message() instead.
            val responseString = responseBody!!.string()
            val object1 = JSONObject(responseString)
            if (object1.has("message")) {
                message = object1.getString("message")
                errorLiveData.i(message)
            } else if (object1.has("errorMessages")) {
                message = object1.getString("errorMessages")
                errorLiveData.i(message)
            } else if (object1.has("errorMessage")) {
                message = object1.getString("errorMessage")
                errorLiveData.i(message)
            } else {
                message = "Something went wrong"
                errorLiveData.i(message)
            }
        } catch (e: JSONException) {
            StringFormatter.logError(e, tag)
            errorLiveData.i(response.message())
        } catch (e: Exception) {
            LogUtil.logError(e, tag)
            errorLiveData.i(response.message())
        }
    }

    /**
     * Replaces the holders with new ones, so holders fetched earlier get no further results.
     */
    fun clearDown() {
        errorLiveData = H_2()
        networkFailure = H_2()
        productResponse = H_2()
    }

    fun errorLiveData(): H_2<String> {
        return errorLiveData
    }

    fun fetchProducts() {
        // Runs before the request, so callers must get the holders again after this call.
        clearDown()
        val call = apiService.getQConnectProducts()
        call.enqueue(object : Callback<ProductResponseModel> {
            override fun onFailure(call: Call<ProductResponseModel>, t: Throwable) {
                networkFailure.i("Connection timeout, please try again")
            }

            override fun onResponse(
                call: Call<ProductResponseModel>,
                response: Response<ProductResponseModel>
            ) {
                // Other 2xx codes, or a 200 with no body, are treated as errors.
                if (response.code() == 200 && response.body() != null) {
                    // The field is read when the response arrives, so a clearDown in between sends
                    // this result to the newer holder.
                    productResponse.i(response.body())
                } else {
                    constructErrorMessage(response)
                }
            }

        })
    }

    fun getProducts(): H_2<ProductResponseModel> {
        return productResponse
    }

    fun networkFailure(): H_2<String> {
        return networkFailure
    }

}
