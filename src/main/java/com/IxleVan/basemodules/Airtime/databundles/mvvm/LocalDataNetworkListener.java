/*
 * Callback that tells its implementer which network operator entry was selected, along with its
 * position in the list.
 */
package com.IxleVan.basemodules.Airtime.databundles.mvvm;

import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse;

public interface LocalDataNetworkListener {
	public void LocalDataNetworkSelected(LocalDataNetworkResponse code, int position);
}
