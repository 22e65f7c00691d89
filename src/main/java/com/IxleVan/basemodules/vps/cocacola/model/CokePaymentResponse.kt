/*
 * Mutable error payload whose fields stay null until they are assigned.
 */
package com.IxleVan.basemodules.vps.cocacola.model

class CokePaymentResponse {

    var data: Msg? = null
}
