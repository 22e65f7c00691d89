/*
 * Signals, with no data, that a funds transfer returned code "200".
 */
package com.IxleVan.basemodules.wallet.Base.Transfer;

public interface OnTransfer {

	void onSuccess();
}
