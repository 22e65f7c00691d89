/*
 * Callback receiving a chosen QConnectProduct together with its list position.
 */
package com.IxleVan.basemodules.qconnect.listener

import com.IxleVan.basemodules.qconnect.model.QConnectProduct

interface SelectedProductListener {

    fun onProductSelected(product: QConnectProduct, position: Int)

}
