/*
 * Keeps the chosen network, data bundle and msisdn in static fields shared by the whole process;
 * clearSelections nulls all three together.
 */
package com.IxleVan.basemodules.Airtime.databundles.models;

import lombok.Getter;
import lombok.Setter;

public abstract class LocalDataBundleSelections {
    @Getter
    @Setter
    private static LocalDataNetworkResponse selectedNetwork;

    @Getter
    @Setter
    private static LocalDataProduct selectedDataBundle;

    @Getter
    @Setter
    private static String msisdn;

    private LocalDataBundleSelections() {
    }

    public static void clearSelections() {
        selectedNetwork = null;
        selectedDataBundle = null;
        msisdn = null;
    }
}
