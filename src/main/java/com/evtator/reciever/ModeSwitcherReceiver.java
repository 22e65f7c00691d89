/*
 * Reacts to broadcasts by either asking the user before a mode switch or switching straight away.
 * onReceive checks the action: the connected action shows a confirmation dialog from createDialog,
 * and any other action calls handleModeSwitch(true) at once. The dialog is built once per receiver
 * instance and kept in a field, so later connected broadcasts to the same instance reuse it.
 */
package com.evtator.reciever;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixlevan.R;
import com.evtator.ZdsApp;
import com.evtator.broadcast.BroadcastConstant;
import com.evtator.util.LOG;

public class ModeSwitcherReceiver extends BroadcastReceiver implements BroadcastConstant {

    /**
     * Cached dialog; it stays null until the first connected broadcast, then is reused with the
     * context it was first built with.
     */
    Dialog dialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // String.valueOf turns a null category set into the text null, so building the log line
        // does not fail.
        LOG.dev("ModeSwitcherReceiver", String.format("%s\t%s", String.valueOf(intent
                .getCategories()), action));
        // The match ignores case; a null action also falls to the else branch, because
        // equalsIgnoreCase(null) is false.
        if ("com.evtator.pc.action.status.connected"
                .equalsIgnoreCase(action)) {
            createDialog(context).show();
        } else {
            ZdsApp.get().handleModeSwitch(true);
        }
    }

    private Dialog createDialog(Context context) {
        if (dialog == null) {
            AlertDialog.Builder udbNetBuider = new AlertDialog.Builder(context);
            udbNetBuider.setTitle(R.string.dialog_usb_title);
            udbNetBuider.setMessage(R.string.dialog_usb_content);
            udbNetBuider.setCancelable(true);

            udbNetBuider.setPositiveButton(R.string.confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only Confirm switches, passing false; Cancel and a back-press, which
                            // setCancelable(true) allows, just close the dialog.
                            ZdsApp.get().handleModeSwitch(false);
                            dialog.dismiss();
                        }
                    });

            udbNetBuider.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            dialog = udbNetBuider.create();
        }

        return dialog;
    }
}
