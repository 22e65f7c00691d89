/*
 * Groups a Products and a Transactions object, each null when its key is absent.
 */
package com.IxleVan.basemodules.qconnect.model

import com.squareup.moshi.Json

data class QConnectTransactionModel(
    @Json(name = "products") var products: Products? = null,
    @Json(name = "transactions") var transactions: Transactions? = null
)
