/*
 * Single-method callback that passes a selected MenuItemModel to its implementer.
 */
package com.IxleVan.basemodules.dealerportal.listener

import com.IxleVan.basemodules.dealerportal.models.MenuItemModel

interface MenuItemListener {
    fun onMenuItemSelected(item: MenuItemModel)
}
