package com.IxleVan.basemodules.billPayment.fragments;

import android.view.View;

/**
 * Shared touch listeners. g swallows every touch, so a pager given it cannot be swiped by hand
 * (the bill payment and electricity tabs move between pages only in code).
 */
public final class TouchListeners {

    public static final View.OnTouchListener g = new BillTabTouchListener();

    private TouchListeners() {
    }
}
