/*
 * Runs a voucher purchase screen: the user picks a retailer, then one of that retailer's vouchers,
 * sets a quantity and enters a cellphone number and name before buying. Retailers are fetched when
 * the views are bound, and each retailer selection triggers a voucher fetch for that retailer's
 * id. Results arrive through LiveData observers on three activity-scoped ViewModels, which fill
 * the two spinners and the lookup maps the spinner listeners later read. Three validity flags,
 * updated by the text watchers and the voucher spinner, together decide whether the Buy button is
 * enabled. A successful purchase shows a dialog and refreshes the balance, and tapping its OK
 * button resets the fields and reloads the fragment.
 */
package com.IxleVan.basemodules.qvoucher.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.qvoucher.getVoucherRetailers.GetRetailersViewModel;
import com.IxleVan.basemodules.qvoucher.getVoucherRetailers.GetRetailersViewModelFactory;
import com.IxleVan.basemodules.qvoucher.getVoucherValues.GetVoucherViewModel;
import com.IxleVan.basemodules.qvoucher.getVoucherValues.GetVoucherViewModelFactory;
import com.IxleVan.basemodules.qvoucher.models.QVoucherPurchaseDetails;
import com.IxleVan.basemodules.qvoucher.models.QVoucherPurchaseRequest;
import com.IxleVan.basemodules.qvoucher.models.QVoucherPurchaseResponse;
import com.IxleVan.basemodules.qvoucher.models.QVoucherRetailersResponse;
import com.IxleVan.basemodules.qvoucher.models.QVouchersInner;
import com.IxleVan.basemodules.qvoucher.voucherPurchase.VoucherPurchaseViewModel;
import com.IxleVan.basemodules.qvoucher.voucherPurchase.VoucherPurchaseViewModelFactory;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

@EFragment(R.layout.fragment_q_assist)
@OptionsMenu({R.menu.qvoucher_history})
public class QVoucherFragment extends BaseFragment implements IGeneralView {
    private String tag = QVoucherFragment.class.getSimpleName();

    @ViewById
    TextView textViewRetailerConditions;

    @ViewById
    EditText editTextCellNumber, editTextNameSurname, editTextAmount;

    @ViewById
    TextView textViewErrorCellNumber, textViewErrorNameSurname, textViewTotalCost;

    @ViewById
    Spinner spinnerRetailers, spinnerVoucher;

    @ViewById
    ImageButton imageButtonIncrement, imageButtonDecrement;

    @ViewById
    Button buttonPurchase;

    // Last text read from each spinner; the voucher text is matched against voucherDetailsMap keys
    // to find the chosen voucher object.
    private String selectedRetailerItem, selectedVoucherItem;
    // Backing list for the retailer spinner adapter: index 0 is the hint row, followed by retailer
    // names in response order.
    private List<String> listOfRetailers = new ArrayList<>();
    // Retailer id to retailer name; the retailer listener searches it by name to recover the id
    // used for the voucher fetch.
    private Map<Integer, String> retailersSpinnerValueMap = new HashMap<>();  //has the retailer name
    // Retailer id to that retailer's list of term strings, shown when the retailer is chosen.
    private Map<Integer, List<String>> retailersTerms = new HashMap<>();
    // Keyed by the exact label shown in the voucher spinner (retailer name, " R", voucher value),
    // so a selected label maps back to its voucher object.
    private Map<String, QVouchersInner> voucherDetailsMap = new HashMap<>();  //this map has the voucher amounts
    private int selectedRetailerItemId;

    private QVouchersInner selectedVoucherObject;
    // Quantity to buy; starts at 0, is set to 1 when a voucher is picked, and is kept at or above
    // 0 by the decrement handler.
    private int voucherAmount = 0;

    // The Buy button is enabled only when all three are true; each watcher or listener that sets
    // one to true checks the other two before enabling.
    private boolean isCellNumberValid = false, isNameSurnameValid = false, isVoucherSelected = false;

    private GetVoucherViewModel getVoucherViewModel;
    private GetRetailersViewModel retailersViewModel;
    private VoucherPurchaseViewModel purchaseViewModel;

    private IxleVanProgressDialog ixleVanProgressDialog;
    private Dialog customDialog;
    private IxleVanDialogs ixleVanDialogs;


