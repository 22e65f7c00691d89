/*
 * Callback that reports the position of a chosen item to its listener.
 */
package com.IxleVan.basemodules;

public interface OnItemSelection {
    void onSelected(int pos);
}
