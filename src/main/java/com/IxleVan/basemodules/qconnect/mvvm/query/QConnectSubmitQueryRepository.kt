/*
 * Sends a query as a multipart upload made of a query type id, a comment and an image file, and
 * reports the outcome through three LiveData holders. The parsed reply goes out on success. Error
 * text taken from the reply goes out on an HTTP error or an empty 200 body. A fixed message goes
 * out on a transport failure. Each submit swaps in fresh holders first, so observers must attach
 * to the getters after calling submitQuery.
 */
package com.IxleVan.basemodules.qconnect.mvvm.query

import app.callbacks.ExceptionLogger

import errors.ErrorLogger

import androidx.lifecycle.MutableLiveData

import com.IxleVan.basemodules.qconnect.model.SubmitQueryRequest
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QConnectSubmitQueryRepository(
    var apiService: KotlinApiService
) {
    private val tag = "QConnectSubmitQueryRepository"

    private var errorLiveData = MutableLiveData<String>()
    private var networkFailure = MutableLiveData<String>()
    private var submitResponse = MutableLiveData<IxleVanDefaultResponse>()

    /**
     * Creates new instances instead of resetting values, so anything still observing the previous
     * holders gets no later result.
     */
    fun clearDown() {
        errorLiveData = MutableLiveData()
        networkFailure = MutableLiveData()
        submitResponse = MutableLiveData()
    }
    fun errorLiveData(): MutableLiveData<String> = errorLiveData
    fun networkFailure(): MutableLiveData<String> = networkFailure
    fun getSubmitResponse(): MutableLiveData<IxleVanDefaultResponse> = submitResponse

    fun submitQuery(request: SubmitQueryRequest) {
        clearDown()

        // Both text fields become text/plain request bodies and are sent as plain form strings
        // alongside the file part.
        val type = request.queryTypeId.toRequestBody("text/plain".toMediaTypeOrNull())
        val comment = request.comment.toRequestBody("text/plain".toMediaTypeOrNull())
        val requestFile = request.file.asRequestBody("image/*".toMediaTypeOrNull())
        val file = MultipartBody.Part.createFormData("FormFile", request.file.name, requestFile)

        apiService.submitQConnectQuery(type, comment, file).enqueue(object : retrofit2.Callback<IxleVanDefaultResponse> {
            override fun onFailure(call: Call<IxleVanDefaultResponse>, t: Throwable) {
                networkFailure.value = "Connection timeout, please try again"
            }

            override fun onResponse(
                call: Call<IxleVanDefaultResponse>,
                response: Response<IxleVanDefaultResponse>
            ) {
                // Only a 200 with a non-null body reaches submitResponse; other codes and empty
                // bodies go to constructErrorMessage.
                when (response.code()) {
                    200 -> {
                        if (response.body() != null)
                            submitResponse.value = response.body()
                        else
                            constructErrorMessage(response)
                    }
                    else -> constructErrorMessage(response)
                }
            }
        })
    }

    /**
     * Picks the first of message, errorMessages and errorMessage present in the JSON error body;
     * for {"message":"Too large","errorMessage":"x"} the result is Too large.
     */
    private fun constructErrorMessage(response: Response<IxleVanDefaultResponse>) {
        try {
            // A null error body (an empty 200) makes the assertion throw, which the catch below
            // handles; both catches log the exception and fall back to the HTTP reason phrase.
            val result = JSONObject(response.errorBody()!!.string())

            when {
                result.has("message") -> {
                    errorLiveData.value = result.getString("message")
                }
                result.has("errorMessages") -> {
                    errorLiveData.value = result.getString("errorMessages")
                }
                result.has("errorMessage") -> {
                    errorLiveData.value = result.getString("errorMessage")
                }
                else -> {
                    errorLiveData.value = "Something went wrong"
                }
            }
        } catch (jsonE: JSONException) {
            ExceptionLogger.log(jsonE, tag)
            errorLiveData.value = response.message()
        } catch (e: Exception) {
            ErrorLogger.log(e, tag)
            errorLiveData.value = response.message()
        }
    }

}
