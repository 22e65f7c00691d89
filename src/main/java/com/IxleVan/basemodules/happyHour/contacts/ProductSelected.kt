/*
 * Callback for passing a chosen Product to a listener.
 */
package com.IxleVan.basemodules.happyHour.contacts

import com.IxleVan.basemodules.happyHour.model.Product

interface ProductSelected {
    fun onProductSelected(product: Product)
}
