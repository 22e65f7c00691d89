package com.IxleVan.basemodules.Airtime.databundles.models;

import lombok.Data;

@Data
public class RicaSimSerialProperties {

    private Integer serialLength = null;
    /**
     * Lombok drops the is prefix, so the accessors are isAlphanumeric() and setAlphanumeric().
     */
    private boolean isAlphanumeric = false;
}
