/*
 * Maps an ElectricityTransactionDataSource to its progress LiveData, for use as a switchMap
 * function.
 */
package com.IxleVan.basemodules.vps.electricty.transaction.mvvm;

import androidx.arch.core.util.Function;

public final class DataSourceProgressGetter implements Function {

    @Override
    public final Object apply(Object p1) {
        return ((ElectricityTransactionDataSource) p1).getProgress();
    }
}
