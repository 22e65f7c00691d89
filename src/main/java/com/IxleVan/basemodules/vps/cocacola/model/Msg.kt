/*
 * Mutable holder for a message and status code, both null by default.
 */
package com.IxleVan.basemodules.vps.cocacola.model

class Msg {
    var message: String? = null

    var statusCode: Int? = null
}
