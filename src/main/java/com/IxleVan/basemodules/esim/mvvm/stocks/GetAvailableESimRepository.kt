/*
 * Fetches the available eSIM stock through the API service and reports the outcome on one of three
 * LiveData holders: the body on success, a server or HTTP message on an error response, or a fixed
 * text on a transport failure. fetchAvailableStock first calls clearDown, which swaps in new
 * holders, so callers must take them from the getters after starting a fetch. Setting .value needs
 * the callbacks on the main thread, which Retrofit's enqueue gives on Android by default.
 */
package com.IxleVan.basemodules.esim.mvvm.stocks

import androidx.lifecycle.MutableLiveData
import errors.ErrorLogger
import logging.AppLogger
import com.IxleVan.basemodules.esim.model.AvailableESimResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetAvailableESimRepository constructor(var api: KotlinApiService) {
    private val tag="GetAvailableESimRepository"
    /**
     * These are var because clearDown replaces them; any observer of an earlier instance stops
     * receiving values.
     */
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var eSimStockResponse = MutableLiveData<AvailableESimResponse>()
    /**
     * Function to construct error message.
     * @param response The response object from the api to retrieve the error message.
     */
    private fun constructErrorMessage(response: Response<AvailableESimResponse>){
        try {
            // The error body is read once and parsed, e.g. {"errorMessage":"Out of stock"}
            // publishes "Out of stock"; a null body makes !! throw, and the Exception branch then
            // falls back to response.message().
            val jObjError= JSONObject(response.errorBody()!!.string())
            AppLogger.d(tag,"Error "+jObjError.getString("errorMessage"))
            // getString throws JSONException when the key is missing, which leads to the HTTP
            // status message instead.
            errorLiveData.value = jObjError.getString("errorMessage")
        }catch (e:JSONException){
            ErrorLogger.log(e,tag)
            errorLiveData.value = response.message()
        }catch (e:Exception){
            ErrorLogger.log(e,tag)
            errorLiveData.value = response.message()
        }

    }

    fun clearDown(){
        errorLiveData = MutableLiveData<String>()
        networkFailure = MutableLiveData<String>()
        eSimStockResponse = MutableLiveData<AvailableESimResponse>()
    }

    fun errorLiveData():MutableLiveData<String>{
        return errorLiveData
    }

    fun fetchAvailableStock(){
        clearDown()
        api.getAvailableESim().enqueue(object : Callback<AvailableESimResponse> {
            override fun onFailure(call: Call<AvailableESimResponse>, t: Throwable) {
                // Every transport failure gets this same text, whatever the Throwable was.
                networkFailure.value = "Connection timeout, please try again"
            }

            override fun onResponse(call: Call<AvailableESimResponse>, response: Response<AvailableESimResponse>){
                // Only a 200 with a non-null body counts as success, so a 204 or a 201 goes
                // through the error path.
                if(response.code()==200 && response.body()!=null){
                    eSimStockResponse.value = response.body()
                }else{
                    constructErrorMessage(response)
                }
            }
        })
    }

    fun getAvailableStockResponse():MutableLiveData<AvailableESimResponse>{
        return eSimStockResponse
    }

    fun networkFailure():MutableLiveData<String>{
        return networkFailure
    }


}
