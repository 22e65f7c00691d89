/*
 * Defers one call to IxleVanDialogs.removeFirstChildAndRefresh. The constructor stores the dialog
 * object, the views, the inflater, the context, the attribute map and the cancel flag. run()
 * passes them back unchanged, so the refresh works on exactly the references that existed when the
 * runnable was built.
 */
package com.IxleVan.basemodules.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.HashMap;

/**
 * Captures every argument needed to remove a dialog's first child and refresh it, so the work can
 * be posted and run later. Each field is handed back to IxleVanDialogs in run().
 */
public final class DialogRunnable implements Runnable {
    public final Button button;

    public final Context context;

    public final LayoutInflater inflater;

    public final IxleVanDialogs dialogs;

    public final LinearLayout layout;

    public final HashMap attributes;

    public final boolean cancellable;

    public final EditText input;

    /**
     * Typed as ViewGroup, although the constructor accepts only a LinearLayout; run() passes it as
     * the second argument.
     */
    public final ViewGroup container;

    public DialogRunnable(final IxleVanDialogs dialogs, final LinearLayout container, final Context context,
                   final LayoutInflater inflater, final LinearLayout layout, final HashMap attributes,
                   final boolean cancellable, final Button button, final EditText input) {
        super();
        this.dialogs = dialogs;
        this.container = container;
        this.context = context;
        this.inflater = inflater;
        this.layout = layout;
        this.attributes = attributes;
        this.cancellable = cancellable;
        this.button = button;
        this.input = input;
    }

    @Override
    public final void run() {
         // The arguments follow the constructor's parameter order, so a change to the target
         // signature must update both.
         com.IxleVan.basemodules.utils.IxleVanDialogs.removeFirstChildAndRefresh(this.dialogs, this.container, this.context, this.inflater, this.layout, this.attributes, this.cancellable, this.button, this.input);
    }
}
