package com.IxleVan.basemodules.vps.cocacola;

import kotlin.jvm.functions.Function1;

import android.content.Context;

import androidx.paging.CombinedLoadStates;

import com.IxleVan.basemodules.market.fragment.BaseFragment;

/**
 * Forwards a paging state to the fragment it was created for; mode 0 targets
 * {@link ColaPaymentTransaction}, any other mode {@link LinkedColaOutlet}.
 */
public final class ColaFragmentInvoker implements Function1 {
    public final int mode;
    public final BaseFragment fragment;
    public final Context context;

    public ColaFragmentInvoker(BaseFragment fragment, Context context, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        // The mode must match the fragment's class, or the cast below throws ClassCastException.
        // Every mode other than 0 takes the default branch.
        switch (this.mode) {
            case 0:
                // obj must be a CombinedLoadStates paging state, and the fragment must be a
                // ColaPaymentTransaction.
                return ColaPaymentTransaction.handleLoadState((ColaPaymentTransaction) this.fragment, this.context, (CombinedLoadStates) obj);
            default:
                return LinkedColaOutlet.onLinkedOutletsLoadState((LinkedColaOutlet) this.fragment, this.context, (CombinedLoadStates) obj);
        }
    }
}
