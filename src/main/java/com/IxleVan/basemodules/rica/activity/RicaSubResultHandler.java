/*
 * Handles the outcome of a RICA submission for FragmentRica, reading and changing that fragment's
 * fields directly. Both outcomes send an analytics event labelled with the agent id. The event
 * carries the SIM serial in dimension 6 and a network name mapped from txtNetwork's text in
 * dimension 3, then a dialog is shown. Failures show a mapped error message, and the dialog
 * callback goes through RicaCallbackForwarder to scroll the list and clear ricaSuccess. Successes
 * appear only while the fragment is visible, and their dialog callback sets ricaSuccess. Both
 * paths add to simRicaCounter.
 */
package com.IxleVan.basemodules.rica.activity;

import android.app.Dialog;
import android.view.Window;

import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.rica.Interfaces.RicaSub;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.ErrorCodes;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.IxleVan.basemodules.R;
import com.google.android.gms.analytics.HitBuilders;

class RicaSubResultHandler implements RicaSub {
    final FragmentRica fragment;

    public RicaSubResultHandler(FragmentRica fragmentRica) {
        this.fragment = fragmentRica;
    }

    @Override // com.IxleVan.basemodules.rica.Interfaces.RicaSub
    public void onRicaSubFailure(String errorCode, String serverMessage) {
        String networkLabel;
        if (errorCode == null || errorCode.equalsIgnoreCase("")) {
            if (AppData.httpConnectionRefused) {
                AppData.httpConnectionRefused = false;
                AppData.showToast(this.fragment.getResources().getString(R.string.connection_refused), this.fragment.getActivity());
                return;
            }
            return;
        }
        // Stops once the fragment has no activity, since the tracker, Prefs and the dialog below
        // all need it.
        if (this.fragment.getActivity() == null) {
            return;
        }
        // Network text is compared case-insensitively with string resources, and unmatched text is
        // labelled "Hello Mobile"; this list has no MegaTel entry, so that text also gets "Hello
        // Mobile" here.
        if (this.fragment.txtNetwork.getText().toString() != null && this.fragment.txtNetwork.getText().toString().equalsIgnoreCase(this.fragment.getResources().getString(R.string.cell_c))) {
            networkLabel = "Cell C";
        } else {
            networkLabel = this.fragment.txtNetwork.getText().toString() != null && this.fragment.txtNetwork.getText().toString().equalsIgnoreCase(this.fragment.getResources().getString(R.string.mtn)) ? "MTN" : this.fragment.txtNetwork.getText().toString() != null && this.fragment.txtNetwork.getText().toString().equalsIgnoreCase(this.fragment.getResources().getString(R.string.telkom_mobile)) ? "Telkom Mobile" : this.fragment.txtNetwork.getText().toString() != null && this.fragment.txtNetwork.getText().toString().equalsIgnoreCase(this.fragment.getResources().getString(R.string.vodacom)) ? "Vodacom" : "Hello Mobile";
        }
        if (this.fragment.getActivity() != null) {
            Helper.getTracker(this.fragment.getActivity().getApplication()).send(new HitBuilders.EventBuilder().setCategory(this.fragment.getActivity().getString(R.string.analytics_category_rica)).setAction("Fail").setLabel(new Prefs(this.fragment.getActivity()).getQAgentId()).setCustomDimension(6, this.fragment.simserial).setCustomDimension(3, networkLabel).build());
        }
        ErrorCodes errorCodes = new ErrorCodes();
        Dialog dialog = new Dialog(this.fragment.getActivity(), R.style.CustomDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ErrorCodes turns the code and server message into the dialog text, and the forwarder
        // wraps this handler so the dialog's callback reaches scrollToTopAndSetFailure.
        this.fragment.mIxleVanDialogs.showChashOutDialog(dialog, errorCodes.getErrorMessage(errorCode, serverMessage), new RicaCallbackForwarder(this));
        // Failures and visible successes share one counter. The 10th call triggers
        // clears the form and resets the counter to 0.
        this.fragment.simRicaCounter++;
        if (this.fragment.simRicaCounter == 10) {
            this.fragment.clear();
            this.fragment.simRicaCounter = 0;
        }
    }

    @Override // com.IxleVan.basemodules.rica.Interfaces.RicaSub
    public void onRicaSubSuccess(String status, String message) {
        // Uses the same case-insensitive mapping as the failure path, plus MegaTel; unmatched text
        // becomes "Hello Mobile".
        String networkLabel = this.fragment.txtNetwork.getText().toString() != null && this.fragment.txtNetwork.getText().toString().equalsIgnoreCase(this.fragment.getResources().getString(R.string.cell_c)) ? "Cell C" : this.fragment.txtNetwork.getText().toString() != null && this.fragment.txtNetwork.getText().toString().equalsIgnoreCase(this.fragment.getResources().getString(R.string.mtn)) ? "MTN" : this.fragment.txtNetwork.getText().toString() != null && this.fragment.txtNetwork.getText().toString().equalsIgnoreCase(this.fragment.getResources().getString(R.string.telkom_mobile)) ? "Telkom Mobile" : this.fragment.txtNetwork.getText().toString() != null && this.fragment.txtNetwork.getText().toString().equalsIgnoreCase(this.fragment.getResources().getString(R.string.vodacom)) ? "Vodacom" : this.fragment.txtNetwork.getText().toString() != null && this.fragment.txtNetwork.getText().toString().equalsIgnoreCase(this.fragment.getResources().getString(R.string.megatel)) ? "MegaTel" : "Hello Mobile";
        // isAdded guards requireActivity, which throws when the fragment is detached.
        if (this.fragment.isAdded()) {
            Helper.getTracker(this.fragment.requireActivity().getApplication()).send(new HitBuilders.EventBuilder().setCategory(this.fragment.getActivity().getString(R.string.analytics_category_rica)).setAction("Success").setLabel(new Prefs(this.fragment.requireActivity()).getQAgentId()).setCustomDimension(6, this.fragment.simserial).setCustomDimension(3, networkLabel).build());
        }
        // A success that arrives while the fragment is not visible is tracked but neither shown
        // nor counted.
        if (this.fragment.isAdded() && this.fragment.isVisible()) {
            Dialog dialog = new Dialog(this.fragment.requireActivity(), R.style.CustomDialogTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // ricaSuccess becomes true only from the dialog's callback, not when the result
            // arrives.
            new IxleVanDialogs().showRicaSuccess(dialog, this.fragment.getResources().getString(R.string.rica_success_title), message, () -> scrollToTopAndSetSuccess());
            this.fragment.simRicaCounter++;
            if (this.fragment.simRicaCounter == 10) {
                this.fragment.clear();
                this.fragment.simRicaCounter = 0;
            }
        }
    }

    /**
     * scrollTo uses the list's top within its parent as the y offset, which is 0 only when the
     * list sits at its parent's top edge.
     */
    private void scrollToTopAndSetFailure() {
        this.fragment.mainListView.scrollTo(0, this.fragment.mainListView.getTop());
        this.fragment.ricaSuccess = false;
    }

    private void scrollToTopAndSetSuccess() {
        this.fragment.mainListView.scrollTo(0, this.fragment.mainListView.getTop());
        this.fragment.ricaSuccess = true;
    }

    /**
     * This static entry lets RicaCallbackForwarder reach the private failure step from outside the
     * class.
     */
    public static void runFailureScroll(RicaSubResultHandler self) {
        self.scrollToTopAndSetFailure();
    }
}
