/*
 * Reports which transaction was chosen, by its position index.
 */
package com.IxleVan.basemodules.Airtime.interfaces;

public interface onTransactionSelected {
    void afterTransactionSelected(int position);
}
