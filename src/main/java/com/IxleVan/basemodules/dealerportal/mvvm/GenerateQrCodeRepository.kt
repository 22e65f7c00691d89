/*
 * Calls the dealer QR code endpoint asynchronously and publishes the outcome through three
 * LiveData holders: the parsed response on success, a server error message when the reply is not a
 * 200 with a body, and a fixed text on transport failure. Each generateQrCode call first swaps in
 * fresh holders via clearDown. Callers must therefore fetch the holders through the getters after
 * starting a request, because observers left on earlier instances get no further values.
 */
package com.IxleVan.basemodules.dealerportal.mvvm

import app.motion.StringFormatter
import errors.ErrorLogger
import androidx.lifecycle.MutableLiveData
import com.IxleVan.basemodules.dealerportal.models.GenerateQrCodeResponse
import com.IxleVan.basemodules.dealerportal.models.QrCodeRequestModel
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.vps.cocacola.model.GenericErrorMessages
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.gson.Gson

class GenerateQrCodeRepository(var api : KotlinApiService) {

        /**
         * Simple class name, passed along with each caught exception to the loggers.
         */
        private val tag = GenerateQrCodeRepository::class.java.simpleName

        private var errorLiveData = MutableLiveData<String>()

        private var networkFailure = MutableLiveData<String>()
        private var generatedQrCode = MutableLiveData<GenerateQrCodeResponse>()

        /**
         * Posts the errorMessage field of the JSON error body. Nothing is posted when the body,
         * the parsed object or that field is null. Any exception while reading or parsing posts
         * the HTTP status message instead.
         */
        private fun constructErrorMessage(response: Response<GenerateQrCodeResponse>) {
            try {
                if (response.errorBody() != null) {
                    // Parse the error body into the server's error message model
                    val errorMessages =
                        Gson().fromJson(
                            response.errorBody()!!.string(),
                            GenericErrorMessages::class.java
                        )

                    if (errorMessages != null) {
                        errorMessages.errorMessage?.let { errorMessage ->
                            errorLiveData.postValue(errorMessage)
                        }
                    }
                }

            } catch (e: JSONException) {
                StringFormatter.logException(e, tag)
                errorLiveData.postValue(response.message())
            } catch (e: Exception) {
                ErrorLogger.logException(e, tag)
                errorLiveData.postValue(response.message())
            }
        }

        /**
         * Replaces the holders rather than resetting their values, so a result from a previous
         * request is never replayed to an observer of the new ones.
         */
        fun clearDown() {
            errorLiveData = MutableLiveData()
            networkFailure = MutableLiveData()
            generatedQrCode = MutableLiveData()
        }

        fun errorLiveData(): MutableLiveData<String> {
            return errorLiveData
        }

        fun generateQrCode(request :QrCodeRequestModel) {
            clearDown()

            api.generateMyDealerQrCode(request).enqueue(object : Callback<GenerateQrCodeResponse> {
                override fun onFailure(call: Call<GenerateQrCodeResponse>, t: Throwable) {
                    networkFailure.postValue(
                        "Connection timeout, please try again"
                    )
                }

                override fun onResponse(
                    call: Call<GenerateQrCodeResponse>,
                    response: Response<GenerateQrCodeResponse>
                ) {
                    // Only a 200 with a body counts as success. A 201, or a 200 with an empty
                    // body, goes to constructErrorMessage.
                    if (response.code() == 200 && response.body() != null) {
                        generatedQrCode.postValue(response.body())
                    } else {
                        constructErrorMessage(response)
                    }

                }

            })
        }

        fun getGeneratedQrValue(): MutableLiveData<GenerateQrCodeResponse> {
            return generatedQrCode
        }

        fun networkFailure(): MutableLiveData<String> {
            return networkFailure
        }

    }
