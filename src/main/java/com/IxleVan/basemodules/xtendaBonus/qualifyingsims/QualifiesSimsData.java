/*
 * Holds one process-wide network code, empty until set, which the qualifying-SIM list reads to
 * pick each row's logo and purchase flow.
 */
package com.IxleVan.basemodules.xtendaBonus.qualifyingsims;

public abstract class QualifiesSimsData {

    private static String network = "";

    public static String getNetwork() {
        return network;
    }

    public static void setNetwork(String network) {
        QualifiesSimsData.network = network;
    }

    private QualifiesSimsData() {
    }
}
