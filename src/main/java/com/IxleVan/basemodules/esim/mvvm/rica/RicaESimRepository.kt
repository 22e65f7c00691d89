/*
 * Turns a RICA request into multipart parts, submits them through the API service and reports the
 * outcome on three LiveData channels: the parsed response, a server error message or a fixed
 * network-failure text. Text fields become text/plain parts, and the optional ID and address
 * photos become image parts, all gathered in one map keyed by part name. Each submission first
 * replaces all three LiveData objects, so observers must take the instances fetched after the
 * call. The callback reads the fields when it fires, so a late result lands on whichever instances
 * are current then.
 */
package com.IxleVan.basemodules.esim.mvvm.rica

import errors.ErrorLogger
import logging.AppLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.esim.model.RicaESimRequest
import com.IxleVan.basemodules.esim.model.RicaESimResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RicaESimRepository(var api: KotlinApiService) {
    private val tag = "RicaESimRepository"
    private var errorLiveData: MutableLiveData<String> = MutableLiveData()
    private var networkFailure: MutableLiveData<String> = MutableLiveData()
    /**
     * Success channel; the setter is private, so only clearDown swaps the instance and callers
     * re-read this property to follow it.
     */
    var ricaESimResponse: MutableLiveData<RicaESimResponse> = MutableLiveData()
        private set

    /**
     * New empty instances rather than cleared values, so an observer attached afterwards gets no
     * earlier result replayed.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        ricaESimResponse = MutableLiveData()
    }

    fun errorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun networkFailure(): MutableLiveData<String> {
        return networkFailure
    }

    /**
     * Every field except latitude, longitude and the two photos is required. A null one throws
     * NullPointerException in the force-unwraps below, on the calling thread, before any request
     * is sent. The LiveData objects have already been replaced by then.
     */
    fun submitRicaDocument(request: RicaESimRequest) {
        clearDown()

        // Each string field is encoded as a UTF-8 text/plain body, since the media type carries no
        // charset; a null field stays null here.
        val msisdn: RequestBody? = request.msisdn?.toRequestBody("text/plain".toMediaTypeOrNull())
        val firstname: RequestBody? = request.firstname?.toRequestBody("text/plain".toMediaTypeOrNull())
        val lastname: RequestBody? = request.lastname?.toRequestBody("text/plain".toMediaTypeOrNull())
        val idType: RequestBody? = request.idType?.toRequestBody("text/plain".toMediaTypeOrNull())
        val idNumber: RequestBody? = request.idNumber?.toRequestBody("text/plain".toMediaTypeOrNull())
        val streetNo: RequestBody? = request.streetNumber?.toRequestBody("text/plain".toMediaTypeOrNull())
        val streetName: RequestBody? = request.streetName?.toRequestBody("text/plain".toMediaTypeOrNull())
        val province: RequestBody? = request.province?.toRequestBody("text/plain".toMediaTypeOrNull())
        val city: RequestBody? = request.city?.toRequestBody("text/plain".toMediaTypeOrNull())
        val suburb: RequestBody? = request.suburb?.toRequestBody("text/plain".toMediaTypeOrNull())
        val postalCode: RequestBody? = request.postalCode?.toRequestBody("text/plain".toMediaTypeOrNull())
        val nationality: RequestBody? = request.nationality?.toRequestBody("text/plain".toMediaTypeOrNull())
        val accessToken: RequestBody? = request.accessToken?.toRequestBody("text/plain".toMediaTypeOrNull())
        val appVersion: RequestBody? = request.appVersion?.toRequestBody("text/plain".toMediaTypeOrNull())
        // Cost is sent as the text of its toString; a null cost stays null.
        val cost: RequestBody? = request.cost?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
        // Missing coordinates are sent as "0.0"
        val latitude: RequestBody? = if (request.latitude == null) "0.0".toRequestBody(
            "text/plain".toMediaTypeOrNull()
            ) else {
            // Present coordinates are sent as given, with no parsing or range check.
            request.latitude?.toRequestBody("text/plain".toMediaTypeOrNull())
        }
        val longitude: RequestBody? = if (request.longitude == null) "0.0".toRequestBody(
            "text/plain".toMediaTypeOrNull()
        ) else {
            request.longitude?.toRequestBody("text/plain".toMediaTypeOrNull())
        }

        // Keys become part names; the seventeen text entries below are always added, so a request
        // carries 17 text parts plus zero, one or two photos.
        val map = HashMap<String, RequestBody>()
        map["msisdn"] = msisdn!!
        map["firstname"] = firstname!!
        map["lastname"] = lastname!!
        map["idType"] = idType!!
        map["idNumber"] = idNumber!!
        map["nationality"] = nationality!!
        map["streetNumber"] = streetNo!!
        map["streetName"] = streetName!!
        map["province"] = province!!
        map["city"] = city!!
        map["suburb"] = suburb!!
        map["postalCode"] = postalCode!!
        map["accessToken"] = accessToken!!
        map["appVersion"] = appVersion!!
        map["latitude"] = latitude!!
        map["longitude"] = longitude!!
        map["cost"] = cost!!
        // A photo goes as a file part, whose file name Retrofit writes after the part name.
        request.idPhoto?.let { map["idPhoto\"; filename=\"${it.name}"] = it.asRequestBody("image/*".toMediaTypeOrNull()) }
        // A null addressPhoto leaves its part out, as a null idPhoto does.
        request.addressPhoto?.let { map["addressPhoto\"; filename=\"${it.name}"] = it.asRequestBody("image/*".toMediaTypeOrNull()) }

        // Enqueue runs asynchronously, so this method returns before any LiveData is posted.
        api.ricaESim(map).enqueue(object : Callback<RicaESimResponse> {
            // Every Throwable, timeout or not, posts the same fixed text.
            override fun onFailure(call: Call<RicaESimResponse>, t: Throwable) {
                networkFailure.postValue("Connection timeout, please try again")
            }

            override fun onResponse(call: Call<RicaESimResponse>, response: Response<RicaESimResponse>) {
                // Only status exactly 200 with a parsed body counts as success; any other code,
                // even 201, goes to the error path.
                if (response.code().equals(200) && response.body() != null) {
                    ricaESimResponse.postValue(response.body())
                } else {
                    constructErrorMessage(response)
                }
            }
        })
    }

    /**
     * Reads the error body once as JSON and posts message, else errorMessage; if neither key
     * exists nothing is posted. A missing error body, as for a 200 with null body, or non-JSON
     * text posts the HTTP status message instead.
     */
    private fun constructErrorMessage(response: Response<RicaESimResponse>) {
        try {
            val jsonObject = JSONObject(response.errorBody()!!.string())
            if (jsonObject.has("message")) {
                AppLogger.debug(tag, "Error " + jsonObject.getString("message"))
                errorLiveData.postValue(jsonObject.getString("message"))
            } else if (jsonObject.has("errorMessage")) {
                AppLogger.debug(tag, "Error " + jsonObject.getString("errorMessage"))
                errorLiveData.postValue(jsonObject.getString("errorMessage"))
            }
        } catch (e: JSONException) {
            ErrorLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        } catch (e: Exception) {
            ErrorLogger.log(e, tag)
            errorLiveData.postValue(response.message())
        }
    }

}
