/*
 * Runs one deferred action through a(), chosen by kind and applied to the captured object: the
 * fetchTransactionList step of ESimTransactionViewModel or HpCashOutTransactionViewModel, or a
 * ping on the captured l_2. The captured object must have the type its kind casts to, or a()
 * throws ClassCastException.
 */
package com.IxleVan.basemodules.esim.mvvm.transactions;

import com.IxleVan.basemodules.wallet.CashOut.transaction.HpCashOutTransactionViewModel;

import java.io.IOException;

import n4.u_2;

import n6.l_2;

public final class ESimTransactionSupplier implements A4.a_2 {
    public final int kind;

    public final Object captured;

    public ESimTransactionSupplier(Object obj, int kind) {
        this.kind = kind;
        this.captured = obj;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                return ESimTransactionViewModel.fetchTransactionList$lambda2((ESimTransactionViewModel) this.captured);
            case 1:
                return HpCashOutTransactionViewModel.fetchTransactionList$lambda2((HpCashOutTransactionViewModel) this.captured);
            default:
                l_2 connection = (l_2) this.captured;
                connection.getClass();
                try {
                    connection.D.ping(false, 2, 0);
                    return u_2.a;
                } catch (IOException e2) {
                    n6.a_2 errorCode = n6.a_2.PROTOCOL_ERROR;
                    connection.h(errorCode, errorCode, e2);
                    return u_2.a;
                }
        }
    }
}
