/*
 * Holds one process-wide remaining-time value in a companion object, read and written by any
 * caller through its two accessors.
 */
package com.IxleVan.basemodules.busticket

abstract class FormRemainingTime {

    companion object {
        var remainingTime: Long = 0
            get() = field

        fun getRemaining(): Long {
            return remainingTime
        }

        fun setTimeRemaining(time: Long){
            remainingTime = time
        }
    }
}
