package com.IxleVan.basemodules.rica.activity;

import android.app.Dialog;

import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.rica.Interfaces.RicaSub;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.ErrorCodes;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.IxleVan.basemodules.R;
import com.google.android.gms.analytics.HitBuilders;

/**
 * RicaSub handler bound to FragmentRica. It sends an analytics event, shows the result dialog and
 * counts submissions.
 */
class FragmentRica$9 implements RicaSub {
    final FragmentRica this$0;

    public FragmentRica$9(FragmentRica fragmentRica) {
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
                AppData.showToast(this.this$0.getResources().getString(R.string.connection_refused), this.this$0.getActivity());
                return;
            }
            return;
        }
        if (this.this$0.getActivity() == null) {
            return;
        }
        // Maps the operator name to a fixed label for custom dimension 3. A null or unmatched name
        // falls back to the last label.
        if (this.this$0.txtNetwork.getText().toString() != null && this.this$0.txtNetwork.getText().toString().equalsIgnoreCase(this.this$0.getResources().getString(R.string.cell_c))) {
            string = "Cell C";
        } else {
            string = this.this$0.txtNetwork.getText().toString() != null && this.this$0.txtNetwork.getText().toString().equalsIgnoreCase(this.this$0.getResources().getString(R.string.mtn)) ? "MTN" : this.this$0.txtNetwork.getText().toString() != null && this.this$0.txtNetwork.getText().toString().equalsIgnoreCase(this.this$0.getResources().getString(R.string.telkom_mobile)) ? "Telkom Mobile" : this.this$0.txtNetwork.getText().toString() != null && this.this$0.txtNetwork.getText().toString().equalsIgnoreCase(this.this$0.getResources().getString(R.string.vodacom)) ? "Vodacom" : "Hello Mobile";
        }
        // getActivity is null once the fragment has been detached.
        if (this.this$0.getActivity() != null) {
            Helper.getTracker(this.this$0.getActivity().getApplication()).send(new HitBuilders.EventBuilder().setCategory(this.this$0.getActivity().getString(R.string.analytics_category_rica)).setAction("Fail").setLabel(new Prefs(this.this$0.getActivity()).getQAgentId()).setCustomDimension(6, this.this$0.simserial).setCustomDimension(3, string).build());
        }
        ErrorCodes errorCodes = new ErrorCodes();
        Dialog dialog = new Dialog(this.this$0.getActivity(), R.style.CustomDialogTheme);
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
        String string = this.this$0.txtNetwork.getText().toString() != null && this.this$0.txtNetwork.getText().toString().equalsIgnoreCase(this.this$0.getResources().getString(R.string.cell_c)) ? "Cell C" : this.this$0.txtNetwork.getText().toString() != null && this.this$0.txtNetwork.getText().toString().equalsIgnoreCase(this.this$0.getResources().getString(R.string.mtn)) ? "MTN" : this.this$0.txtNetwork.getText().toString() != null && this.this$0.txtNetwork.getText().toString().equalsIgnoreCase(this.this$0.getResources().getString(R.string.telkom_mobile)) ? "Telkom Mobile" : this.this$0.txtNetwork.getText().toString() != null && this.this$0.txtNetwork.getText().toString().equalsIgnoreCase(this.this$0.getResources().getString(R.string.vodacom)) ? "Vodacom" : this.this$0.txtNetwork.getText().toString() != null && this.this$0.txtNetwork.getText().toString().equalsIgnoreCase(this.this$0.getResources().getString(R.string.megatel)) ? "MegaTel" : "Hello Mobile";
        // requireActivity throws when the fragment is not added.
        if (this.this$0.isAdded()) {
            Helper.getTracker(this.this$0.requireActivity().getApplication()).send(new HitBuilders.EventBuilder().setCategory(this.this$0.getActivity().getString(R.string.analytics_category_rica)).setAction("Success").setLabel(new Prefs(this.this$0.requireActivity()).getQAgentId()).setCustomDimension(6, this.this$0.simserial).setCustomDimension(3, string).build());
        }
        // A success that arrives while the fragment is hidden shows no dialog and is not counted.
        if (this.this$0.isAdded() && this.this$0.isVisible()) {
            Dialog dialog = new Dialog(this.this$0.requireActivity(), R.style.CustomDialogTheme);
            dialog.requestWindowFeature(1);
            new IxleVanDialogs().showRicaSuccess(dialog, this.this$0.getResources().getString(R.string.rica_success_title), message, () -> scrollToTopAndSetSuccess());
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
    public static void runFailureScroll(FragmentRica$9 self) {
        self.scrollToTopAndSetFailure();
    }
}
