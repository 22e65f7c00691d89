/*
 * Defers a call to IxleVanDialogs.removeFirstChildAndRefreshNew: the constructor captures eight
 * arguments and run forwards them unchanged and in the same order.
 */
package com.IxleVan.basemodules.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashMap;

/**
 * Bundles arguments for IxleVanDialogs.removeFirstChildAndRefreshNew so the call can be posted and
 * run later. The HashMap gives no iteration order.
 */
public final class HashDialogRunnable implements Runnable {
    public final IxleVanDialogs dialogs;
    public final ViewGroup container;
    public final Context context;
    public final LayoutInflater inflater;
    public final LinearLayout layout;
    public final HashMap values;
    public final boolean flag;
    public final Button button;

    /**
     * The LinearLayout container is held through a ViewGroup field, and the map object itself is
     * stored rather than copied, so entries added before run executes are what the callee sees.
     */
    public HashDialogRunnable(IxleVanDialogs dialogs, LinearLayout container, Context context, LayoutInflater inflater, LinearLayout layout, HashMap values, boolean flag, Button button) {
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
        // Each run repeats the same call with the same captured objects.
        IxleVanDialogs.removeFirstChildAndRefreshNew(this.dialogs, this.container, this.context, this.inflater, this.layout, this.values, this.flag, this.button);
    }
}
