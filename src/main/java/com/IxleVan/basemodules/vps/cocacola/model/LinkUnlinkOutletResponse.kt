/*
 * Wraps an optional Msg in data, which stays null until something assigns it.
 */
package com.IxleVan.basemodules.vps.cocacola.model

class LinkUnlinkOutletResponse {
    var data: Msg? = null
}
