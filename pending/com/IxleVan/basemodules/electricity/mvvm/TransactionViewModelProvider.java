/*
 * Supplies a value on demand through a(), chosen by kind from the one captured object: a paging
 * source built from a KotlinApiService for ElectricityTransactionViewModel or
 * ColaTransactionsViewModel, or a Boolean computed from the captured j_2.
 */
package com.IxleVan.basemodules.electricity.mvvm;

import D0.j_2;
import D0.x_2;

import com.IxleVan.basemodules.retrofit.KotlinApiService;
import com.IxleVan.basemodules.vps.cocacola.mvvm.ColaTransactionsViewModel;

public final class TransactionViewModelProvider implements A4.a_2 {
    public final int kind;

    public final Object captured;

    public TransactionViewModelProvider(Object obj, int kind) {
        this.kind = kind;
        this.captured = obj;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                KotlinApiService apiService = (KotlinApiService) this.captured;
                return ElectricityTransactionViewModel.createPagingSource(apiService);
            case 1:
                KotlinApiService apiService2 = (KotlinApiService) this.captured;
                return ColaTransactionsViewModel.createPagingSource(apiService2);
            default:
                j_2 owner = (j_2) this.captured;
                x_2 state = owner.a;
                // True when state.k() is false or state.n() is true; for example, k() true and n()
                // false gives false.
                return Boolean.valueOf(!state.k() || state.n());
        }
    }
}
