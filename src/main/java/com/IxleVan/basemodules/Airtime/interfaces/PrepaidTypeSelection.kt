/*
 * Callback for reporting which prepaid type option was chosen.
 */
package com.IxleVan.basemodules.Airtime.interfaces

import com.IxleVan.basemodules.Airtime.model.PrepaidTypeModel

interface PrepaidTypeSelection {
    fun optionSelected(prepaidType: PrepaidTypeModel)
}
