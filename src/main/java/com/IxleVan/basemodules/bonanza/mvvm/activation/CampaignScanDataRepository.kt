/*
 * Fetches a campaign's activation scan data over Retrofit and reports the outcome through three
 * LiveData channels. Scan data arrives on a 200 with a body, a parsed server message on any other
 * response, and a fixed text on transport failure. Each fetch first calls clearDown, which swaps
 * in fresh LiveData objects, so observers must read the accessors after starting a fetch.
 * Callbacks read the fields when they fire, so a late response posts into whichever instances are
 * current at that moment.
 */
package com.IxleVan.basemodules.bonanza.mvvm.activation

import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.happyHour.model.HappyHourScanData
import com.IxleVan.basemodules.retrofit.KotlinApiService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CampaignScanDataRepository(var api: KotlinApiService) {
    var scanData: MutableLiveData<List<HappyHourScanData>> = MutableLiveData()
        private set
    private var errorLiveData: MutableLiveData<String> = MutableLiveData()
    private val tag = "CampaignScanDataRepository"
    fun fetchScanData(campaign: String) {
        clearDown()
        api.getCampaignActivationDetails(campaign)
            .enqueue(
                object : Callback<List<HappyHourScanData>> {
                    override fun onFailure(call: Call<List<HappyHourScanData>>, t: Throwable) {
                        networkFailure.postValue("Connection timeout, please try again")
                    }

                    override fun onResponse(
                        call: Call<List<HappyHourScanData>>,
                        response: Response<List<HappyHourScanData>>
                    ) {
                        // Other statuses, and a 200 with no body, go to the error path; Retrofit
                        // gives no error body for successful codes, so a 204 ends in the catch and
                        // posts the status message.
                        if (response.code() == 200 && response.body() != null) {
                            scanData.postValue(response.body())
                        } else constructErrorMessage(response)
                    }
                })
    }

    private fun constructErrorMessage(response: Response<List<HappyHourScanData>>) {
        try {
            // A null error body throws from !!, and a body that is not a JSON object throws
            // JSONException; both fall back to the HTTP status message.
            val jsonObject = JSONObject(response.errorBody()!!.string())
            // The first matching key wins: {"message":"A","errorMessage":"B"} posts A.
            if (jsonObject.has("message")) {
                errorLiveData.postValue(jsonObject.getString("message"))
            } else if (jsonObject.has("errorMessages")) {
                errorLiveData.postValue(jsonObject.getString("errorMessages"))
            } else if (jsonObject.has("errorMessage")) {
                errorLiveData.postValue(jsonObject.getString("errorMessage"))
            } else {
                errorLiveData.postValue("Something went wrong")
            }
        } catch (e: JSONException) {
            ErrorLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        }
    }

    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        scanData = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    private var networkFailure: MutableLiveData<String> = MutableLiveData()


    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }
}
