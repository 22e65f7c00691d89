/*
 * Callback that reports a chosen local data product together with its list position.
 */
package com.IxleVan.basemodules.Airtime.databundles;

import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataProduct;

public interface LocalDataAmountListener {

    void onLocalDataItemSelected(LocalDataProduct localDataProduct, int position);

}
