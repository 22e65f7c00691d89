/*
 * Lombok @Data adds accessors, equals, hashCode and toString for the serial length and
 * alphanumeric flag.
 */
package com.IxleVan.basemodules.Airtime.databundles.models;

import lombok.Data;

import java.io.Serializable;

@Data
public class RicaSimSerialProperties implements Serializable {

    private Integer serialLength = null;
    private boolean isAlphanumeric = false;
}
