/*
 * Keeps one process-wide remaining-time value in a companion field, starting at 0.
 */
package com.IxleVan.basemodules.happyHour.contacts

abstract class HappyHourRemainingTime {

    companion object {
        var remainingTime = 0L
        fun setTimeRemaining(time: Long) {
            remainingTime = time
        }

        fun getRemaining(): Long {
            return remainingTime
        }
    }
}
