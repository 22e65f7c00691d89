/*
 * Defers a call to IxleVanDialogs.removeFirstChildAndRefreshLinked, storing eight arguments at
 * construction and passing them on unchanged, in order, when run.
 */
package com.IxleVan.basemodules.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.LinkedHashMap;

/**
 * Bundles arguments for IxleVanDialogs.removeFirstChildAndRefreshLinked so the call can be posted
 * and run later. The LinkedHashMap keeps insertion order.
 */
public final class LinkedHashDialogRunnable implements Runnable {
    public final IxleVanDialogs dialogs;
    public final ViewGroup container;
    public final Context context;
    public final LayoutInflater inflater;
    public final LinearLayout layout;
    /**
     * Typed as LinkedHashMap, so iteration over it follows insertion order; the map object itself
     * is kept, not a copy, so later changes show through at run time.
     */
    public final LinkedHashMap values;
    public final boolean flag;
    public final Button button;

    public LinkedHashDialogRunnable(IxleVanDialogs dialogs, LinearLayout container, Context context, LayoutInflater inflater, LinearLayout layout, LinkedHashMap values, boolean flag, Button button) {
        this.dialogs = dialogs;
        this.container = container;
        this.context = context;
        this.inflater = inflater;
        this.layout = layout;
        this.values = values;
        this.flag = flag;
        this.button = button;
    }

    @Override
    public final void run() {
        // Differs from HashDialogRunnable only in the map type and the target method.
        IxleVanDialogs.removeFirstChildAndRefreshLinked(this.dialogs, this.container, this.context, this.inflater, this.layout, this.values, this.flag, this.button);
    }
}
