/*
 * Callbacks that hand a LinkedSim to one of three handlers, chosen by the caller.
 */
package com.IxleVan.basemodules.qconnect.listener

import com.IxleVan.basemodules.qconnect.model.LinkedSim

interface LinkDeviceListener {


    fun showMoreDetails(item: LinkedSim)


    fun showProductScenario(item: LinkedSim)


    fun noAliasScenario(item: LinkedSim)

}
