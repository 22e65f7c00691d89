package com.IxleVan.basemodules.qconnect.model

import java.io.File

/**
 * A QConnect query as sent in the multipart POST QConnect/save-query: the comment, the query type
 * and the photo of the SIM.
 */
data class SubmitQueryRequest(
    val comment: String,
    val queryTypeId: String,
    val file: File
)
