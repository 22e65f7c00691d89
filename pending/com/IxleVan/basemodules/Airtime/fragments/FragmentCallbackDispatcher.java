/*
 * Adapts two fragment callbacks to the Kotlin Function1 shape. The constructor captures a
 * fragment, one extra value and a case number. On each call, invoke passes the fragment, the extra
 * value and its own argument to the static handler that the case picks.
 */
package com.IxleVan.basemodules.Airtime.fragments;

import kotlin.jvm.functions.Function1;

import android.content.Context;

import androidx.paging.CombinedLoadStates;

import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.portin.fragments.PortInMainFragment;

import java.util.List;

public final class FragmentCallbackDispatcher implements Function1 {
    public final Object argument;
    public final BaseFragment fragment;
    public final int caseId;

    public FragmentCallbackDispatcher(BaseFragment baseFragment, Object object, int caseId) {
        this.caseId = caseId;
        this.fragment = baseFragment;
        this.argument = object;
    }

    @Override
    public final Object invoke(Object object) {
        // Only 0 selects LocalAirtimeProduct.onDenominationsLoaded. Every other caseId takes the
        // port-in branch, so the fragment and the extra value must pass that branch's casts.
        switch (this.caseId) {
            case 0:
                return LocalAirtimeProduct.onDenominationsLoaded((LocalAirtimeProduct) this.fragment, (String) this.argument, (List) object);
            default:
                return PortInMainFragment.handleTransactionLoadState((PortInMainFragment) this.fragment, (Context) this.argument, (CombinedLoadStates) object);
        }
    }
}
