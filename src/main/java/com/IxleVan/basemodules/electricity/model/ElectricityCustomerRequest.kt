package com.IxleVan.basemodules.electricity.model

data class ElectricityCustomerRequest(val amount: Int? = null, val isFreeBasicElectricity: Boolean? = null, val meterNumber: String? = null)
