/*
 * Keeps one process-wide list of VPSProvider objects in a single holder, which getInstance creates
 * on its first call and hands back on every later call.
 */
package com.IxleVan.basemodules.electricity.model;

import com.IxleVan.basemodules.vps.models.VPSProvider;

import java.util.List;

public class CacheProvider {
    private static CacheProvider _self;
    private List<VPSProvider> cacheArrayProvider;

    public static CacheProvider getInstance() {
        if (_self == null) {
            _self = new CacheProvider();
        }
        return _self;
    }


    public List<VPSProvider> getCacheArrayProvider() {
        return cacheArrayProvider;
    }

    /**
     * Replaces the stored list by reference and returns the shared holder, so calls can be
     * chained.
     */
    public CacheProvider setCacheArrayProvider(List<VPSProvider> cacheArrayProvider) {
        this.cacheArrayProvider = cacheArrayProvider;
        new StringBuilder().append("").append(cacheArrayProvider);
        return _self;
    }

}
