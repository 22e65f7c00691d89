/*
 * Sends the voucher redemption call asynchronously and reports the outcome through three LiveData
 * channels: the parsed body on success, a server or fallback message on an HTTP error, and a fixed
 * text when the call itself fails. Each redeemVoucher call first replaces all three LiveData
 * objects via clearDown, so callers must fetch them through the getters after starting a request
 * rather than keep earlier references. Values go out with postValue because Retrofit callbacks may
 * run off the main thread.
 */
package com.IxleVan.basemodules.vps.cocacola.mvvm

import app.motion.StringFormatter
import app.callbacks.ExceptionLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.vps.cocacola.model.CokeRedeemResponse
import com.IxleVan.basemodules.vps.cocacola.model.GenericErrorMessages
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.gson.Gson

class CokeRedemptionRepository(var api : KotlinApiService) {
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var cokeRedemptionResponse = MutableLiveData<CokeRedeemResponse>()
    private val tag = "CokeRedemptionRepository"

    /**
     * Posts nothing when the error body is absent; a body that cannot be read or parsed ends in a
     * catch branch that posts the HTTP status message instead.
     */
    private fun constructErrorMessage(response: Response<CokeRedeemResponse>) {
        try {
            if (response.errorBody() != null){
                val error = Gson().fromJson(response.errorBody()!!.string(), GenericErrorMessages::class.java) as GenericErrorMessages?
                if (error?.errorMessage.isNullOrEmpty()){
                    errorLiveData.postValue("There was an error redeeming your voucher")
                }else{
                    errorLiveData.postValue(error?.errorMessage!!)
                }
            }
        }catch (e : JSONException){
            StringFormatter.logException(e, tag)
            errorLiveData.postValue(response.message())
        }
        catch (e:Exception){
            ExceptionLogger.logException(e, tag)
            errorLiveData.postValue(response.message())
        }
    }

    fun clearDown(){
        errorLiveData = MutableLiveData<String>()
        networkFailure = MutableLiveData<String>()
        cokeRedemptionResponse = MutableLiveData<CokeRedeemResponse>()
    }

    fun errorLiveData() : MutableLiveData<String>{
        return errorLiveData
    }

    fun networkFailure():MutableLiveData<String>  = networkFailure

    fun getRedeemResponse() : MutableLiveData<CokeRedeemResponse> = cokeRedemptionResponse

    fun redeemVoucher(){
        clearDown()
        api.redeemCocaColaVoucher(1).enqueue(object : Callback<CokeRedeemResponse> {
            override fun onResponse(
                call: Call<CokeRedeemResponse>,
                response: Response<CokeRedeemResponse>
            ) {
                // Only 200 with a body counts as success; every other code, including other 2xx
                // codes, goes to the error path.
                if (response.code() == 200 && response.body() != null){
                    cokeRedemptionResponse.postValue(response.body())
                }else{
                    constructErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<CokeRedeemResponse>, t: Throwable) {
                networkFailure.postValue("No internet connection")
            }

        })
    }



}
