/*
 * Exposes the repository's QR code request and its three result holders to the UI layer, and keeps
 * them across configuration changes as a ViewModel.
 */
package com.IxleVan.basemodules.dealerportal.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.dealerportal.models.GenerateQrCodeResponse
import com.IxleVan.basemodules.dealerportal.models.QrCodeRequestModel
import com.IxleVan.basemodules.retrofit.KotlinApiService

class GenerateQrCodeViewModel(var api : KotlinApiService) : ViewModel() {

        private val repository = GenerateQrCodeRepository(api)

        /**
         * The custom getters read the repository on each access, so they return the current
         * holders even after clearDown has replaced them.
         */
        val generatedQrCode: MutableLiveData<GenerateQrCodeResponse>
            get() = repository.getGeneratedQrValue()

        val errorLiveData: MutableLiveData<String>
            get() = repository.errorLiveData()

        val networkFailure: MutableLiveData<String>
            get() = repository.networkFailure()

        /**
         * Starting a request replaces the holders, so read them after this call.
         */
        fun generateQrCode(request: QrCodeRequestModel){
            repository.generateQrCode(request)
        }

        fun getRepository(): GenerateQrCodeRepository {
            return repository
        }

        fun clearDown() {
            repository.clearDown()
        }

    }
