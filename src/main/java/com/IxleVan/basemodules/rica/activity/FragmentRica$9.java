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
                AppData.showToast(this.this$0.getResources().getString(2131887446), this.this$0.getActivity());
                return;
            }
            return;
        }
        // Maps the operator name to a fixed label for custom dimension 3. A null or unmatched name
        // falls back to the last label.
        if (FragmentRica.getOperatorName(this.this$0) != null && FragmentRica.getOperatorName(this.this$0).equalsIgnoreCase(this.this$0.getResources().getString(2131887027))) {
            string = "Cell C";
        } else {
            string = FragmentRica.getOperatorName(this.this$0) != null && FragmentRica.getOperatorName(this.this$0).equalsIgnoreCase(this.this$0.getResources().getString(2131887030)) ? "MTN" : FragmentRica.getOperatorName(this.this$0) != null && FragmentRica.getOperatorName(this.this$0).equalsIgnoreCase(this.this$0.getResources().getString(2131887031)) ? "Telkom Mobile" : FragmentRica.getOperatorName(this.this$0) != null && FragmentRica.getOperatorName(this.this$0).equalsIgnoreCase(this.this$0.getResources().getString(2131887032)) ? "Vodacom" : "Hello Mobile";
        }
        // getActivity is null once the fragment has been detached.
        if (this.this$0.getActivity() != null) {
            Helper.getTracker(this.this$0.getActivity().getApplication()).send(new HitBuilders.EventBuilder().setCategory(this.this$0.getActivity().getString(2131886153)).setAction("Fail").setLabel(new Prefs(this.this$0.getActivity()).getQAgentId()).setCustomDimension(6, FragmentRica.getNetworkType(this.this$0)).setCustomDimension(3, string).build());
        }
        ErrorCodes errorCodes = new ErrorCodes();
        Dialog dialog = new Dialog(this.this$0.getActivity(), 2131951926);
        dialog.requestWindowFeature(1);
        // Dismissing the dialog runs scrollToTopAndSetFailure through RicaCallbackForwarder.
        FragmentRica.getIxleVanDialogs(this.this$0).showChashOutDialog(dialog, errorCodes.getErrorMessage(errorCode, serverMessage), new RicaCallbackForwarder(this));
        // Failures and visible successes share one counter. The 10th call triggers
        // onSubmitLimitReached and resets the counter to 0.
        FragmentRica.setSubmitCount(this.this$0, FragmentRica.getSubmitCount(this.this$0) + 1);
        if (FragmentRica.getSubmitCount(this.this$0) == 10) {
            FragmentRica.onSubmitLimitReached(this.this$0);
            FragmentRica.setSubmitCount(this.this$0, 0);
        }
    }

    @Override // com.IxleVan.basemodules.rica.Interfaces.RicaSub
    public void onRicaSubSuccess(String status, String message) {
        String string = FragmentRica.getOperatorName(this.this$0) != null && FragmentRica.getOperatorName(this.this$0).equalsIgnoreCase(this.this$0.getResources().getString(2131887027)) ? "Cell C" : FragmentRica.getOperatorName(this.this$0) != null && FragmentRica.getOperatorName(this.this$0).equalsIgnoreCase(this.this$0.getResources().getString(2131887030)) ? "MTN" : FragmentRica.getOperatorName(this.this$0) != null && FragmentRica.getOperatorName(this.this$0).equalsIgnoreCase(this.this$0.getResources().getString(2131887031)) ? "Telkom Mobile" : FragmentRica.getOperatorName(this.this$0) != null && FragmentRica.getOperatorName(this.this$0).equalsIgnoreCase(this.this$0.getResources().getString(2131887032)) ? "Vodacom" : FragmentRica.getOperatorName(this.this$0) != null && FragmentRica.getOperatorName(this.this$0).equalsIgnoreCase(this.this$0.getResources().getString(2131887029)) ? "MegaTel" : "Hello Mobile";
        // requireActivity throws when the fragment is not added.
        if (this.this$0.isAdded()) {
            Helper.getTracker(this.this$0.requireActivity().getApplication()).send(new HitBuilders.EventBuilder().setCategory(this.this$0.getActivity().getString(2131886153)).setAction("Success").setLabel(new Prefs(this.this$0.requireActivity()).getQAgentId()).setCustomDimension(6, FragmentRica.getNetworkType(this.this$0)).setCustomDimension(3, string).build());
        }
        // A success that arrives while the fragment is hidden shows no dialog and is not counted.
        if (this.this$0.isAdded() && this.this$0.isVisible()) {
            Dialog dialog = new Dialog(this.this$0.requireActivity(), 2131951926);
            dialog.requestWindowFeature(1);
            new IxleVanDialogs().showRicaSuccess(dialog, this.this$0.getResources().getString(2131887293), message, () -> scrollToTopAndSetSuccess());
            FragmentRica.setSubmitCount(this.this$0, FragmentRica.getSubmitCount(this.this$0) + 1);
            if (FragmentRica.getSubmitCount(this.this$0) == 10) {
                FragmentRica.onSubmitLimitReached(this.this$0);
                FragmentRica.setSubmitCount(this.this$0, 0);
            }
        }
    }

    private void scrollToTopAndSetFailure() {
        FragmentRica.getScrollView(this.this$0).scrollTo(0, FragmentRica.getScrollView(this.this$0).getTop());
        FragmentRica.setSubmitSuccess(this.this$0, false);
    }

    private void scrollToTopAndSetSuccess() {
        FragmentRica.getScrollView(this.this$0).scrollTo(0, FragmentRica.getScrollView(this.this$0).getTop());
        FragmentRica.setSubmitSuccess(this.this$0, true);
    }

    /**
     * Static entry point so that RicaCallbackForwarder can reach the private failure handler.
     */
    public static void runFailureScroll(FragmentRica$9 self) {
        self.scrollToTopAndSetFailure();
    }
}
