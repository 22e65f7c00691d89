/*
 * Shows a review of an electricity purchase and, once the user confirms it, sends the vend request
 * and reports the outcome. getInstance fills the fields that drive the rest of the code: the
 * pre-vend data plus one of a province listener, a provider or a transaction item. onCreateView
 * lists the meter, customer and amount rows. The confirm button starts an AsyncUITask whose
 * callbacks (preconfigure, loadInBackground, updateUI) each act only for ASYNC_VEND.
 * loadInBackground stores the parsed reply in electricityVend and Flag. updateUI reads both to
 * show an error dialog, a toast or a receipt dialog, and it logs a success or failure event.
 */
package com.IxleVan.basemodules.vps.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.PaginationErrorMessage;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.QDialogFragment;
import com.IxleVan.basemodules.core.threads.AsyncUITask;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.electricity.interfaces.ProvinceInterface;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.vps.models.ElectricityPreVend;
import com.IxleVan.basemodules.vps.models.ElectricityVend;
import com.IxleVan.basemodules.vps.models.TransactionItem;
import com.IxleVan.basemodules.vps.models.VPSProvider;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ElectricityReviewFragment extends BaseFragment implements AsyncUITask.IUIExpensiveTask, QDialogFragment.NoticeDialogListener {
    /**
     * Action id given to AsyncUITask; each task callback ignores any other id.
     */
    private static final int ASYNC_VEND = 11;
    private Button btnConfirm;
    private FragmentSwitcher fragmentSwitcher;
    private LinearLayout reviewContainer;
    private LayoutInflater inflater;
    /**
     * Pre-vend details set by getInstance; they supply the review rows, the request fields and the
     * tracked amount and meter number.
     */
    private ElectricityPreVend data;
    /**
     * Parsed vend reply, or null when the request or parsing threw in loadInBackground.
     */
    private ElectricityVend electricityVend;
    private VPSProvider provider;
    private ProvinceInterface listener;
    private QDialogFragment dialogFragment;
    /**
     * Set to 1 by loadInBackground when the top-level VPS response code is not "0"; updateUI then
     * shows the error dialog before any other check.
     */
    private int Flag;
    private TransactionItem transactionItem;

    /**
     * Inflates one label/value row into reviewContainer; attachToRoot is false, so the explicit
     * addView is what places it. A null value adds no row, so a missing customer name or address
     * leaves that line out.
     */
    private void addTextView(String label, String text) {
        if (text == null) {
            return;
        }

        View view = inflater.inflate(R.layout.textview_review, reviewContainer, false);

        TextView txtReviewLabel = view.findViewById(R.id.txt_review_label);
        TextView txtReviewText = view.findViewById(R.id.txt_review_text);

        txtReviewLabel.setText(label);
        txtReviewText.setText(text);

        reviewContainer.addView(view);
    }

    /**
     * The clicked view is passed on but not used by startVend.
     */
    private View.OnClickListener confirmListener = view -> startVend(view);

    /**
     * Used when the screen follows province and city selection; the listener later supplies the
     * title, the product code and the tracking dimensions.
     */
    public static ElectricityReviewFragment getInstance(FragmentSwitcher fragmentSwitcher, ElectricityPreVend electricityPreVend, ProvinceInterface listener) {
        ElectricityReviewFragment electricityReviewFragment = new ElectricityReviewFragment();
        electricityReviewFragment.fragmentSwitcher = fragmentSwitcher;
        electricityReviewFragment.data = electricityPreVend;

        electricityReviewFragment.listener = listener;
        return electricityReviewFragment;
    }

    /**
     * Provider-based entry; listener stays null, so TrackonSuccess sends no event for screens
     * built this way.
     */
    public static ElectricityReviewFragment getInstance(FragmentSwitcher fragmentSwitcher, ElectricityPreVend electricityPreVend, VPSProvider provider) {
        ElectricityReviewFragment electricityReviewFragment = new ElectricityReviewFragment();
        electricityReviewFragment.fragmentSwitcher = fragmentSwitcher;
        electricityReviewFragment.data = electricityPreVend;
        electricityReviewFragment.provider = provider;

        return electricityReviewFragment;
    }

    /**
     * Entry from a transaction item, whose product code, name and msisdn take priority everywhere
     * they are read.
     */
    public static ElectricityReviewFragment getInstance(FragmentSwitcher fragmentSwitcher, ElectricityPreVend electricityPreVend, TransactionItem item) {
        ElectricityReviewFragment electricityReviewFragment = new ElectricityReviewFragment();
        electricityReviewFragment.fragmentSwitcher = fragmentSwitcher;
        electricityReviewFragment.data = electricityPreVend;
        electricityReviewFragment.transactionItem = item;

        return electricityReviewFragment;
    }

    /**
     * Hands this fragment to an AsyncUITask as the IUIExpensiveTask, tagged with ASYNC_VEND.
     */
    private void startVend(View view) {
        (new AsyncUITask(this, ASYNC_VEND)).execute();
    }

    @Override
    public void loadInBackground(int actionId) {
        if (actionId == ASYNC_VEND) {
            // Builds the POST form from stored agent credentials, app version and the pre-vend
            // amount, meter and msisdn.
            HashMap<String, String> parameters = new HashMap<>();

            Prefs prefs = new Prefs(getActivity());
            parameters.put("qagentid", prefs.getQAgentId());
            parameters.put("appVersion", CommonHelper.getAppVersion(getActivity()));
            parameters.put("AccessToken", prefs.getaccessToken());
            parameters.put("amount", data.getAmountToPay());
            parameters.put("meterNumber", data.getMeterNumber());
            parameters.put("msisdn", data.getMsisdn());

            // Screens opened from a transaction item take the product code from that item. Screens
            // opened with a provider take it from that provider. All other screens take it from
            // the listener's selected provider.
            if(transactionItem!= null)
                parameters.put("productCode", transactionItem.getProductCode());
            else if(provider != null)
                parameters.put("productCode", provider.getProductCode());
            else
                parameters.put("productCode", listener.getSelectedProvider().getProductCode());


            // executePostRequest returns the response body, which ElectricityVend.parseJSON turns
            // into the vend result.
            IxleVanRestClient client =
                    new IxleVanRestClient("https://api.vendor.example/api/v1/vps/vend/electricity");

            try {
                String content = client.executePostRequest(parameters, getActivity());
                electricityVend = ElectricityVend.parseJSON(content);
            } catch (Exception e) {
                e.getMessage();
                electricityVend = null;
                return;
            }
            // The comparison ignores case but not form: "0" leaves Flag unchanged, while "00" or
            // "12" set it to 1.
            if(!electricityVend.getVpsResponseCode().equalsIgnoreCase("0"))
                Flag= 1;
        }
    }

    @Override
    public void preconfigure(int actionId) {
        // Disables the button while the request runs, so repeated taps cannot queue a second vend.
        if (actionId == ASYNC_VEND) {
            btnConfirm.setText("Processing...");
            btnConfirm.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        // Reports this screen by its string resource each time the fragment resumes.
        super.onResume();
        ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(R.string.GA_Electricitystep2);
    }

    @Override
    public void onDialogPositiveClick() {
        dialogFragment.dismiss();
        fragmentSwitcher.closeAllFragments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // While the app is navigating back through the stack, the fragment counts itself off and
        // returns no view instead of rebuilding the review.
        if (com.IxleVan.basemodules.core.Helper.isInNavigateBackMode()) {
            com.IxleVan.basemodules.core.Helper.decrementFragmentCount();
            return null;
        }
        this.inflater = inflater;
        View rootView = inflater.inflate(R.layout.fragment_electricity_review, container, false);

        btnConfirm = rootView.findViewById(R.id.btnConfirmElectricity);
        reviewContainer = rootView.findViewById(R.id.reviewContainer);

        // The title comes from the transaction item first. Otherwise a listener with a provider
        // list gives the selected provider's name, and one with only a city gives the city name.
        // With none of these, the title is left as it was.
        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            if(transactionItem != null)
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(transactionItem.getProductName());
            else
            {
               if(listener!= null && listener.getCurrentProviders()!= null)
                   ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(listener.getSelectedProvider().getProductName());
               else if(listener!= null && listener.getSelectedCity()!= null)
                   ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(listener.getSelectedCity().getCity_name());
            }
        }

        // The amount row is prefixed with "R", so an amount of "150" shows as "R150".
        if (data != null) {
            addTextView("Meter Number", data.getMeterNumber());
            addTextView("Customer Number", data.getMsisdn());
            addTextView("Customer Name", data.getAttributes().get("CustomerDetail_CustomerName"));
            addTextView("Customer Address", data.getAttributes().get("CustomerDetail_CustomerAddress"));
            addTextView("Amount", "R" + data.getAmountToPay());
        }

        btnConfirm.setOnClickListener(confirmListener);

        return rootView;
    }

    @Override
    public void updateUI(int actionId) {
        // With no activity, no dialog or toast can be shown; the stored results are simply not
        // displayed.
        if (getActivity() == null) {
            return;
        }
        if (actionId == ASYNC_VEND) {
            btnConfirm.setText("Confirm");
            // The text is restored but the button stays disabled, so this screen cannot start a
            // second vend.
            btnConfirm.setEnabled(false);
            // The top-level error wins over all later checks. Its message comes from
            // ElectricityVend.info keyed by the response code; when the code has no entry there,
            // the server's own message is shown.
            if(Flag== 1)
            { AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("VendApp");
                HashMap<String, String> test= ElectricityVend.info;
                if(test.get(electricityVend.getVpsResponseCode()) != null)
                    builder.setMessage(test.get(electricityVend.getVpsResponseCode()));
                else
                    builder.setMessage(electricityVend.getVpsResponseMessage());
                // Dismissing the error returns to the previous screen.
                builder.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                getActivity().onBackPressed();
                            }
                        }
                ).create().show();
                TrackonFailure(electricityVend.getVpsResponseMessage());
                return;
            }
            // Checks run in order: no reply, no vend confirmation, a confirmation code other than
            // "0", then success. Only the first two use a toast and go back at once, while the
            // third waits for the dialog's button.
            Toast toast;
            AlertDialog.Builder builder;

            String s= electricityVend+"";
            if (electricityVend == null) {
                toast = Toast.makeText(
                        getActivity(),
                        "We were not able to connect to our partners. Please try again later.",
                        Toast.LENGTH_LONG);
                toast.show();
                getActivity().onBackPressed();
                TrackonFailure("The request cannot be processed: No Vend Result received from server");
            } else if (electricityVend.getVendConfirm() == null) {
                toast = Toast.makeText(
                        getActivity(),
                        "We were not able to connect to our partners. Please try again later.",
                        Toast.LENGTH_LONG);
                toast.show();
                getActivity().onBackPressed();
                TrackonFailure("The request cannot be processed: Unable to confirm Vend");
            } else if (!electricityVend.getVendConfirm().getResponseCode().equalsIgnoreCase("0")) {
               // Same lookup as the top-level error but keyed by the confirmation's code: a code
               // found in ElectricityVend.info shows its mapped text, and any other code shows the
               // confirmation's message.
               builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("VendApp");
                HashMap<String, String> test= ElectricityVend.info;
                String val= test.get(electricityVend.getVendConfirm().getResponseCode());
                if(test.get(electricityVend.getVendConfirm().getResponseCode()) != null)
                    builder.setMessage(test.get(electricityVend.getVendConfirm().getResponseCode()));
                else
                builder.setMessage(electricityVend.getVendConfirm().getResponseMessage());
                builder.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                getActivity().onBackPressed();
                            }
                        }
                ).create().show();
                // The failure reason logged is always the server's confirmation message, even when
                // the dialog shows mapped text.
                TrackonFailure(electricityVend.getVendConfirm().getResponseMessage());
            }

            else {
                // This fragment, as NoticeDialogListener, receives the receipt dialog's positive
                // click.
                dialogFragment = QDialogFragment.getInstance(this);
                dialogFragment.setTitle(electricityVend.getVendorName());
                dialogFragment.setSecondaryTitle("Order Number: " + electricityVend.getOrderNumber());
                // LinkedHashMap keeps insertion order, so Utility is listed before Transaction
                // Amount in the dialog.
                LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
                attributes.put("Utility", electricityVend.getAttributes().get("Utility"));
                attributes.put("Transaction Amount", "R" + data.getAmountToPay());
                dialogFragment.setAttributes(attributes);
                // The receipt text is taken from the confirmation slip first, then the "VendSlip"
                // attribute, then "GeneratedVendSlip".
                if(electricityVend.getVendConfirm().getSlip() != null)
                    dialogFragment.setReceipt(electricityVend.getVendConfirm().getSlip());
                else if(electricityVend.getAttributes().get("VendSlip") != null)
                    dialogFragment.setReceipt(electricityVend.getAttributes().get("VendSlip"));
                else
                    dialogFragment.setReceipt(electricityVend.getAttributes().get("GeneratedVendSlip"));
                dialogFragment.show(getActivity()
                        .getSupportFragmentManager(), "Q");

                // Marks the transaction history for reload
                PaginationErrorMessage.setReloadRequired(true);
                TrackonSuccess();

            }

        }
    }
    /**
     * Sends a Success event labelled with the agent id. The transaction-item path sends amount
     * (4), product (17), meter (10) and msisdn (1). The listener path also adds province (8) and
     * city (9). With neither item nor listener, nothing is sent.
     */
    public void TrackonSuccess() {
        if(this.transactionItem != null)
        {
            String productName = this.transactionItem.getProductName();
            String msisdn = this.transactionItem.getMsisdn();
            // The meter is sent with a prefix, so meter 12345 becomes "MeterNumber:12345".
            String electricitymeter = "MeterNumber:" + data.getMeterNumber();
            Tracker tracker = Helper.getTracker(getActivity().getApplication());
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(getResources().getString(R.string.GAEVENT_Electricity))
                    .setAction("Success")
                    .setLabel(new Prefs(getActivity()).getQAgentId())
                    .setCustomDimension(4,data.getAmountToPay())
                    .setCustomDimension(17, productName)
                    .setCustomDimension(10, electricitymeter)
                    .setCustomDimension(1, msisdn)
                    .build());
            return;
        }

        if (listener == null)
            return;

        String productName;
        // The product name follows the title rule: provider name when a provider list exists,
        // otherwise the city name.
        if (listener.getCurrentProviders() != null)
            productName = listener.getSelectedProvider().getProductName();
        else
            productName = listener.getSelectedCity().getCity_name();

        String msisdn = data.getMsisdn();
        String electricitymeter= "MeterNumber:"+data.getMeterNumber();
        Tracker tracker = Helper.getTracker(getActivity().getApplication());
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(getResources().getString(R.string.GAEVENT_Electricity))
                .setAction("Success")
                .setLabel(new Prefs(getActivity()).getQAgentId())
                .setCustomDimension(4,data.getAmountToPay())
                .setCustomDimension(8, listener.getSelectedProvince().getProvince_name())
                .setCustomDimension(9, listener.getSelectedCity().getCity_name())
                .setCustomDimension(17, productName)
                .setCustomDimension(1, msisdn)
                .setCustomDimension(10, electricitymeter)
                .build());
    }

    /**
     * Sends a Fail event with the reason in dimension 2, using the same item-first and then
     * listener order as TrackonSuccess.
     */
    public void TrackonFailure(String reason) {

        if(this.transactionItem != null)
        {
            String productName = this.transactionItem.getProductName();
            String msisdn = this.transactionItem.getMsisdn();
            String electricitymeter= "MeterNumber:"+data.getMeterNumber();
            // The activity is checked after the local values are built, because it is needed for
            // the tracker, the resources and Prefs.
            if(getActivity() == null)
                return;
            Tracker tracker = Helper.getTracker(getActivity().getApplication());
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(getResources().getString(R.string.GAEVENT_Electricity))
                    .setAction("Fail")
                    .setLabel(new Prefs(getActivity()).getQAgentId())
                    .setCustomDimension(4,data.getAmountToPay())
                    .setCustomDimension(2, reason)
                    .setCustomDimension(17, productName)
                    .setCustomDimension(10, electricitymeter)
                    .setCustomDimension(1, msisdn)
                    .build());
            return;
        }

        // The listener path needs a selected provider. Without one, for example on provider-only
        // or city-only screens, no failure event is sent.
        if(listener != null && listener.getSelectedProvider()!= null) {
            String productName = listener.getSelectedProvider().getProductName();
            String msisdn = data.getMsisdn();
            String electricitymeter = "MeterNumber:" + data.getMeterNumber();
            Tracker tracker = Helper.getTracker(getActivity().getApplication());
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(getResources().getString(R.string.GAEVENT_Electricity))
                    .setAction("Fail")
                    .setLabel(new Prefs(getActivity()).getQAgentId())
                    .setCustomDimension(2, reason)
                    .setCustomDimension(4, data.getAmountToPay())
                    .setCustomDimension(8, listener.getSelectedProvince().getProvince_name())
                    .setCustomDimension(9, listener.getSelectedCity().getCity_name())
                    .setCustomDimension(17, productName)
                    .setCustomDimension(1, msisdn)
                    .setCustomDimension(10, electricitymeter)
                    .build());
        }
    }
}