    // Runs once the views are bound; returns at once if the fragment has no activity, since the
    // dialog, ViewModel providers and loader all need one.
    @AfterViews
    public void initialiseViews() {
        if (getActivity() == null) return;

        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.title_qvoucher));
        setHasOptionsMenu(true);

        BalanceUIHelper.showBalance(getView(), getBalanceViewType(), false);
        ixleVanProgressDialog = new IxleVanProgressDialog();
        ixleVanDialogs = new IxleVanDialogs();
        customDialog = new Dialog(getActivity(), R.style.ThemeFullScreenDialog);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Starts with Buy disabled, as none of the three validity flags has been set yet.
        disablePurchaseButtonClick();

        // ViewModels come from the activity's ViewModelProvider, so they are shared with the
        // activity and outlive this fragment's view, including the detach and re-attach done in
        // refreshPage.
        retailersViewModel = new ViewModelProvider(getActivity(), new GetRetailersViewModelFactory(getActivity())).get(GetRetailersViewModel.class);
        showLoadingUI();    //Show the loader because we are performing a network call to retrieve Purchase Retailers

        // The fetch starts before the observers are registered below; LiveData hands its latest
        // value to an observer when it becomes active, so a result that is already there is still
        // delivered.
        retailersViewModel.fetchPurchaseRetailers();

        getVoucherViewModel = new ViewModelProvider(getActivity(), new GetVoucherViewModelFactory(getActivity())).get(GetVoucherViewModel.class);

        // Shows the initial quantity of 0 until a voucher is selected.
        editTextAmount.setText(String.valueOf(voucherAmount));

        purchaseViewModel = new ViewModelProvider(getActivity(), new VoucherPurchaseViewModelFactory(getActivity())).get(VoucherPurchaseViewModel.class);

        addTextWatcherForNameSurnameField();
        addTextWatcherForCellphoneNumberField();
        addNameSurnameTextFilter();
        setUpObserverForVoucherRetailers();     //get retailer observer network request
        addSpinnerListenerForVoucherRetailers();

        setUpGetVoucherObserver();      // get voucher observer network request
        addSpinnerListenerForVoucherList();
    }

    // Listens to voucher selections: row 0 is the hint and clears the selection, while any other
    // row is looked up by its label in voucherDetailsMap.
    private void addSpinnerListenerForVoucherList() {
        spinnerVoucher.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                hideKeyboard();
                selectedVoucherItem = spinnerVoucher.getSelectedItem().toString();

                // The hint row: clear the chosen voucher, disable Buy and hide the total, since
                // nothing can be bought.
                if (position == 0) {
                    isVoucherSelected = false;
                    selectedVoucherObject = null;
                    disablePurchaseButtonClick();
                    textViewTotalCost.setVisibility(View.GONE);
                }

                // Finds the voucher whose label equals the selected text; for the hint row no key
                // matches, so nothing more happens.
                for (Map.Entry<String, QVouchersInner> voucherObjectEntry : voucherDetailsMap.entrySet()) {
                    QVouchersInner voucherObject = voucherObjectEntry.getValue();
                    String selectedVoucher = voucherObjectEntry.getKey();

                    if (selectedVoucher.equals(getSelectedVoucherItem())) {
                        selectedVoucherObject = voucherObject;
                        // Picking a voucher resets the quantity to 1, so the shown total is one
                        // voucher's cost.
                        voucherAmount = 1;
                        editTextAmount.setText(String.valueOf(voucherAmount));      //Reset to one
                        isVoucherSelected = true;

                        // Commas are stripped before parsing, so a cost of "1,200.00" becomes
                        // 1200.0; a cost that still is not a number makes parseFloat throw.
                        String cost = voucherObject.getCost().replace(",", "").trim();
                        displayTotalCostOfItem(voucherAmount, Float.parseFloat(cost));

                        if (isCellNumberValid && isNameSurnameValid) {
                            enablePurchaseButtonClick();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                selectedVoucherItem = null;
            }
        });
    }

    // Listens to retailer selections: looks up the retailer id by name, shows its terms and
    // fetches that retailer's vouchers.
    private void addSpinnerListenerForVoucherRetailers() {
        spinnerRetailers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                hideKeyboard();
                selectedRetailerItem = spinnerRetailers.getSelectedItem().toString();

                // Row 0 is the hint; resetting and disabling the voucher spinner stops a voucher
                // being chosen without a retailer.
                if (position == 0){     //prevent user from opening the voucher spinner
                    spinnerVoucher.setSelection(0);
                    spinnerVoucher.setEnabled(false);
                }else {
                    spinnerVoucher.setEnabled(true);
                }

                for (Map.Entry<Integer, String> entry : retailersSpinnerValueMap.entrySet()) {
                    // Names are compared ignoring case; if two retailers share a name, each match
                    // triggers its own fetch and the last one iterated sets
                    // selectedRetailerItemId.
                    if (entry.getValue().equalsIgnoreCase(selectedRetailerItem)) {
                        selectedRetailerItemId = entry.getKey();

                        List<String> selectedTermConditions = retailersTerms.get(selectedRetailerItemId);
                        if (selectedTermConditions != null){
                            displayRetailerTerms(selectedTermConditions);
                        }
                        // Each retailer change shows the loader and starts a new voucher fetch,
                        // then registers the voucher observers again for its result.
                        showLoadingUI();    //Show the loader because we are performing a network call to retrieve Vouchers
                        //get vouchers from the server
                        getVoucherViewModel.fetchVoucherValues(String.valueOf(selectedRetailerItemId));
                        setUpGetVoucherObserver();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                selectedRetailerItem = null;
            }
        });
    }

    // A non-empty cellphone number is valid only if it has at least 10 characters and its first is
    // '0'; for example "0821234567" passes, while "821234567" and "08212" show the error.
    private void addTextWatcherForCellphoneNumberField(){
        editTextCellNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text skips the check, so clearing the field leaves the flag and the error
                // label as they were.
                if (!TextUtils.isEmpty(s)) {
                    if (s.length() < 10 || !(s.charAt(0) == '0')) {
                        textViewErrorCellNumber.setVisibility(View.VISIBLE);
                        isCellNumberValid = false;
                        disablePurchaseButtonClick();
                    }else {     //valid cellphone number
                        isCellNumberValid = true;
                        textViewErrorCellNumber.setVisibility(View.GONE);

                        if (isNameSurnameValid && isVoucherSelected){
                            enablePurchaseButtonClick();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // A non-empty name is valid from 4 characters up; "Ann" shows the error and "Anne" clears it.
    private void addTextWatcherForNameSurnameField() {
        editTextNameSurname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // As with the cell number, empty text changes neither the flag nor the error
                // label.
                if (!TextUtils.isEmpty(charSequence)) {
                    if (charSequence.length() == 0 ||charSequence.length() < 4) {
                        textViewErrorNameSurname.setVisibility(View.VISIBLE);
                        isNameSurnameValid = false;
                        disablePurchaseButtonClick();
                    }else {     //valid name
                        isNameSurnameValid = true;
                        textViewErrorNameSurname.setVisibility(View.GONE);

                        if (isCellNumberValid && isVoucherSelected){
                            enablePurchaseButtonClick();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    // The getContext() check stops the drawable and colour lookups from running while the fragment
    // is not attached.
    private void enablePurchaseButtonClick() {     //Functionality to enable Buy button text view
        if (getContext() !=null){
            buttonPurchase.setEnabled(true);
            buttonPurchase.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.btn_q_assist_active));
            buttonPurchase.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    // The same guard as in the enable method; the button keeps its old state while there is no
    // context.
    private void disablePurchaseButtonClick() {     //Functionality to disable Buy button text view
        if (getContext() !=null){
            buttonPurchase.setEnabled(false);
            buttonPurchase.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.btn_q_assist_inactive));
            buttonPurchase.setTextColor(ContextCompat.getColor(getContext(), R.color.fontInactive));
        }
    }

    // Builds the terms block as a heading, a blank line, then one asterisk-prefixed line per term;
    // an empty list leaves just the heading.
    private void displayRetailerTerms(List<String> selectedTermConditions) {
        StringBuilder sb = new StringBuilder(); //create StringBuilder object
        sb.append("Important Information:").append("\n\n"); //add heading to string builder object

        for (String terms : selectedTermConditions){
            sb.append("*").append(terms).append("\n");  //one term per line, prefixed with an asterisk
        }

        textViewRetailerConditions.setText(String.valueOf(sb));
    }

    // Total is quantity times unit price in float, for example 3 x 50.0 = 150.0, which is passed
    // to Helper.getFormattedPrice and shown after "Total Cost: R ".
    private void displayTotalCostOfItem(int voucherQuantity, float voucherPrice) {   //Method that calculates the total cost of the vouchers
        Locale toSpeak = Locale.getDefault();
        float totalCost = voucherQuantity * voucherPrice;
        String totalCostText = "Total Cost: R " + Helper.getFormattedPrice(totalCost);

        //make the text view visible
        textViewTotalCost.setVisibility(View.VISIBLE);
        textViewTotalCost.setText(totalCostText);
    }

    // Installs the digit-stripping filter as the only InputFilter on the name field, replacing any
    // filters set before.
    private void addNameSurnameTextFilter() {
        //filter out digits
        editTextNameSurname.setFilters(new InputFilter[]{QVoucherFragment::filterNameSurname});

    }

    // InputFilter callback: the chars in source between start and end are the new input; the
    // return value replaces them, with digits dropped.
    static CharSequence filterNameSurname(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // We can safely remove any character in this range. So reserve a SpannableStringBuilder to perform
        // the task of removing such characters.
        if (source instanceof SpannableStringBuilder) {
            // When source is already a SpannableStringBuilder, valueOf returns that same object,
            // so the deletions below change source itself, which is then returned.
            SpannableStringBuilder builder = SpannableStringBuilder.valueOf(source);

            //Iterate backward to avoid the complexity of shifting characters forward
            for (int i = end - 1; i >= start; i--) {
                if (Character.isDigit(source.charAt(i))) {
                    builder.delete(i, i + 1);   // delete the character from the string. After deletion, all upcoming letters
                    //will be shifted one step backward.
                }
            }
            return source;

        } else {
            //We aren't allowed to modify the "source" object. So reserve a StringBuilder for just making a list
            //of characters to be kept.
            StringBuilder builder = new StringBuilder();

            //Iterate forward. Any character not to be removed is getting appended to the StringBuilder object
            // namely, "builder". Finally it will be converted into String object.
            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);
                if (!Character.isDigit(currentChar)) {
                    builder.append(currentChar);
                }
            }

            // Now, convert things into String and return.
            return builder.toString();
        }
    }

    // With no id given, AndroidAnnotations binds this method to the view whose id matches the
    // method name, imageButtonIncrement.
    @Click
    public void imageButtonIncrement() {
        addMoreVoucher();
    }

    // Raises the quantity by one and refreshes the total only while a voucher is chosen; with none
    // chosen, the quantity still changes but no total is shown.
    public void addMoreVoucher() {
        voucherAmount += 1;
        editTextAmount.setText(String.valueOf(voucherAmount));

        if (selectedVoucherObject != null){     //there are vouchers inside the selected voucher spinner
            String cost = selectedVoucherObject.getCost().replace(",", "").trim();
            displayTotalCostOfItem(voucherAmount, Float.parseFloat(cost));
        }
    }

    @Click
    public void imageButtonDecrement() {
        decrementNumberOfVouchers();
    }

    // Lowers the quantity but not below 0: from 0 it goes to -1, the toast is shown and it is set
    // back to 0.
    public void decrementNumberOfVouchers() {
        voucherAmount -= 1;

        if (voucherAmount < 0) {
            Toast.makeText(getContext(), "Quantity cannot be less than zero", Toast.LENGTH_SHORT).show();
            voucherAmount = 0;
        }

        editTextAmount.setText(String.valueOf(voucherAmount));

        if (selectedVoucherObject != null){     //there are vouchers inside the selected voucher spinner
            String cost = selectedVoucherObject.getCost().replace(",", "").trim();
            displayTotalCostOfItem(voucherAmount, Float.parseFloat(cost));
        }
    }

    @Click(R.id.buttonPurchase)
    public void onPurchaseButtonClicked() {
        // Quantity 0 is rejected here even though Buy can be enabled, since the quantity is only
        // set to 1 when a voucher is chosen and can be decremented back to 0 afterwards.
        if (voucherAmount <= 0){
            Toast.makeText(getContext(), "Please select a quantity", Toast.LENGTH_SHORT).show();
        }else {
            selectedVoucherObject.getId();

            submitPurchaseRequest();
        }
    }

    // Builds a request with the trimmed name and cellphone and a single voucher entry holding the
    // chosen voucher's id and quantity.
    private void submitPurchaseRequest() {  //create the purchase request object and make a network call
        QVoucherPurchaseRequest purchaseRequest = new QVoucherPurchaseRequest();
        purchaseRequest.setName(editTextNameSurname.getText().toString().trim());
        purchaseRequest.setCellphone(editTextCellNumber.getText().toString().trim());

        QVoucherPurchaseDetails voucherPurchaseDetails = new QVoucherPurchaseDetails();
        voucherPurchaseDetails.setId(selectedVoucherObject.getId());
        voucherPurchaseDetails.setQuantity(voucherAmount);

        ArrayList<QVoucherPurchaseDetails> voucherPurchaseDetailsList = new ArrayList<>();
        voucherPurchaseDetailsList.add(voucherPurchaseDetails);
        purchaseRequest.setVouchers(voucherPurchaseDetailsList);    //set the vouchers to purchase

        showLoadingUI();    //UI check
        // clearDown is called before the purchase call so the purchase runs on a reset ViewModel;
        // it is the same activity-scoped instance used by any earlier purchase.
        purchaseViewModel.clearDown();
        purchaseViewModel.performVoucherPurchase(purchaseRequest);  //perform network call
        // Observers are added after the call starts; LiveData still delivers a value set before
        // registration once the observer is active.
        setUpVoucherPurchaseObserver();     //setup observer
    }

    // Registers observers for the voucher list and both error types, tied to the view's lifecycle
    // so they stop when the view is destroyed.
    private void setUpGetVoucherObserver() {
        getVoucherViewModel.getListOfVouchers().observe(getViewLifecycleOwner(), vouchersList -> handleVouchers(vouchersList));

        getVoucherViewModel.getFetchVoucherError().observe(getViewLifecycleOwner(), error -> handleVoucherError(error));

        getVoucherViewModel.getFetchVoucherNetworkError().observe(getViewLifecycleOwner(), this::handleVoucherNetworkError);
    }

    // Same pattern for the retailer list and its two error streams.
    private void setUpObserverForVoucherRetailers() {
        retailersViewModel.getRetailersLiveData().observe(getViewLifecycleOwner(), this::handleRetailers);

        retailersViewModel.getFetchRetailersErrorLiveData().observe(getViewLifecycleOwner(), this::handleRetailersError);
        retailersViewModel.getFetchRetailersNetworkErrorLiveData().observe(getViewLifecycleOwner(), this::handleRetailersNetworkError);
    }

    // Observers for the purchase result; the success observer refreshes the balance and sets up
    // the page reset.
    private void setUpVoucherPurchaseObserver() {
        purchaseViewModel.getVoucherPurchaseResponse().observe(getViewLifecycleOwner(),this::handlePurchaseSuccess);

        purchaseViewModel.getVoucherPurchaseError().observe(getViewLifecycleOwner(), this::handlePurchaseError);
        purchaseViewModel.getVoucherPurchaseNetworkError().observe(getViewLifecycleOwner(), this::handlePurchaseNetworkError);
    }

    // Fills the voucher spinner; the loader shown by the retailer listener is dismissed inside
    // populateVoucherListSpinner.
    private void handleVouchers(List<QVouchersInner> listOfVouchers) {
        getVoucherViewModel.getListOfVouchers().removeObservers(this);
        populateVoucherListSpinner(listOfVouchers);
    }

    // Shows the server's error text and hides the loader so the screen can be used again.
    private void handleVoucherError(String error) {
        getVoucherViewModel.getFetchVoucherError().removeObservers(this);
        dismissLoadingUI();

        Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
    }

    private void handleVoucherNetworkError(String error) {
        getVoucherViewModel.getFetchVoucherNetworkError().removeObservers(this);
        dismissLoadingUI();

        Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
    }

    // removeObservers is given the view lifecycle owner the observers were registered with, so
    // this handler runs once for this view.
    private void handleRetailers(List<QVoucherRetailersResponse> listOfRetailers) {
        // After this, any later value from the retailer LiveData is ignored until the view is
        // recreated.
        retailersViewModel.getRetailersLiveData().removeObservers(getViewLifecycleOwner());

        Objects.toString(listOfRetailers);
        populateDataForRetailerSpinner(listOfRetailers);
        dismissLoadingUI();
    }

    // On a retailer error the retailer spinner is disabled, because there is no list to choose
    // from.
    private void handleRetailersError(String error) {
        retailersViewModel.getFetchRetailersErrorLiveData().removeObservers(getViewLifecycleOwner());
        Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();

        spinnerRetailers.setEnabled(false);

        dismissLoadingUI();
    }

    // Same handling for network errors: message shown, spinner disabled, loader hidden.
    private void handleRetailersNetworkError(String error) {
        retailersViewModel.getFetchRetailersNetworkErrorLiveData().removeObservers(getViewLifecycleOwner());
        Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();

        spinnerRetailers.setEnabled(false);

        dismissLoadingUI();
    }

    // On success the balance cache is cleared before showBalance, so the refreshed balance is read
    // again instead of taken from the cache.
    private void handlePurchaseSuccess(QVoucherPurchaseResponse purchaseResponse) {
        dismissLoadingUI();
        ixleVanDialogs.showChashOutDialog(customDialog, purchaseResponse.getMessage());
        //refresh the balances on the main activity
        // Get the balances
        BalanceUIHelper.clearBalanceCache();
        BalanceUIHelper.showBalance(getView(), getBalanceViewType(), false);
        // Only this success path calls refreshPage, so the form is reset only after a purchase
        // succeeds and the user taps OK.
        refreshPage();
    }

    // Error messages use the same dialog as success, but no reset is wired up, so the entered
    // details stay on screen.
    private void handlePurchaseError(String error) {
        dismissLoadingUI();
        ixleVanDialogs.showChashOutDialog(customDialog, error);
    }

    private void handlePurchaseNetworkError(String error) {
        dismissLoadingUI();
        ixleVanDialogs.showChashOutDialog(customDialog, error);
    }

    @Override
    public void handleEmptyResponse(boolean empty) {
    }

    // Sets the OK button in customDialog to dismiss it, clear all inputs and selections, reset the
    // shared ViewModels and reload this fragment.
    private void refreshPage() {

        Button ok = customDialog.findViewById(R.id.button_ok);
        ok.setOnClickListener(wait -> {

            customDialog.dismiss();
            editTextCellNumber.getText().clear();
            editTextNameSurname.getText().clear();

            voucherAmount = 0;
            editTextAmount.setText(String.valueOf(voucherAmount));


            if (textViewTotalCost != null && textViewTotalCost.getVisibility() == View.VISIBLE) {
                textViewTotalCost.setText("");
                textViewTotalCost.setVisibility(View.GONE);
            }
            // Returning both spinners to their hint rows also fires their listeners, which clear
            // the voucher selection and disable the voucher spinner.
            spinnerRetailers.setSelection(0);
            spinnerVoucher.setSelection(0);


            // The ViewModels are activity-scoped and outlive the reload below, so clearDown is
            // called on each first.
            retailersViewModel.clearDown();
            getVoucherViewModel.clearDown();
            purchaseViewModel.clearDown();

            selectedRetailerItem = "";

            selectedVoucherItem = "";
            textViewRetailerConditions.setText("");

            FragmentManager fragmentManager = getParentFragmentManager();
            // Detaching and re-attaching destroys and recreates the view, which runs
            // initialiseViews again and fetches the retailers afresh.
            fragmentManager.beginTransaction().detach(this).attach(this).commit(); //detach and re-attach to reload the fragment
        });
    }

    //handle the spinner list of retailers
    private void populateDataForRetailerSpinner(List<QVoucherRetailersResponse> responseList) {
        // Cleared first so that calling this again does not repeat the hint row or old names.
        listOfRetailers.clear();    //Make sure the list is always empty
        listOfRetailers.add("Please select a store");   //always add this value

        for (int i = 0; i<responseList.size(); i++) {  //Loop through the retailers and add them to the list
            listOfRetailers.add(responseList.get(i).getName()); //then add the value
            // The id maps keep entries from earlier calls; an id seen again has its name and terms
            // overwritten.
            retailersSpinnerValueMap.put(responseList.get(i).getId(), responseList.get(i).getName());
            retailersTerms.put(responseList.get(i).getId(), responseList.get(i).getTerms());
        }

        // The adapter shows the hint colour on row 0 of the dropdown and on the closed spinner's
        // text for every row.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.row_spinner, listOfRetailers) {
            //set the spinner text color
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;

                // here you check if this is the first element
                if (position == 0) {
                    mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.spinner_hint_text));
                }
                return mView;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.spinner_hint_text));
                return mView;
            }
        };

        spinnerRetailers.setAdapter(dataAdapter);
    }

    //handle the spinner list of vouchers
    private void populateVoucherListSpinner(List<QVouchersInner> responseList) {
        dismissLoadingUI();

        List<String> voucherList = new ArrayList<>();    //Make sure the list is always empty
        voucherList.add("Please select a voucher");   //always add this value

        for (QVouchersInner qVoucher : responseList) {  //Loop through the vouchers and add them to the list
            // The label starts with the selected retailer's name, for example "Store R50" for a
            // voucher of value 50, and voucherDetailsMap keeps every label added so far.
            String voucherValue = selectedRetailerItem + " R" + qVoucher.getValue();
            voucherList.add(voucherValue); //then add the value
            voucherDetailsMap.put(voucherValue, qVoucher);
        }

        // Same text-colour rules as the retailer adapter.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.row_spinner, voucherList) {

            //set the spinner text color
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;

                // here you check if this is the first element
                if (position == 0) {
                    mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.spinner_hint_text));
                }
                return mView;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.spinner_hint_text));
                return mView;
            }
        };

        spinnerVoucher.setAdapter(dataAdapter);
    }

    private String getSelectedVoucherItem(){
        return selectedVoucherItem;
    }

    // Reads the QAssistTaken row with id 1 from the local database; a missing row or a count of 0
    // or less gives 2, a positive count gives 3.
    @Override
    public int getBalanceViewType() {
        QAssistTaken qAssistTaken = SQLite.select().from(QAssistTaken.class)
                .where(QAssistTaken_Table.id.eq(1L))
                .querySingle();

        if (qAssistTaken == null) return 2;

        if (qAssistTaken.getQassistTaken() > 0)
            return 3;
        else
            return 2;
    }


    // Does nothing while the fragment has no activity, since the progress dialog needs one.
    @Override
    public void showLoadingUI() {   //function to show the progress dialog
        if (getActivity() == null) return;

        ixleVanProgressDialog.showProgress(getActivity());
    }

    // The null check covers calls made before initialiseViews has created the dialog.
    @Override
    public void dismissLoadingUI() {
        if (ixleVanProgressDialog != null) {
            ixleVanProgressDialog.hideProgress();
        }
    }

    //functionality to hide keyboard
    public void hideKeyboard() {
        if (getActivity() != null && UIHelper.softKeyboardChecks(getActivity(), getView())) {
            if (spinnerRetailers != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(spinnerRetailers.getWindowToken(), 0);
            }
        }
    }

    // Sets the history menu item to open the voucher transaction history through the host
    // activity; if the activity is not a FragmentSwitcher, the click returns false and is left to
    // normal menu handling.
    private void navigateToVoucherTransactionHistory(Activity activity, MenuItem menuItem) {   //Method that handles functionality for Qvoucher History
        if (menuItem == null)
            return;

        //set on menu item click in order to navigate into Qvoucher transaction history
        menuItem.setOnMenuItemClickListener(item -> {
            if (activity instanceof FragmentSwitcher) {
                FragmentSwitcher fragmentSwitcher = (FragmentSwitcher) activity;

                fragmentSwitcher.openFragment(
                        QVoucherTransactionHistoryFragment.newInstance(fragmentSwitcher)
                );
                return true;
            }
            return false;
        });
    }

    // Inflates the history menu, sets up its click handling and makes the item visible; findItem
    // returning null would make the setVisible call throw.
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        menuInflater.inflate(R.menu.qvoucher_history, menu);
        MenuItem menuItem = menu.findItem(R.id.qvoucher_history);  //get the menu History
        navigateToVoucherTransactionHistory(getActivity(), menuItem);
        menuItem.setVisible(true);
    }

    // Builds the generated subclass through its builder so views get bound, then stores the
    // switcher in the inherited fragmentSwitcher field for later navigation.
    public static QVoucherFragment newInstance(FragmentSwitcher fragmentSwitcher) {

        QVoucherFragment qVoucherFragment = QVoucherFragment_.builder().build();
        qVoucherFragment.fragmentSwitcher = fragmentSwitcher;
        return qVoucherFragment;
    }
}
