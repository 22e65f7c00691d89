/*
 * Holds stats lists for three months, each empty until assigned.
 */
package com.IxleVan.basemodules.paynow.model

internal data class PayNowStatsCache(
    var currentMonth: List<PayNowStatsModel> = listOf(),
    var previousMonth: List<PayNowStatsModel> = listOf(),
    var lastTwoMonth: List<PayNowStatsModel> = listOf()
)
