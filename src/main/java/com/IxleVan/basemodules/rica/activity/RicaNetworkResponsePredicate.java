/*
 * Accepts a LocalDataNetworkResponse whose getBindId() returns null; an object of any other class
 * throws ClassCastException.
 */
package com.IxleVan.basemodules.rica.activity;

import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse;

import java.util.function.Predicate;

public final class RicaNetworkResponsePredicate implements Predicate {
    @Override
    public final boolean test(Object response) {
        return ((LocalDataNetworkResponse)response).getBindId() == null;
    }
}
