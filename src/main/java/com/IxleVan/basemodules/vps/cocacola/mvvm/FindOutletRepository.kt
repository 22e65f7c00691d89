/*
 * Looks up an outlet by number asynchronously and reports the result through three LiveData
 * channels: the outlet details, an error message, or a fixed text when the call fails. A response
 * with code 200 can still be a rejection, recognized by a non-null status field. Each lookup first
 * replaces all LiveData objects through clearDown, so observers must fetch them after calling
 * findOutlet.
 */
package com.IxleVan.basemodules.vps.cocacola.mvvm

import app.motion.StringFormatter
import app.callbacks.ExceptionLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.retrofit.WebService
import com.IxleVan.basemodules.vps.cocacola.model.CokeErrorResponse
import com.IxleVan.basemodules.vps.cocacola.model.LinkedOutletsResponse
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.gson.Gson

class FindOutletRepository(var api : WebService) {
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var outletInformation = MutableLiveData<LinkedOutletsResponse>()
    private val tag = "FindOutletRepository"

    /**
     * Posts nothing when no error body exists; read or parse failures post the HTTP status message
     * instead.
     */
    private fun constructErrorMessage(response: Response<LinkedOutletsResponse>) {
        try {
            if (response.errorBody() != null){
                val error = Gson().fromJson(response.errorBody()!!.string(), CokeErrorResponse::class.java) as CokeErrorResponse
                // Posts null when the parsed response has no error object or message.
                errorLiveData.postValue(error.error?.message)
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
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        outletInformation = MutableLiveData()
    }

     fun errorLiveData() : MutableLiveData<String>{
         return errorLiveData
     }

     fun networkFailure() : MutableLiveData<String> = networkFailure

     fun findOutlet(outletNumber : String){
         clearDown()
         api.getOutletDetails(1,outletNumber).enqueue(object : Callback<LinkedOutletsResponse> {
             override fun onResponse(
                 call: Call<LinkedOutletsResponse>,
                 response: Response<LinkedOutletsResponse>
             ) {
                 if (response.code() == 200 && response.body() != null){
                     // Details are published only when status is null; any status value is shown
                     // as a failure to link.
                     if (response.body()?.status != null){
                         errorLiveData.postValue("Cannot link to this outlet")
                     }else{
                         outletInformation.postValue(response.body())
                     }
                 }else{
                     constructErrorMessage(response)
                 }
             }

             override fun onFailure(call: Call<LinkedOutletsResponse>, t: Throwable) {
                 networkFailure.postValue("No internet connection")
             }

         })
     }

    fun getOutletDetail(): MutableLiveData<LinkedOutletsResponse> = outletInformation

}
