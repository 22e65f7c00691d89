/*
 * Acts as a Kotlin function with no arguments whose result depends on kind: a paging source built
 * from a view model, a paging source built from an API service, or a new iterator over an
 * iterable.
 */
package com.IxleVan.basemodules.busticket.mvvm.transactions;

import kotlin.jvm.functions.Function0;

import com.IxleVan.basemodules.retrofit.KotlinApiService;
import com.IxleVan.basemodules.vps.cocacola.mvvm.LinkedOutletsViewModel;

public final class BusTransactionDataSupplier implements Function0 {
    public final int kind;
    public final Object source;

    public BusTransactionDataSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BusTransactionViewModel.createPagingSource((BusTransactionViewModel) source);
            case 1:
                return LinkedOutletsViewModel.createPagingSource(((KotlinApiService)source));
            default:
                // Any kind other than 0 or 1 treats source as an Iterable, and each call to invoke
                // returns a fresh iterator.
                return ((Iterable) source).iterator();
        }
    }
}
