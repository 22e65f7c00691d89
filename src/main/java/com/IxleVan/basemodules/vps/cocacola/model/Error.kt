package com.IxleVan.basemodules.vps.cocacola.model

/**
 * The nested "error" of a Coca-Cola error reply (CokeErrorResponse.error), read for its message.
 */
class Error {
    var message: String? = null
}
