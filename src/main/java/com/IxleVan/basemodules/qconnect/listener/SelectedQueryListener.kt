/*
 * Callback receiving a chosen QueryType together with its list position.
 */
package com.IxleVan.basemodules.qconnect.listener

import com.IxleVan.basemodules.qconnect.model.QueryType

interface SelectedQueryListener {

    fun onQuerySelected(query: QueryType, position: Int)

}
