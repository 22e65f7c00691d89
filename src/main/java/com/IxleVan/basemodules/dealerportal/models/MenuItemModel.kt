/*
 * Holds one menu entry; as a plain class, it compares by reference.
 */
package com.IxleVan.basemodules.dealerportal.models

class MenuItemModel(
    var id: Int,
    var menuIcon: Int,
    var menuTitle: String,
)
