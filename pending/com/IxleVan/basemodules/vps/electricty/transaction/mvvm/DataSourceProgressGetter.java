package com.IxleVan.basemodules.vps.electricty.transaction.mvvm;

import A4.l_2;

/**
 * Maps a data source to its progress LiveData. The input must be an
 * ElectricityTransactionDataSource, or the cast throws.
 */
public final class DataSourceProgressGetter implements l_2 {

    @Override
    public final Object invoke(Object p1) {
        return ((ElectricityTransactionDataSource) p1).getProgress();
    }
}
