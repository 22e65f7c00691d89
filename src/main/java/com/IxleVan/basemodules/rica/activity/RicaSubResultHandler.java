package com.IxleVan.basemodules.rica.activity;

import android.app.Dialog;

import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.rica.Interfaces.RicaSub;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.ErrorCodes;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.google.android.gms.analytics.HitBuilders;

/**
 * RicaSub handler bound to FragmentRica. It sends an analytics event, shows the result dialog and
 * counts submissions.
 */
class RicaSubResultHandler implements RicaSub {
    final FragmentRica this$0;

    public RicaSubResultHandler(FragmentRica fragmentRica) {
        this.this$0 = fragmentRica;
    }

    @Override // com.IxleVan.basemodules.rica.Interfaces.RicaSub
    public void onRicaSubFailure(String errorCode, String serverMessage) {
        String string;
        // An empty code shows a toast only when the connection-refused flag is set. The flag is
        // reset so the toast appears once; otherwise the failure is silent.
        if (errorCode == null || errorCode.equalsIgnoreCase("")) {
            if (AppData.httpConnectionRefused) {
                AppData.httpConnectionRefused = false;
                AppData.showToast(this.this$0.getResources().getString(2131887446), this.this$0.getActivity());
                return;
            }
            return;
        }
        if (this.this$0.getActivity() == null) {
            return;
        }
        // Maps the operator name to a fixed label for custom dimension 3. A null or unmatched name
        // falls back to the last label.
        if (this.this$0.txtNetwork.getText().toString() != null && this.this$0.txtNetwork.getText().toString().equalsIgnoreCase(this.this$0.getResources().getString(2131887027))) {
            string = "Cell C";
        } else {
            string = this.this$0.txtNetwork.getText().toString() != null && this.this$0.txtNetwork.getText().toString().equalsIgnoreCase(this.this$0.getResources().getString(2131887030)) ? "MTN" : this.this$0.txtNetwork.getText().toString() != null && this.this$0.txtNetwork.getText().toString().equalsIgnoreCase(this.this$0.getResources().getString(2131887031)) ? "Telkom Mobile" : this.this$0.txtNetwork.getText().toString() != null && this.this$0.txtNetwork.getText().toString().equalsIgnoreCase(this.this$0.getResources().getString(2131887032)) ? "Vodacom" : "Hello Mobile";
        }
        // getActivity is null once the fragment has been detached.
        if (this.this$0.getActivity() != null) {
            Helper.getTracker(this.this$0.getActivity().getApplication()).send(new HitBuilders.EventBuilder().setCategory(this.this$0.getActivity().getString(2131886153)).setAction("Fail").setLabel(new Prefs(this.this$0.getActivity()).getQAgentId()).setCustomDimension(6, this.this$0.simserial).setCustomDimension(3, string).build());
        }
        ErrorCodes errorCodes = new ErrorCodes();
        Dialog dialog = new Dialog(this.this$0.getActivity(), 2131951926);
        dialog.requestWindowFeature(1);
        // Dismissing the dialog runs scrollToTopAndSetFailure through RicaCallbackForwarder.
        this.this$0.mIxleVanDialogs.showChashOutDialog(dialog, errorCodes.getErrorMessage(errorCode, serverMessage), new RicaCallbackForwarder(this));
        // Failures and visible successes share one counter. The 10th call triggers
        // clears the form and resets the counter to 0.
        this.this$0.simRicaCounter++;
        if (this.this$0.simRicaCounter == 10) {
            this.this$0.clear();
            this.this$0.simRicaCounter = 0;
        }
    }

    @Override // com.IxleVan.basemodules.rica.Interfaces.RicaSub
    public void onRicaSubSuccess(String status, String message) {
        String string = this.this$0.txtNetwork.getText().toString() != null && this.this$0.txtNetwork.getText().toString().equalsIgnoreCase(this.this$0.getResources().getString(2131887027)) ? "Cell C" : this.this$0.txtNetwork.getText().toString() != null && this.this$0.txtNetwork.getText().toString().equalsIgnoreCase(this.this$0.getResources().getString(2131887030)) ? "MTN" : this.this$0.txtNetwork.getText().toString() != null && this.this$0.txtNetwork.getText().toString().equalsIgnoreCase(this.this$0.getResources().getString(2131887031)) ? "Telkom Mobile" : this.this$0.txtNetwork.getText().toString() != null && this.this$0.txtNetwork.getText().toString().equalsIgnoreCase(this.this$0.getResources().getString(2131887032)) ? "Vodacom" : this.this$0.txtNetwork.getText().toString() != null && this.this$0.txtNetwork.getText().toString().equalsIgnoreCase(this.this$0.getResources().getString(2131887029)) ? "MegaTel" : "Hello Mobile";
        // requireActivity throws when the fragment is not added.
        if (this.this$0.isAdded()) {
            Helper.getTracker(this.this$0.requireActivity().getApplication()).send(new HitBuilders.EventBuilder().setCategory(this.this$0.getActivity().getString(2131886153)).setAction("Success").setLabel(new Prefs(this.this$0.requireActivity()).getQAgentId()).setCustomDimension(6, this.this$0.simserial).setCustomDimension(3, string).build());
        }
        // A success that arrives while the fragment is hidden shows no dialog and is not counted.
        if (this.this$0.isAdded() && this.this$0.isVisible()) {
            Dialog dialog = new Dialog(this.this$0.requireActivity(), 2131951926);
            dialog.requestWindowFeature(1);
            new IxleVanDialogs().showRicaSuccess(dialog, this.this$0.getResources().getString(2131887293), message, () -> scrollToTopAndSetSuccess());
            this.this$0.simRicaCounter++;
            if (this.this$0.simRicaCounter == 10) {
                this.this$0.clear();
                this.this$0.simRicaCounter = 0;
            }
        }
    }

    private void scrollToTopAndSetFailure() {
        this.this$0.mainListView.scrollTo(0, this.this$0.mainListView.getTop());
        this.this$0.ricaSuccess = false;
    }

    private void scrollToTopAndSetSuccess() {
        this.this$0.mainListView.scrollTo(0, this.this$0.mainListView.getTop());
        this.this$0.ricaSuccess = true;
    }

    /**
     * Static entry point so that RicaCallbackForwarder can reach the private failure handler.
     */
    public static void runFailureScroll(RicaSubResultHandler self) {
        self.scrollToTopAndSetFailure();
    }
}
