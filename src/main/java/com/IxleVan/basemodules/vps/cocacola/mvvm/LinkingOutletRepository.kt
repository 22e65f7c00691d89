/*
 * Sends one link-outlet request and reports its outcome through three LiveData fields. A parsed
 * body goes out on HTTP 200, a server error message on any other response, and a fixed text on
 * transport failure. Each linkOutletToMerchant call first swaps in new LiveData instances, so
 * observers must fetch them again through the getters after calling it. Enqueue callbacks set
 * .value directly, which relies on Retrofit delivering them on the Android main thread.
 */
package com.IxleVan.basemodules.vps.cocacola.mvvm

import androidx.lifecycle.MutableLiveData

import errors.ErrorLogger


import com.IxleVan.basemodules.retrofit.WebService
import com.IxleVan.basemodules.vps.cocacola.model.CokeErrorResponse
import com.IxleVan.basemodules.vps.cocacola.model.LinkUnlinkOutletResponse
import com.IxleVan.basemodules.vps.cocacola.model.LinkingOutletRequest
import com.google.gson.Gson

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LinkingOutletRepository(var api:WebService) {
    private var errorLiveData: MutableLiveData<String> = MutableLiveData()
    private var networkFailure: MutableLiveData<String> = MutableLiveData()
    private var linkingOutletsResponse: MutableLiveData<LinkUnlinkOutletResponse> = MutableLiveData()

    fun errorLiveData(): MutableLiveData<String> = errorLiveData

    fun networkFailure(): MutableLiveData<String> = networkFailure

    fun getLinkingOutletResponse(): MutableLiveData<LinkUnlinkOutletResponse> = linkingOutletsResponse

    private val tag = "LinkingOutletRepository"

    /**
     * Posts error.message parsed as CokeErrorResponse, which may be null. Any read or parse
     * exception posts the HTTP status message instead. With no error body, nothing is posted.
     */
    private fun constructErrorMessage(response: Response<LinkUnlinkOutletResponse>) {

        try {
            val errorBody = response.errorBody()
            if (errorBody != null) {
                val gson = Gson()
                val errorResponse = gson.fromJson(errorBody.string(), CokeErrorResponse::class.java)
                val message = errorResponse?.error?.message
                errorLiveData.value = message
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
     * Replacing the instances, rather than clearing their values, keeps an earlier result from
     * replaying to new observers.
     */
    fun clearDown(){
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        linkingOutletsResponse = MutableLiveData()
    }

    fun linkOutletToMerchant(request: LinkingOutletRequest){
        clearDown()
        api.linkingOutlet(1, request).enqueue(object : Callback<LinkUnlinkOutletResponse>{
            override fun onResponse(
                call: Call<LinkUnlinkOutletResponse>,
                response: Response<LinkUnlinkOutletResponse>
            ) {
                // Only an exact 200 with a body counts as success; a 201, or a 200 with a null
                // body, goes to the error path.
                if(response.code() == 200 && response.body() != null){
                    linkingOutletsResponse.value = response.body()
                } else {
                    constructErrorMessage(response)
                }
            }

            override fun onFailure(call: Call<LinkUnlinkOutletResponse>, t: Throwable) {
                networkFailure.value = "No internet connection"
            }

        })
    }
}
