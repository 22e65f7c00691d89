/*
 * Runs the screen where a user asks for SIMs. `initialise` starts an eligibility check through one
 * presenter, and that presenter's callbacks pick which of four panels shows: request, error with
 * retry, processing, or submitted. The request button hands off to a second presenter, whose
 * callbacks either show the submitted panel or restore the button with a failure message.
 * Analytics events use the label "dealerCode-groupID" from `prefs`. `initialise` needs the views
 * bound first, because it touches them, and it is also where `prefs` and both presenters are
 * created.
 */
package com.IxleVan.basemodules.stockOrderAutomation.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.stockOrderAutomation.interfaces.RequestSimsContract;
import com.IxleVan.basemodules.stockOrderAutomation.interfaces.SimRequestEligibilityContract;
import com.IxleVan.basemodules.stockOrderAutomation.models.Stockordersimrequest;
import com.IxleVan.basemodules.stockOrderAutomation.models.Stockordersimrequeststatus;
import com.IxleVan.basemodules.stockOrderAutomation.presenters.SimsRequestEligibilityPresenter;
import com.IxleVan.basemodules.stockOrderAutomation.presenters.SimsRequestPresenter;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class RequestSimsFragment extends BaseFragment implements SimRequestEligibilityContract.ICheckSimRequestEligibilityView,
        RequestSimsContract.IRequestSimsView {

    private static final String TAG = RequestSimsFragment.class.getName();

    private IxleVanProgressDialog progressDialog;
    private SimsRequestEligibilityPresenter simsRequestEligibilityPresenter;
    private SimsRequestPresenter simsRequestPresenter;

    // views are bound in RequestSimsFragment_
    Button buttonRequestSims;

    TextView textViewReferenceNumber;

    TextView tryAgain;

    TextView textViewSimRequestReferenceNumber;

    TextView textViewRequestFailed;

    ConstraintLayout constraintLayoutRequestSim;

    ConstraintLayout constraintLayoutError;

    ConstraintLayout constraintLayoutProcessingRequest;

    ConstraintLayout constraintLayoutRequestSuccessful;

    private Prefs prefs;
    private String status;

    /**
     * Builds the `RequestSimsFragment_` subclass so the views get bound, then stores the given
     * switcher on the new instance.
     */
    public static RequestSimsFragment getInstance(FragmentSwitcher fragmentSwitcher) {
        RequestSimsFragment out = RequestSimsFragment_.builder().build();
        out.fragmentSwitcher = fragmentSwitcher;
        return out;
    }

    /**
     * If the fragment has no activity, this returns early and leaves `prefs` and both presenters
     * null, so later clicks or callbacks would fail on them.
     */
    public void initialise() {

        if (getActivity() == null) {
            return;
        }
        prefs = new Prefs(getActivity());
        buttonRequestSims.setEnabled(true);
        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.request_sims));
        progressDialog = new IxleVanProgressDialog();
        // The request panel stays hidden until the eligibility reply says which panel belongs on
        // screen.
        constraintLayoutRequestSim.setVisibility(View.GONE);
        simsRequestEligibilityPresenter = new SimsRequestEligibilityPresenter(this);
        simsRequestEligibilityPresenter.performSimsRequestEligibilityCheck();

        simsRequestPresenter = new SimsRequestPresenter(this);

    }

    /**
     * this method is to make api call to make SIM request api end-point
     */
    public void onRequestSimsClicked() {
        // Without a context, a tap does nothing: no event is sent, no request is made and the
        // button is left unchanged.
        if (getContext() != null) {

            Tracker mTracker = Helper.getTracker(RequestSimsFragment.this.getContext());
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                    .setCategory(RequestSimsFragment.this.getResources().getString(R.string.analytics_category_request_sims) + " - UI/UX")
                    .setAction("Request SIMs Button Click");
            // The label joins the two values with a dash, so dealer code "D12" and group "7" give
            // "D12-7".
            eventBuilder.setLabel(prefs.getDealerCode() + "-" + prefs.getTmGroupID());
            mTracker.send(eventBuilder.build());

            // The button is disabled before the request goes out, so repeated taps cannot start
            // more requests. Only `handleSimsRequestError` enables it again.
            buttonRequestSims.setEnabled(false);
            simsRequestPresenter.makeSimRequest();
            buttonRequestSims.setBackground(getResources().getDrawable(R.drawable.bg_button_request_sims_processing));
            buttonRequestSims.setText(getResources().getString(R.string.request_sims_processing));
            // Clears a failure message left by an earlier failed attempt.
            if (textViewRequestFailed.getVisibility() == View.VISIBLE) {
                textViewRequestFailed.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showLoadingUI() {
        // `showProgress` needs a context, so there is no spinner while detached.
        // `dismissLoadingUI` has no such guard.
        if (RequestSimsFragment.this.getContext() == null) {
            return;
        }
        progressDialog.showProgress(RequestSimsFragment.this.getContext());
    }

    @Override
    public void dismissLoadingUI() {
        progressDialog.hideProgress();
    }

    @Override
    public void handleCheckSimRequestEligibilityError(Error error) {
        error.getErrorMessage();
        showRetryScreen();
    }


    @Override
    public void handleEmptyResponse(boolean response) {
        showRetryScreen();
    }

    @Override
    public void displayEligibleForSimsRequest() {

        if (getContext() == null) {
            return;
        }

        Tracker mTracker = Helper.getTracker(RequestSimsFragment.this.getContext());
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(RequestSimsFragment.this.getResources().getString(R.string.analytics_category_request_sims_eligibility))
                .setAction("Eligible");
        eventBuilder.setLabel(prefs.getDealerCode() + "-" + prefs.getTmGroupID());
        mTracker.send(eventBuilder.build());

        if (constraintLayoutError != null && constraintLayoutError.getVisibility() == View.VISIBLE) {
            constraintLayoutError.setVisibility(View.GONE);
        }
        if (constraintLayoutRequestSim != null) {
            constraintLayoutRequestSim.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void displaySimsRequestSuccessfulScreen(Stockordersimrequest response) {
        setGoogleAnalyticsForAPIResponse(null);
        constraintLayoutRequestSim.setVisibility(View.GONE);
        constraintLayoutRequestSuccessful.setVisibility(View.VISIBLE);
        textViewReferenceNumber.setText(formatReferenceNumber(response.getRequestID()));
    }

    @Override
    public void displayProcessingSIMsRequest(Stockordersimrequeststatus response) {

        if (getContext() == null) {
            return;
        }

        Tracker mTracker = Helper.getTracker(RequestSimsFragment.this.getContext());
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(RequestSimsFragment.this.getResources().getString(R.string.analytics_category_request_sims_eligibility))
                .setAction("Processing");
        eventBuilder.setLabel(prefs.getDealerCode() + "-" + prefs.getTmGroupID());
        mTracker.send(eventBuilder.build());

        if (constraintLayoutRequestSim.getVisibility() == View.VISIBLE) {
            constraintLayoutRequestSim.setVisibility(View.GONE);
        }
        if (constraintLayoutError.getVisibility() == View.VISIBLE) {
            constraintLayoutError.setVisibility(View.GONE);
        }
        if (constraintLayoutProcessingRequest.getVisibility() == View.GONE) {
            constraintLayoutProcessingRequest.setVisibility(View.VISIBLE);
        }
        textViewSimRequestReferenceNumber.setText(formatReferenceNumber(response.getRequestID()));
    }


    @Override
    public void handleSimsRequestError(Error error) {
        setGoogleAnalyticsForAPIResponse(error);
        displayEligibleForSimsRequest();
        if (textViewRequestFailed == null || buttonRequestSims == null) {
            return;
        }
        textViewRequestFailed.setVisibility(View.VISIBLE);
        buttonRequestSims.setEnabled(true);
        buttonRequestSims.setBackground(getResources().getDrawable(R.drawable.bg_button_request_sims));
        buttonRequestSims.setText(getResources().getString(R.string.request_sims));
    }

    /**
     * show retry screen.
     */
    private void showRetryScreen() {
        if (constraintLayoutRequestSim != null && constraintLayoutRequestSim.getVisibility() == View.VISIBLE) {
            constraintLayoutRequestSim.setVisibility(View.GONE);
        }
        if (constraintLayoutProcessingRequest != null && constraintLayoutProcessingRequest.getVisibility() == View.VISIBLE) {
            constraintLayoutProcessingRequest.setVisibility(View.GONE);
        }
        if (constraintLayoutError != null && constraintLayoutError.getVisibility() == View.GONE) {
            constraintLayoutError.setVisibility(View.VISIBLE);
        }

        if (tryAgain != null) {
            tryAgain.setClickable(true);
            tryAgain.setOnClickListener(this::performEligibilityCheck);
        }
    }

    /**
     * Runs the check again on the existing presenter. Its result comes back through the same
     * callbacks, and those hide the error panel again on eligible or processing.
     */
    private void performEligibilityCheck(View view) {
        simsRequestEligibilityPresenter.performSimsRequestEligibilityCheck();
    }

    /**
     * send the api response status to google analytics
     */
    private void setGoogleAnalyticsForAPIResponse(Error error) {
        if (getContext() == null) {
            return;
        }

        if (error != null) {
            status = "Failure";
        } else {
            status = "Success";
        }
        Tracker tracker = Helper.getTracker(getContext());
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(getResources().getString(R.string.analytics_category_request_sims))
                .setAction(status);
        eventBuilder.setLabel(prefs.getDealerCode() + "-" + prefs.getTmGroupID());
        tracker.send(eventBuilder.build());
    }

    /**
     * format a ten-digit reference number into groups of 3, 3 and 4 digits
     */
    private String formatReferenceNumber(int referenceNumber) {

        return String.valueOf(referenceNumber).replaceAll(
                "^(\\d{3})(\\d{3})(\\d{4})$", "$1 $2 $3");

    }

}
