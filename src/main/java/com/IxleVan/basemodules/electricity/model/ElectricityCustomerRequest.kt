/*
 * Carries an amount, a shouldGetFbe flag and a meter number, each nullable and defaulting to null.
 */
package com.IxleVan.basemodules.electricity.model

data class ElectricityCustomerRequest(val amount: Int? = null, val shouldGetFbe: Boolean? = null, val meterNo: String? = null)
