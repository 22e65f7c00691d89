/*
 * Distinguishes a single trip from a return trip in bus booking.
 */
package com.IxleVan.basemodules.busticket.model

enum class TripType {
    Single,
    Return
}
