/*
 * Wraps one InnerContent in data, which is non-null and has no default, so every instance must
 * supply it.
 */
package com.IxleVan.basemodules.electricity.model

import java.io.Serializable

data class ElectricityCustomerResponse(
    val data: InnerContent
) : Serializable
