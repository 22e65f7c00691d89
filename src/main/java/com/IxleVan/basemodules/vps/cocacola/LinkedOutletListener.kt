/*
 * Callbacks a linked outlet row uses to report an unlink or payment choice.
 */
package com.IxleVan.basemodules.vps.cocacola

import com.IxleVan.basemodules.vps.cocacola.model.LinkedOutletsResponse

interface LinkedOutletListener{

    fun unlinkedSelected(item: LinkedOutletsResponse)

    fun paymentSelected(item: LinkedOutletsResponse)
}
