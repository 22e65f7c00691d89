package com.IxleVan.basemodules.wallet.Base.transaction.model

import com.squareup.moshi.Json

/**
 * One QWallet transaction: type "D" is a debit. The discount shown is cost minus amount.
 */
data class QWalletTransactionModel(
    @Json(name = "TransactionRefNum") val transactionRefNum: String? = null,
    @Json(name = "TransactionDate") val transactionDate: String? = null,
    @Json(name = "LinkedTo") val linkedTo: String? = null,
    @Json(name = "TransactionStatus") val transactionStatus: String? = null,
    @Json(name = "TransactionType") val transactionType: String? = null,
    @Json(name = "Amount") val amount: Double? = null,
    @Json(name = "Cost") val cost: Double? = null,
    @Json(name = "TransactionFee") val transactionFee: Double? = null
)
