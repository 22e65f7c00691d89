/*
 * Lets ViewModelProvider build HappyHourScanDataViewModel with a KotlinApiService argument, since
 * the default factory can only call no-argument constructors; any other requested class throws
 * IllegalArgumentException.
 */
package com.IxleVan.basemodules.happyHour.api.scans

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.retrofit.KotlinApiService

class HappyHourScanDataViewModelFactory(var api: KotlinApiService) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(HappyHourScanDataViewModel::class.java)) {
            // The unchecked cast holds because the branch is taken only when T is
            // HappyHourScanDataViewModel or a supertype of it.
            HappyHourScanDataViewModel(api) as T
        } else {
            throw IllegalArgumentException("View Model Not Found")
        }
    }

}
