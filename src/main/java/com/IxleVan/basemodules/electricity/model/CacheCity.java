/*
 * Keeps one process-wide list of City objects in a single holder; getInstance creates that holder
 * on its first call, and the setter replaces the whole list.
 */
package com.IxleVan.basemodules.electricity.model;

import java.util.List;

public class CacheCity {
    private static CacheCity _self;
    private List<City>       cacheArrayCity;

    public static CacheCity getInstance() {
        if (_self == null) {
            _self = new CacheCity();
        }
        return _self;
    }


    public List<City> getCacheArrayCity() {
        return cacheArrayCity;
    }

    public CacheCity setCacheArrayCity(List<City> cacheArrayCity) {
        this.cacheArrayCity = cacheArrayCity;
        new StringBuilder().append("").append(cacheArrayCity);
        return _self;
    }

}
