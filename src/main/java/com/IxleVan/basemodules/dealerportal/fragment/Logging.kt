package com.IxleVan.basemodules.dealerportal.fragment

import android.util.Log

/** Debug log line tagged with the calling class's name. */
internal inline fun Any.logDebug(message: () -> String) {
    Log.d(javaClass.simpleName, message())
}
