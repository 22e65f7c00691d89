/*
 * Sends one Coca-Cola payment request and reports the outcome through three LiveData fields. The
 * body goes out on HTTP 200, a parsed error message on other responses, and a fixed text on
 * transport failure. payCocaCola replaces all three instances before enqueueing, so observers must
 * fetch them again through the getters afterwards.
 */
package com.IxleVan.basemodules.vps.cocacola.mvvm

import androidx.lifecycle.MutableLiveData

import errors.ErrorLogger


import com.IxleVan.basemodules.retrofit.WebService
import com.IxleVan.basemodules.vps.cocacola.model.CokePaymentResponse
import com.IxleVan.basemodules.vps.cocacola.model.GenericErrorMessages
import com.IxleVan.basemodules.vps.cocacola.model.PayCokeRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PayCocaColaRepository(var api:WebService) {
    private var errorLiveData: MutableLiveData<String> = MutableLiveData()
    private var networkFailure: MutableLiveData<String> = MutableLiveData()
    private var payCokeResponse: MutableLiveData<CokePaymentResponse> = MutableLiveData()

    fun errorLiveData(): MutableLiveData<String> = errorLiveData

    fun networkFailure(): MutableLiveData<String> = networkFailure

    fun getPayCokeResponse(): MutableLiveData<CokePaymentResponse> = payCokeResponse

    private val tag = "PayCocaColaRepository"

    /**
     * Parses the error body as GenericErrorMessages by streaming it through charStream. If no
     * message is found, the LiveData is left untouched, so observers receive nothing. Any
     * exception posts response.message().
     */
    private fun constructErrorMessage(response: Response<CokePaymentResponse>) {

        try {
            val errorBody = response.errorBody()
            if (errorBody != null) {

                val gson = Gson()
                // The TypeToken form of fromJson returns a typed GenericErrorMessages, so no cast
                // is needed.
                val type = TypeToken.get(GenericErrorMessages::class.java)
                val errorResponse = gson.fromJson(errorBody.charStream(), type)
                if(errorResponse != null){
                    val errorRes = errorResponse.errors
                    // Only the first entry of errors is used: with two entries, only the first
                    // one's errorMessage is posted. A null or empty list falls back to the
                    // top-level errorMessage.
                    if(!errorRes.isNullOrEmpty()){
                        val errors = errorRes[0]
                        if (errors != null) {
                            val message = errors.errorMessage
                            if(message != null){
                                errorLiveData.value = message
                            }
                        }
                    } else{
                        val message = errorResponse.errorMessage
                        if(message != null){
                            errorLiveData.value = message
                        }
                    }
                }

            }

        } catch (je: JSONException) {
            ErrorLogger.log(je, tag)
            errorLiveData.value = response.message()
        } catch (e: Exception) {
            ErrorLogger.log(e, tag)
            errorLiveData.value = response.message()
        }

    }

    /**
     * New instances drop all old observers and any result left from a previous payment.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        payCokeResponse = MutableLiveData()
    }

    fun payCocaCola(request: PayCokeRequest){
        clearDown()

        api.payCocaCola(1, request).enqueue(object : Callback<CokePaymentResponse>{
            override fun onResponse(
                call: Call<CokePaymentResponse>,
                response: Response<CokePaymentResponse>
            ) {
                // A 200 with a null body, or any status other than 200, takes the error path.
                if(response.code() == 200 && response.body() != null){
                    payCokeResponse.value = response.body()
                } else {
                    constructErrorMessage(response)
                }
            }

            // Every transport failure posts the same text, whatever the Throwable.
            override fun onFailure(call: Call<CokePaymentResponse>, t: Throwable) {
                networkFailure.value = "No internet connection"
            }

        })
    }
}
