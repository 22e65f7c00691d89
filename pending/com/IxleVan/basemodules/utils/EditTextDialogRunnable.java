/*
 * Captures a dialog helper, views, a value map, a flag, a button and an EditText, then on run
 * passes every one of them unchanged, in constructor order, to the static
 * IxleVanDialogs.removeFirstChildAndRefreshWithText.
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
 * Bundles arguments for IxleVanDialogs.removeFirstChildAndRefreshWithText, along with the EditText
 * it also receives, so the call can be posted and run later.
 */
public final class EditTextDialogRunnable implements Runnable {
    public final IxleVanDialogs dialogs;
    public final ViewGroup container;
    public final Context context;
    public final LayoutInflater inflater;
    public final LinearLayout layout;
    public final HashMap values;
    public final boolean flag;
    public final Button button;
    public final EditText editText;

    /**
     * The container arrives as a LinearLayout but is kept in a ViewGroup field; all nine
     * references are stored as given, with no null checks.
     */
    public EditTextDialogRunnable(IxleVanDialogs dialogs, LinearLayout container, Context context, LayoutInflater inflater, LinearLayout layout, HashMap values, boolean flag, Button button, EditText editText) {
        this.dialogs = dialogs;
        this.container = container;
        this.context = context;
        this.inflater = inflater;
        this.layout = layout;
        this.values = values;
        this.flag = flag;
        this.button = button;
        this.editText = editText;
    }

    @Override
    public final void run() {
        // Runs on whichever thread executes the Runnable; the callee is handed views, and Android
        // views may only be touched on the UI thread, so posting through a View or main-thread
        // Handler keeps it there.
        IxleVanDialogs.removeFirstChildAndRefreshWithText(this.dialogs, this.container, this.context, this.inflater, this.layout, this.values, this.flag, this.button, this.editText);
    }
}
