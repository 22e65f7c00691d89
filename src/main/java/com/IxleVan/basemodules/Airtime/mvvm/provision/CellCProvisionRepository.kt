/*
 * Sends a CellC bundle provision request through the API service and reports the result on one of
 * three LiveData streams: the parsed response on success, a text message on an HTTP error, or
 * fixed text on a transport failure. makeProvision first swaps in fresh LiveData instances through
 * clearDown and then enqueues the call. Retrofit's callback posts to whichever instances are
 * current when it fires. Callers therefore have to read the getters after starting a request in
 * order to observe its result.
 */
package com.IxleVan.basemodules.Airtime.mvvm.provision

import androidx.lifecycle.MutableLiveData

import app.motion.StringFormatter

import com.IxleVan.basemodules.Airtime.model.CellCProvisionRequest
import com.IxleVan.basemodules.Airtime.model.CellCProvisionResponse
import com.IxleVan.basemodules.electricity.model.QmapiGenericErrors
import com.IxleVan.basemodules.retrofit.KotlinApiService

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import com.google.gson.Gson
class CellCProvisionRepository(var api: KotlinApiService) {

    private val tag = "CellCProvisionRepository"

    private var cellCProvision = MutableLiveData<CellCProvisionResponse>()
    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()

    /**
     * Turns a failed response into one message on errorLiveData. It posts the first entry of
     * errorMessages when the JSON body has that key, and otherwise the HTTP status message. A null
     * error body fails the !! and lands in the Exception branch, as does an empty errorMessages
     * list at get(0). A body that is not JSON is logged, and the parser's message is posted.
     */
    private fun constructErrorMessage(response: Response<CellCProvisionResponse>) {
        try {

            val errorString: String? = response.errorBody()!!.string()
            val jsonObjectError = JSONObject(errorString!!)

            if (jsonObjectError.has("errorMessages")) {

                val gson = Gson()
                val requestErrorModel: QmapiGenericErrors =
                    gson.fromJson(jsonObjectError.toString(), QmapiGenericErrors::class.java)

                errorLiveData.postValue(requestErrorModel.errorMessages.get(0))

            } else {
                errorLiveData.postValue(response.message())
            }

        } catch (e: JSONException) {
            StringFormatter.log(e, tag)
            errorLiveData.postValue(e.message)
        } catch (e: Exception) {
            errorLiveData.postValue(e.message)
        }
    }

    /**
     * Replaces the three LiveData objects instead of resetting their values, so observers on the
     * old instances receive nothing further.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData<String>()
        networkFailure = MutableLiveData<String>()
        cellCProvision = MutableLiveData<CellCProvisionResponse>()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun getProvisionResponse(): MutableLiveData<CellCProvisionResponse> {
        return cellCProvision
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    fun makeProvision(request: CellCProvisionRequest) {
        clearDown()
        api.cellCBundleProvision(request).enqueue(object :
            Callback<CellCProvisionResponse> {
            override fun onFailure(call: Call<CellCProvisionResponse>, t: Throwable) {
                networkFailure.postValue("Connection timeout, please try again")
            }

            override fun onResponse(
                call: Call<CellCProvisionResponse>,
                response: Response<CellCProvisionResponse>
            ) {

                // Only status 200 with a non-null body counts as success; for example, a 201 with
                // a body still goes to constructErrorMessage.
                if (response.code() == 200 && response.body() != null)
                {
                    cellCProvision.postValue(response.body())
                } else {
                   constructErrorMessage(response)
                }

            }

        })
    }

}
