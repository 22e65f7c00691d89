/*
 * Hands every touch on the bill-payment pager to BillPaymentTab.consumeTouch, which marks it
 * consumed.
 */
package com.IxleVan.basemodules.billPayment.fragments;

import android.view.MotionEvent;
import android.view.View;

final class BillTabTouchListener implements View.OnTouchListener
{
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return BillPaymentTab.consumeTouch(view, event);
    }

}
