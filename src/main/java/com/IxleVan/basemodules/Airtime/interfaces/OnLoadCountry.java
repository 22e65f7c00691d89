/*
 * Receives loaded countries as a HashMap whose keys and values share one type T.
 */
package com.IxleVan.basemodules.Airtime.interfaces;

import java.util.HashMap;

public interface OnLoadCountry<T> {
    void onSuccess(HashMap<T, T> countryList);
}
