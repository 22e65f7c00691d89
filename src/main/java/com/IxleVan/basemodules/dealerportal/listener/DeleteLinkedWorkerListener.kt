/*
 * Callback that hands a LinkedWorkerModel and its list position to the implementer.
 */
package com.IxleVan.basemodules.dealerportal.listener

import com.IxleVan.basemodules.dealerportal.models.LinkedWorkerModel

interface DeleteLinkedWorkerListener {
    fun onUnlinkWorker(item: LinkedWorkerModel, position:Int)
}
