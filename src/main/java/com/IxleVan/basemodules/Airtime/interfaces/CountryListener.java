/*
 * Declares getters and setters for the current country, network, product, label and number. It
 * also declares calls to switch to a tab by index and to clear the chosen network.
 */
package com.IxleVan.basemodules.Airtime.interfaces;

import com.IxleVan.basemodules.Airtime.model.Country;
import com.IxleVan.basemodules.Airtime.model.Denominator;
import com.IxleVan.basemodules.Airtime.model.Network;

public interface CountryListener {
    Country getCountry();

    Denominator getProduct();

    void clearPreviousNetworkSelection();

    void moveToTab(int index);

    void setCountry(Country region);

    void setLabel(String label);

    void setNetwork(Network network);

    String getLabel();

    void setProduct(Denominator product);

    String getNumber();

    Network getNetwork();

    void setNumber(String msisdn);
}
