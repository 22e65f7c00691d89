/*
 * Sorts one of two kinds of element, chosen once by the mode passed at construction: mode 0
 * delegates to TransactionHistoryFragment.compareByDateDescending for QmoolaTransaction pairs, and
 * any other mode delegates to MunicipalityAdapter.compareByProductName for VPSProvider pairs.
 */
package com.IxleVan.basemodules.moola.fragment;

import com.IxleVan.basemodules.moola.model.QmoolaTransaction;
import com.IxleVan.basemodules.vps.adapters.MunicipalityAdapter;
import com.IxleVan.basemodules.vps.models.VPSProvider;

import java.util.Comparator;

public final class DispatchComparator implements Comparator {
    // 0 compares transactions, any other value compares providers
    public final int mode;

    public DispatchComparator(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        int result = 0;
        int modeCopy = mode;
        // Both arguments are cast without a check, so passing an element that does not match this
        // instance's mode throws ClassCastException during the sort.
        switch (modeCopy) {
        case 0: {
            QmoolaTransaction firstTransaction = ((QmoolaTransaction) (lhs));
            QmoolaTransaction secondTransaction = ((QmoolaTransaction) (rhs));
            result = TransactionHistoryFragment.compareByDateDescending(firstTransaction, secondTransaction);
            return result;
        }
        default: {
            VPSProvider firstProvider = ((VPSProvider) (lhs));
            VPSProvider secondProvider = ((VPSProvider) (rhs));
            result = MunicipalityAdapter.compareByProductName(firstProvider, secondProvider);
            return result;
        }
        }
    }
}
