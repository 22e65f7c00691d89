/*
 * Holds a fragment and an integer selector, and on each click passes both the fragment and the
 * clicked view to one of two static fragment handlers.
 */
package com.IxleVan.basemodules.market.fragment;

import android.view.View;

// Routes a click to the fragment handler chosen by the selector
public final class FragmentClickListener implements View.OnClickListener {
    public final int selector;
    public final BaseFragment fragment;

    public FragmentClickListener(final BaseFragment fragment, final int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View arg0) {
        // Selector 0 needs a PaymentFragment and any other value a ShippingFragment; a fragment of
        // the wrong type makes the cast throw ClassCastException.
        switch (selector) {
            default:
                ShippingFragment.onProceedClick((ShippingFragment) fragment, arg0);
                break;

            case 0:
                PaymentFragment.onQMoolaClicked((PaymentFragment) fragment, arg0);
                break;
        }
    }
}
