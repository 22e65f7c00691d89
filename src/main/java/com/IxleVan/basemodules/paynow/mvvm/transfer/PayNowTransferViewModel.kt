/*
 * Gives the UI a PayNowTransferViewModel that forwards transfers and clearDown to its repository
 * and exposes the repository's current LiveData channels.
 */
package com.IxleVan.basemodules.paynow.mvvm.transfer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.IxleVan.basemodules.paynow.model.PayNowTransferRequest
import com.IxleVan.basemodules.paynow.model.PayNowTransferResponse
import com.IxleVan.basemodules.retrofit.KotlinApiService

class PayNowTransferViewModel(var api: KotlinApiService) : ViewModel() {

	val repository = PayNowTransferRepository(api)

	/**
	 * This getter goes through to the repository on every read because transferToWallet replaces
	 * the LiveData; observe it only after starting the transfer.
	 */
	val transferResponse: MutableLiveData<PayNowTransferResponse>
		get() = repository.transferResponse

	val errorLiveData: MutableLiveData<String>
		get() = repository.errorLiveData()

	val networkFailure: MutableLiveData<String>
		get() = repository.networkFailure()

	fun clearDown() {
		repository.clearDown()
	}

	fun transferToWallet(request: PayNowTransferRequest) {
		repository.transferToWallet(request)
	}
}
