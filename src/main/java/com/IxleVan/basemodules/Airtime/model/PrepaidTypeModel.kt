/*
 * Holds one prepaid option's type, icon value and whether the user selected it.
 */
package com.IxleVan.basemodules.Airtime.model

data class PrepaidTypeModel(var type: String? = null, var icon: Int? = null, var userSelection: Boolean = false)
