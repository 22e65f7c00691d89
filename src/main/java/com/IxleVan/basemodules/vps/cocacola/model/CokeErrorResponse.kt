/*
 * Banner display state kept as four mutable flags in a companion object, so every caller reads and
 * writes the same values without creating an instance. Each setter stores one value and its
 * matching getter returns it, while resetValues puts all flags back to false and zero.
 */
package com.IxleVan.basemodules.vps.cocacola.model

class CokeErrorResponse {
    var errorMessage: String? = null
    var showPromoUnlinked: Boolean? = null
    var error: Error? = null
}
