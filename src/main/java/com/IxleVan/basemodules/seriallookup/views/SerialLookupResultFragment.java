/*
 * Shows the lookup result for one serial passed in through newInstance. initialise obtains a
 * FetchSerialViewModel scoped to the activity, clears it, shows the progress dialog, requests the
 * serial and observes three LiveData streams. A result fills the detail fields and may show a
 * server message, while either kind of error hides the progress dialog and switches to the failure
 * layout. retrySerialLookup repeats the same sequence, and closeResultAndBack leaves through the
 * activity's back handling.
 */
package com.IxleVan.basemodules.seriallookup.views;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.seriallookup.fetchSerial.FetchSerialViewModel;
import com.IxleVan.basemodules.seriallookup.fetchSerial.FetchSerialViewModelFactory;
import com.IxleVan.basemodules.seriallookup.fetchSerial.model.SerialResponseModel;
import com.IxleVan.basemodules.R;

public class SerialLookupResultFragment extends BaseFragment implements IGeneralView {

    private final String tag = SerialLookupResultFragment.class.getSimpleName();
    ConstraintLayout layoutFailure;
    ConstraintLayout successLayout;
    TextView textViewSalesmanCode;
    TextView textViewSalesmanName;
    TextView textViewDealerCode;
    TextView textViewDealerName;
    TextView textViewContactNo;
    TextView textViewAllocationDate;
    TextView textViewProductCode;
    TextView textViewOuterBoxNo;
    TextView textViewInnerBoxNo;
    TextView textViewRicaDate;
    private IxleVanProgressDialog progressDialog;
    /**
     * Set only by newInstance and reused unchanged by every retry.
     */
    private String serialNo;
    private FetchSerialViewModel fetchSerialViewModel;

    public static SerialLookupResultFragment newInstance(FragmentSwitcher fragmentSwitcher, String serialNo) {
        // Built through the SerialLookupResultFragment_ builder so view binding and click wiring
        // apply; the serial is assigned as a plain field, not as a fragment argument.
        SerialLookupResultFragment serialLookupResultFragment = SerialLookupResultFragment_.builder().build();
        serialLookupResultFragment.fragmentSwitcher = fragmentSwitcher;
        serialLookupResultFragment.serialNo = serialNo;
        return serialLookupResultFragment;
    }

    public void initialise() {
        if (getActivity() == null) {
            return;
        }
        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.title_serial_lookup));
        progressDialog = new IxleVanProgressDialog();

        // Scoping to the activity means the view model outlives this fragment and may still hold
        // state from an earlier lookup, which is why clearDown runs before each fetch.
        FragmentActivity viewModelStoreOwner = getActivity();
        FetchSerialViewModelFactory fetchSerialViewModelFactory = new FetchSerialViewModelFactory(getActivity());

        ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStoreOwner, fetchSerialViewModelFactory);
        fetchSerialViewModel = viewModelProvider.get(FetchSerialViewModel.class);
        fetchSerialViewModel.clearDown();
        // The progress dialog is shown before the request starts and each handler below dismisses
        // it; dismissLoadingUI therefore needs initialise to have created progressDialog first.
        showLoadingUI();
        fetchSerialViewModel.fetchSerial(serialNo);
        setUpSerialLookResultObservers();
    }

    private void setUpSerialLookResultObservers() {
        // Observers are tied to the view lifecycle, so updates stop once the view is destroyed.
        fetchSerialViewModel.getScanResultLiveData().observe(getViewLifecycleOwner(), this::handleSerialResult);
        fetchSerialViewModel.getScanErrorLiveData().observe(getViewLifecycleOwner(), this::handleScanError);
        fetchSerialViewModel.getScanNetworkErrorResponseLiveData().observe(getViewLifecycleOwner(), this::handleNetworkError);
    }

    /*
    * Method to handle the network failure scenario
    * It shows the failure screen */
    private void handleNetworkError(String error) {
        fetchSerialViewModel.getScanNetworkErrorResponseLiveData().removeObservers(this);
        dismissLoadingUI();
        displayFailureScreen();
    }

    private void handleScanError(String error) {
        fetchSerialViewModel.getScanErrorLiveData().removeObservers(this);
        dismissLoadingUI();
        displayFailureScreen();
    }

    /**
     * Visibility is not changed here, so the success layout shows only as the layout starts or as
     * retry has set it.
     */
    private void handleSerialResult(SerialResponseModel responseModel) {
        fetchSerialViewModel.getScanResultLiveData().removeObservers(this);

        dismissLoadingUI();
        /*
         * The method below will process the result and assign data to the fields in the view*/
        processSerialLookResult(responseModel);

        // A non-null message is shown as a short toast in addition to whatever fields were filled.
        if (responseModel.getMessage() != null) {
            Toast.makeText(getActivity(), responseModel.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void processSerialLookResult(SerialResponseModel responseModel) {
        textViewSalesmanCode.setText(setFields(responseModel.getSalesmanCode()));
        textViewSalesmanName.setText(setFields(responseModel.getSalesmanName()));
        textViewDealerCode.setText(setFields(responseModel.getDealerCode()));
        textViewDealerName.setText(setFields(responseModel.getDealerName()));
        textViewContactNo.setText(setFields(responseModel.getContactNo()));
        textViewProductCode.setText(setFields(responseModel.getProductCode()));
        textViewOuterBoxNo.setText(setFields(responseModel.getOuterBoxNo()));
        textViewInnerBoxNo.setText(setFields(responseModel.getInnerBoxNo()));
        // Dates pass through Helper.formatDateDisplay first, and setFields then guards its result,
        // so a null there still shows as blank.
        textViewAllocationDate.setText(setFields(Helper.formatDateDisplay(responseModel.getAllocationDate())));
        textViewRicaDate.setText(setFields(Helper.formatDateDisplay(responseModel.getRicaDate())));
    }

    /**
     * Maps null to "" and returns any other value unchanged, so each field shows blank text when
     * the response lacks it.
     */
    private String setFields(String data) {
        if (data == null) {
            return "";
        } else {
            return data;
        }
    }

    @Override
    public void handleEmptyResponse(boolean hasNetworkError) {

    }

    @Override
    public void showLoadingUI() {
        // Skipped when detached, as the dialog needs the activity to show.
        if (getActivity() == null) {
            return;
        }
        progressDialog.showProgress(getActivity());
    }

    @Override
    public void dismissLoadingUI() {
        progressDialog.hideProgress();
    }

    /*
    * Failure screen will be displayed and the success layout hidden*/
    private void displayFailureScreen() {
        layoutFailure.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);

    }
    /*
    * Success layout will be displayed and the failure screen hidden*/
    private void displaySuccessScreen() {
        layoutFailure.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);

    }

    /****************************************************************
     ** We will define below methods to handle user event actions
     ** These methods will be called when the event listener is triggered
     ***************************************************************/

    /*
    * During failure - triggered when retry button is clicked
    * Will execute request for serial scan again*/
    public void retrySerialLookup() {
        // Switching to the success layout before the request means a later result lands in visible
        // fields, while another failure flips back to the failure layout. Observers are registered
        // again because each handler asks to remove its observers after its first delivery.
        fetchSerialViewModel.clearDown();
        showLoadingUI();
        displaySuccessScreen();
        fetchSerialViewModel.fetchSerial(serialNo);
        setUpSerialLookResultObservers();
    }

    /*
    * Triggered to close fragment
    * User is returned to Serial lookup screen on click*/

    public void closeResultAndBack() {
        // Needs the fragment attached, since getActivity is dereferenced without a check; it is
        // reached from the close icon's click listener.
        getActivity().onBackPressed();
    }

}
