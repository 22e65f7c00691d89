package com.IxleVan.basemodules.electricity.model

/**
 * Unlike sibling models, data is non-null with no default, so it must always be supplied.
 */
data class ElectricityCustomerResponse(
    val data: InnerContent
)
