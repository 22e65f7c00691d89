/*
 * Holds one display row of earnings figures, with every value stored as a String.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings

class AgentEarningsPerNetwork(
    var icon: String,
    var qty: String,
    var totalComm: String,
    var settled: String,
    var balance: String
)
