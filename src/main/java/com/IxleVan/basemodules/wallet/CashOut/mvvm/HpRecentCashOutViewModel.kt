/*
 * Loads the recent cash-out list from KotlinApiService as a LiveData of Resource, first emitting
 * loading and then success with the list or an error with a message.
 */
package com.IxleVan.basemodules.wallet.CashOut.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.IxleVan.basemodules.Resource
import com.IxleVan.basemodules.retrofit.KotlinApiService
import com.IxleVan.basemodules.wallet.CashOut.model.HpRecentCashOutModel
import kotlinx.coroutines.Dispatchers

class HpRecentCashOutViewModel(private val api: KotlinApiService) : ViewModel() {

    fun fetchRecentCashOut(): LiveData<Resource<List<HpRecentCashOutModel>?>> {
        // The block runs on the IO dispatcher once the LiveData has an active observer, and each
        // call builds a new LiveData and so a new fetch.
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                emit(Resource.success(api.getHpCashOutRecentCashOut()))
            } catch (e: Exception) {
                // An exception with no message gets the fixed fallback text.
                emit(Resource.error(null, e.message ?: "Fail to fetch recent cash out"))
            }
        }
    }
}
