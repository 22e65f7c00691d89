/*
 * Holds dashboard graph rows for the life of the process in a lazily created singleton. It also
 * holds the index of the item on display and a force-download flag, which starts true.
 */
package com.IxleVan.basemodules.dashboard.entities;

import java.util.ArrayList;

public class DashboardGraphCache {

    private static DashboardGraphCache _self = null;

    private ArrayList<DashboardGraphData> data;
    private int currentDisplayItem = 0;
    private boolean forceDownload = true;

    private DashboardGraphCache() {
    }

    /**
     * The first call creates the instance and its empty list; every later call returns that same
     * object.
     */
    public static DashboardGraphCache getInstance() {
        if (_self == null) {
            _self = new DashboardGraphCache();
            _self.data = new ArrayList<>();
        }
        return _self;
    }

    public int getCurrentDisplayItem() {
        return currentDisplayItem;
    }

    /**
     * Returns the live list, so changes made by a caller change the cache.
     */
    public ArrayList<DashboardGraphData> getData() {
        return data;
    }

    public boolean isForceDownload() {
        return forceDownload;
    }

    public void setCurrentDisplayItem(int currentDisplayItem) {
        this.currentDisplayItem = currentDisplayItem;
    }

    public void setData(ArrayList<DashboardGraphData> items) {
        // Clears and refills the same list object, so references from getData see the new rows; a
        // null argument throws after the list is already cleared.
        this.data.clear();
        this.data.addAll(items);
    }

    public void setForceDownload(boolean forceDownload) {
        this.forceDownload = forceDownload;
    }
}
