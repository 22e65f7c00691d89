/*
 * Row selection callback: one overload takes an item, the other a key and its value.
 */
package com.IxleVan.basemodules;

public interface OnRowSelected {
    void onSelected(Object item);
    void onSelected(String key, String value);
}
