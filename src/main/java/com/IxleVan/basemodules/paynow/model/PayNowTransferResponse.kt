package com.IxleVan.basemodules.paynow.model

/**
 * Answer of POST pay-now/transfer. A success status is all the screen needs, so no field of the
 * body is read.
 */
class PayNowTransferResponse
