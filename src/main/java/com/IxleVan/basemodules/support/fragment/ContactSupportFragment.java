/*
 * Runs a contact-support form in which the user picks a support type, then optionally a category
 * and a subcategory, and fills in contact details and a message before sending a query. Support
 * types come from GetSupportTypeViewModel into the first spinner. Choosing "Log a query" fetches
 * categories into the second spinner, and choosing a category fetches subcategories into the
 * third. Spinner listeners and text watchers update shared selection fields, ids and validity
 * flags, and these decide whether the submit button is enabled. initialise() must run once the
 * fragment's view exists, because every observer is tied to getViewLifecycleOwner(). On a
 * successful submit the form is reset and the fragment is detached and re-attached.
 */
package com.IxleVan.basemodules.support.fragment;

import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.bonanza.mvvm.support.GetSupportTypeViewModel;
import com.IxleVan.basemodules.bonanza.mvvm.support.GetSupportTypeViewModelFactory;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.support.getCategories.GetSupportCategoriesViewModel;
import com.IxleVan.basemodules.support.getCategories.GetSupportCategoriesViewModelFactory;
import com.IxleVan.basemodules.support.getSubCategories.GetSupportSubCategoriesViewModel;
import com.IxleVan.basemodules.support.getSubCategories.GetSupportSubCategoriesViewModelFactory;
import com.IxleVan.basemodules.support.model.CustomerSupportQueryRequest;
import com.IxleVan.basemodules.support.model.CustomerSupportQueryResponse;
import com.IxleVan.basemodules.support.model.CustomersupportcategoriesresponseInner;
import com.IxleVan.basemodules.support.submitquery.CustomerSupportQueryViewModel;
import com.IxleVan.basemodules.support.submitquery.CustomerSupportQueryViewModelFactory;
import com.IxleVan.basemodules.utils.IxleVanDialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import logging.AppLogger;

/**
 * Holds the form state shared between the spinner listeners, text watchers and LiveData handlers,
 * and implements IGeneralView to show and hide the progress dialog.
 */
public class ContactSupportFragment extends BaseFragment implements IGeneralView {
    /**
     * Log tag used when opening the external link fails.
     */
    private final String tag = "ContactSupportFragment";
    /**
     * Placeholder put at position 0 of the category and subcategory lists. Listeners compare the
     * selected text against it to disable submit, and onSubmitButtonClicked refuses to send while
     * either lower spinner still shows it.
     */
    private static final String DEFAULT_SPINNER_TEXT = "Please select a category";

    /**
     * One progress dialog serves every fetch and the submit, so each success or error handler
     * dismisses it.
     */
    private IxleVanProgressDialog progressDialog;
    private IxleVanDialogs ixleVanDialogs;
    /**
     * Reused for the submit success and error messages; it is created in initialise with no title
     * bar.
     */
    private Dialog customDialog;

    /**
     * Spinner 1 lists support types, spinner 2 lists categories and spinner 3 lists subcategories;
     * spinners 2 and 3 stay hidden until their data arrives.
     */
    Spinner spinnerCategory1, spinnerCategory2, spinnerCategory3;
    TextView textViewCellPhoneNumberError, textViewEmailError, textViewContactDetails;
    EditText editTextCellNumber, editTextEmail, editTextMessage, editTextName, editTextSurName;
    private MenuItem menuRefresh;
    private GetSupportCategoriesViewModel getSupportCategoriesViewModel;
    private GetSupportSubCategoriesViewModel subCategoriesViewModel;
    /**
     * These lists back the adapters of spinners 2 and 3, and each is rebuilt with the placeholder
     * first every time data arrives.
     */
    private List<String> customerSupportCategories2List = new ArrayList<>();
    private List<String> customerSupportCategories3List = new ArrayList<>();
    /**
     * Map server ids to display names so a listener can turn the selected text back into an id.
     * The lookup ignores case, and when two names match, the entry iterated last wins.
     */
    private Map<Integer, String> category2SpinnerValueMap = new HashMap<>();
    private Map<Integer, String> category3SpinnerValueMap = new HashMap<>();
    Button buttonSubmit;
    private CustomerSupportQueryViewModel supportQueryViewModel;
    private GetSupportTypeViewModel getSupportTypeViewModel;

    //field Value
    private String selectedCategory1Item;
    /**
     * An empty string means nothing has been chosen at that level; the placeholder check in
     * onSubmitButtonClicked only applies to non-empty values.
     */
    private String selectedCategory2Item = "";
    private String selectedCategory3Item = "";

    /**
     * Zero means no id is known; onSubmitButtonClicked then leaves the id off the request.
     */
    private int categoryId = 0;
    private int subCategoryId = 0;

    //input field Validation
    private boolean isMessageValid = false;
    /**
     * Each watcher or listener updates its own flag and enables submit only when the other flags
     * it checks are also true, so the button's state reflects whichever input changed last.
     */
    private boolean isEmailAddressValid = false;
    private boolean isCellphoneNumberValid = false;
    private boolean isCategorySelected = false;


    //----------------------------------Spinner ------------------------------------

    private void addSpinnerListenerForSpinnerCategories1() {
        // Changing the support type discards any lower-level choice and both ids before branching,
        // so ids from an earlier category cannot end up in the request.
        spinnerCategory1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedCategory1Item = spinnerCategory1.getSelectedItem().toString();
                selectedCategory2Item = "";
                selectedCategory3Item = "";
                categoryId = 0;
                subCategoryId = 0;

                // The branch depends on the displayed text: "Log a query" loads categories,
                // "Suggestion" and "Compliment" hide the lower spinners and the hint, the
                // placeholder disables submit, and any other type shows a generic hint and hides
                // the lower spinners.
                switch (selectedCategory1Item) {
                    case "Log a query":
                        // The observers are registered after the fetch starts. A value set in the
                        // meantime is still delivered, because LiveData passes its latest value to
                        // a newly active observer. Each handler removes its own observers after
                        // firing, so every selection registers them again.
                        showLoadingUI();
                        getSupportCategoriesViewModel.fetchSupportCategoriesList();
                        setObserversForCategories2();
                        // "Log a query" counts as selected before a category is chosen; the second
                        // spinner's placeholder is what then keeps submit disabled.
                        isCategorySelected = true;
                        break;
                    case "Suggestion":
                    case "Compliment":
                        clearSpinnerData();
                        textViewContactDetails.setVisibility(View.GONE);
                        isCategorySelected = true;
                        if (isCellphoneNumberValid && isEmailAddressValid && isMessageValid) {
                            enableSubmitButtonClick();
                        }
                        break;
                    // This switch case compiles because DEFAULT_SPINNER_TEXT is a static final
                    // String set from a literal. It only matches if the support-type list contains
                    // exactly this text.
                    case DEFAULT_SPINNER_TEXT:
                        disableSubmitButtonClick();
                        isCategorySelected = false;
                        break;
                    default:
                        // Unknown types fall through here, so any new type from the server gets
                        // the generic issue hint.
                        if (textViewContactDetails.getVisibility() == View.GONE) {
                            textViewContactDetails.setVisibility(View.VISIBLE);
                        }
                        textViewContactDetails.setText(getResources().getString(R.string.issue_or_questions));
                        isCategorySelected = true;
                        if (isCellphoneNumberValid && isEmailAddressValid && isMessageValid) {
                            enableSubmitButtonClick();
                        }
                        clearSpinnerData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, the type sent on submit becomes an empty string.
                selectedCategory1Item = "";
            }
        });
    }

    private void addSpinnerListenerForSpinnerCategories2() {
        spinnerCategory2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new category invalidates the chosen subcategory, so its text and id are
                // cleared first.
                selectedCategory2Item = spinnerCategory2.getSelectedItem().toString();
                selectedCategory3Item = "";
                subCategoryId = 0;

                if (selectedCategory2Item.equals(DEFAULT_SPINNER_TEXT)) {
                    disableSubmitButtonClick();
                } else {
                    // Unlike the text watchers, this also requires isCategorySelected.
                    if (isCategorySelected && isCellphoneNumberValid && isEmailAddressValid && isMessageValid) {
                        enableSubmitButtonClick();
                    }
                }

                // Looks up the category name in getMatchingTextMap; names without an entry hide
                // the hint.
                setTextViewContactDetails(selectedCategory2Item);

                // Reverse lookup from name to id. When nothing matches, for example for the
                // placeholder, categoryId keeps its earlier value, which is 0 right after a
                // support-type change.
                for (Map.Entry<Integer, String> entry : category2SpinnerValueMap.entrySet()) {
                    if (entry.getValue().equalsIgnoreCase(selectedCategory2Item)) {
                        categoryId = entry.getKey();
                    }
                }

                // Subcategories are fetched for every category selection, including the
                // placeholder. The id is sent as text, so an unmatched selection after a reset
                // requests "0".
                showLoadingUI();
                subCategoriesViewModel.fetchSupportSubCategoriesList(String.valueOf(categoryId));
                setObserversForCategories3();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedCategory2Item = "";
            }
        });
    }

    private void addSpinnerListenerForSpinnerCategories3() {
        spinnerCategory3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder disables submit; a real subcategory re-enables it only when
                // every flag is true.
                selectedCategory3Item = spinnerCategory3.getSelectedItem().toString();
                if (selectedCategory3Item.equals(DEFAULT_SPINNER_TEXT)) {
                    disableSubmitButtonClick();
                } else {
                    if (isCategorySelected && isCellphoneNumberValid && isEmailAddressValid && isMessageValid) {
                        enableSubmitButtonClick();
                    }
                }

                // Same case-insensitive reverse lookup as for categories, filling subCategoryId.
                // No match leaves the value from the last category change, which is 0.
                for (Map.Entry<Integer, String> entry : category3SpinnerValueMap.entrySet()) {
                    if (entry.getValue().equalsIgnoreCase(selectedCategory3Item)) {
                        subCategoryId = entry.getKey();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedCategory3Item = "";
            }
        });
    }

    //----------------------------------Cellphone Number ------------------------------------
    private void addTextWatcherForCellphoneNumberField() {
        // Checks only the length, not the characters. An empty field is skipped entirely, so
        // clearing the field leaves both the flag and the error label as they were.
        editTextCellNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int cellNumberLength = 10;
                if (!TextUtils.isEmpty(s)) {
                    // With the length limit of 10, nine characters show the error and disable
                    // submit, while ten or more hide it.
                    if (s.length() == 0 || s.length() < cellNumberLength) {
                        textViewCellPhoneNumberError.setVisibility(View.VISIBLE);
                        isCellphoneNumberValid = false;
                        disableSubmitButtonClick();
                    } else {
                        textViewCellPhoneNumberError.setVisibility(View.GONE);
                        isCellphoneNumberValid = true;
                        if (isMessageValid && isEmailAddressValid && isCategorySelected) {
                            enableSubmitButtonClick();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //----------------------------------Email Address------------------------------------
    private void addTextWatcherForEmailField() {
        editTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int minEmailLength = 7;
                if (!TextUtils.isEmpty(s)) {
                    if (s.length() == 0 || s.length() < minEmailLength) {
                        textViewEmailError.setVisibility(View.VISIBLE);
                        isEmailAddressValid = false;
                        disableSubmitButtonClick();
                    } else {
                        textViewEmailError.setVisibility(View.GONE);
                        isEmailAddressValid = true;
                        if (isCellphoneNumberValid && isMessageValid && isCategorySelected) {
                            enableSubmitButtonClick();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //----------------------------------Message Field------------------------------------------------
    private void addTextWatcherForMessageField() {
        editTextMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Has no empty-text guard, unlike the other two watchers, so clearing the message
                // also marks it invalid. Fewer than three characters disables submit, and no error
                // label is shown.
                if (s.length() == 0 || s.length() < 3) {
                    disableSubmitButtonClick();
                    isMessageValid = false;
                } else {
                    isMessageValid = true;
                    if (isEmailAddressValid && isCellphoneNumberValid && isCategorySelected) {
                        enableSubmitButtonClick();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //----------------------------------Utils Methods ------------------------------------
    private void disableSubmitButtonClick() {
        // The greyed background and text colour mirror the disabled state; getContext() is needed
        // for both resources.
        buttonSubmit.setEnabled(false);
        buttonSubmit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.svg_custom_dialog_button_disabled));
        buttonSubmit.setTextColor(ContextCompat.getColor(getContext(),R.color.grey_10));
    }

    private void enableSubmitButtonClick() {
        buttonSubmit.setEnabled(true);
        buttonSubmit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.svg_button_background));
        buttonSubmit.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
    }

    /**
     * Hides spinners 2 and 3 and empties their backing lists and selections, so a later submit
     * carries neither a category nor a subcategory.
     */
    private void clearSpinnerData() {
        categoryId = 0;
        subCategoryId = 0;
        selectedCategory2Item = "";
        selectedCategory3Item = "";
        customerSupportCategories2List.clear();
        spinnerCategory2.setVisibility(View.GONE);
        customerSupportCategories3List.clear();
        spinnerCategory3.setVisibility(View.GONE);
    }

    /**
     * Matching is exact and case-sensitive: "DSTV" shows its hint, but "dstv" would hide the view.
     */
    private void setTextViewContactDetails(String selectedCategory2Item) {
        Map<String, String> matchingTextMap = getMatchingTextMap();
        String contactDetailText = matchingTextMap.get(selectedCategory2Item);
        if (contactDetailText != null) {
            textViewContactDetails.setVisibility(View.VISIBLE);
            textViewContactDetails.setText(contactDetailText);
        } else {
            textViewContactDetails.setVisibility(View.GONE);
        }
    }

    /**
     * Places a direct call through ACTION_CALL using the number URI from resources. It returns
     * without doing anything when there is no context or Helper reports no call permission, and a
     * SecurityException from startActivity is only logged.
     */
    public void callSupportTeam() {
        if(getContext() == null || !Helper.hasCallPhonePermission(getActivity())) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(getContext().getResources().getString(R.string.support_phone_number)));
        try {
            startActivity(intent);
        } catch (SecurityException exception) {
            AppLogger.d("btnSupport click", "SecurityException " + exception.getMessage());
        }
    }

    /**
     * If no app can handle the ACTION_VIEW intent, startActivity throws; the catch logs it and
     * shows a toast instead of crashing.
     */
    public void contactViaWhatsapp() {
        if (getActivity() == null) { return; }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://wa.me/message/EXAMPLECODE1"));
            startActivity(intent);
        } catch (Exception e) {
            AppLogger.d(tag, "Failed to open WhatsApp or browser: " + e.getMessage());
            Toast.makeText(getActivity(), "No app available to open the link.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Blocks submission while spinner 2 or spinner 3 still shows the placeholder; an empty
     * selection passes, because an empty value means that spinner is not in use.
     */
    public void onSubmitButtonClicked() {
        if (!selectedCategory2Item.isEmpty()) {
            if (selectedCategory2Item.equals(DEFAULT_SPINNER_TEXT)) {
                Toast.makeText(getContext(), "Please select a category", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (!selectedCategory3Item.isEmpty()) {
            if (selectedCategory3Item.equals(DEFAULT_SPINNER_TEXT)) {
                Toast.makeText(getContext(), "Please select a category", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Only the phone and email flags are checked here; the message and category rules act only
        // through the button's enabled state.
        if (isCellphoneNumberValid && isEmailAddressValid) {
            showLoadingUI();
            String message = editTextMessage.getText().toString();
            String emailAddress = editTextEmail.getText().toString();
            String cellNumber = editTextCellNumber.getText().toString();
            String name = editTextName.getText().toString();
            String surName = editTextSurName.getText().toString();
            CustomerSupportQueryRequest customerSupportQueryRequest = new CustomerSupportQueryRequest();
            // The type is the raw text of the first spinner. The ids, name and surname are set
            // only when present, so zero ids and blank names are left out of the request.
            customerSupportQueryRequest.setType(selectedCategory1Item);
            if (categoryId != 0) {
                customerSupportQueryRequest.setCategoryId(categoryId);
            }
            if (subCategoryId != 0) {
                customerSupportQueryRequest.setSubcategoryId(subCategoryId);
            }
            if (!name.isEmpty()) {
                customerSupportQueryRequest.setName(name);
            }
            if (!surName.isEmpty()) {
                customerSupportQueryRequest.setSurName(surName);
            }

            customerSupportQueryRequest.setCell(cellNumber);
            customerSupportQueryRequest.setEmail(emailAddress);
            customerSupportQueryRequest.setMessage(message);
            // The outcome arrives asynchronously through the observers registered in
            // setUpSubmitQueryObserver.
            supportQueryViewModel.submitQueryDetails(customerSupportQueryRequest);
            customerSupportQueryRequest.toString();
        }
    }


    /**
     * Order matters here. The dialogs must exist before fetchSupportTypes calls showLoadingUI,
     * submit starts disabled because every flag is false, and the listeners and observers need the
     * fragment's view to exist.
     */
    public void initialise() {
        if (getActivity() == null) {
            return;
        }
        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.contact_us));
        // Enables onCreateOptionsMenu, which adds the refresh item.
        setHasOptionsMenu(true);
        spinnerCategory2.setVisibility(View.GONE);
        spinnerCategory3.setVisibility(View.GONE);
        progressDialog = new IxleVanProgressDialog();
        ixleVanDialogs = new IxleVanDialogs();

        customDialog = new Dialog(getActivity(), com.IxleVan.basemodules.R.style.succfailerrordialog);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        addTextWatcherForCellphoneNumberField();
        addTextWatcherForEmailField();
        addTextWatcherForMessageField();
        disableSubmitButtonClick();
        fetchSupportTypes();

        // These view models are scoped to the activity, so their LiveData can still hold values
        // from an earlier visit. supportQueryViewModel.clearDown() runs before
        // setUpSubmitQueryObserver registers the submit observers.
        getSupportCategoriesViewModel = new ViewModelProvider(getActivity(), new GetSupportCategoriesViewModelFactory(getActivity())).get(GetSupportCategoriesViewModel.class);
        subCategoriesViewModel = new ViewModelProvider(getActivity(), new GetSupportSubCategoriesViewModelFactory(getActivity())).get(GetSupportSubCategoriesViewModel.class);
        supportQueryViewModel = new ViewModelProvider(getActivity(), new CustomerSupportQueryViewModelFactory(getActivity())).get(CustomerSupportQueryViewModel.class);
        supportQueryViewModel.clearDown();
        addSpinnerListenerForSpinnerCategories1();
        addSpinnerListenerForSpinnerCategories2();
        addSpinnerListenerForSpinnerCategories3();
        setUpSubmitQueryObserver();
    }

    private void resetPage() {
        // Setting the fields to empty text fires the watchers. The phone and email watchers ignore
        // empty text, but the message watcher sets isMessageValid to false and disables submit.
        editTextCellNumber.setText("");
        editTextEmail.setText("");
        editTextMessage.setText("");
        editTextName.setText("");
        editTextSurName.setText("");
        categoryId = 0;
        subCategoryId = 0;
        selectedCategory2Item = "";
        selectedCategory3Item = "";
        // Selecting position 0 sends the first spinner back to its first entry and triggers its
        // listener again.
        spinnerCategory1.setSelection(0);
        supportQueryViewModel.clearDown();
        // Detach and re-attach this fragment so its views are rebuilt
        getParentFragmentManager().beginTransaction().detach(this).attach(this).commit();
    }

    /**
     * Returning true marks the menu click as handled.
     */
    private boolean handleRefreshClick(MenuItem item) {
        resetPage();
        return true;
    }

    /**
     * Builds the fragment through ContactSupportFragment_.builder() and stores the caller's
     * FragmentSwitcher in the field inherited from BaseFragment.
     */
    public static ContactSupportFragment getInstance(FragmentSwitcher fragmentSwitcher) {
        ContactSupportFragment contactSupportFragment = ContactSupportFragment_.builder().build();
        contactSupportFragment.fragmentSwitcher = fragmentSwitcher;
        return contactSupportFragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_refresh, menu);
        menuRefresh = menu.findItem(R.id.menu_refresh);
        menuRefresh.setIcon(getResources().getDrawable(R.drawable.svg_refresh_red));
        menuRefresh.setVisible(true);
        menuRefresh.setOnMenuItemClickListener(item -> handleRefreshClick(item));
    }

    @Override
    public void dismissLoadingUI() {
        progressDialog.hideProgress();
    }

    @Override
    public void handleEmptyResponse(boolean isSearchHintRemoved) {

    }

    @Override
    public void showLoadingUI() {
        if (getActivity() == null) {
            return;
        }
        progressDialog.showProgress(getActivity());
    }

    private void setObserversForCategories2() {
        // Registers all four outcomes; whichever fires first removes only its own observers and
        // dismisses the progress dialog.
        getSupportCategoriesViewModel.getSupportCategoriesList().observe(getViewLifecycleOwner(), this::handleCategories2);
        getSupportCategoriesViewModel.getNoCategoriesAvailable().observe(getViewLifecycleOwner(), this::handleNoCategories);
        getSupportCategoriesViewModel.getErrorLiveDataForSupportCategories().observe(getViewLifecycleOwner(), this::handleCategoriesError);
        getSupportCategoriesViewModel.getNetworkErrorForSupportCategoriesLiveData().observe(getViewLifecycleOwner(), this::handleCategoriesNetworkError);
    }


    //----------------------------------Events ------------------------------------
    private void handleCategories2(List<CustomersupportcategoriesresponseInner> customersupportcategoriesresponseInners) {
        customersupportcategoriesresponseInners.toString();
        // Removing the observer stops a later value from re-running this handler until "Log a
        // query" is selected again. The first spinner is re-enabled because the error handlers
        // disable it.
        getSupportCategoriesViewModel.getSupportCategoriesList().removeObservers(getViewLifecycleOwner());
        spinnerCategory1.setEnabled(true);
        populateItemForSpinnerCategories2(customersupportcategoriesresponseInners);
        dismissLoadingUI();
    }

    private void handleNoCategories(String message) {
        getSupportCategoriesViewModel.getNoCategoriesAvailable().removeObservers(getViewLifecycleOwner());
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        // With no categories, the first spinner is locked until a later successful category load
        // re-enables it.
        spinnerCategory1.setEnabled(false);
        dismissLoadingUI();
    }

    private void handleCategoriesError(String message) {
        getSupportCategoriesViewModel.getErrorLiveDataForSupportCategories().removeObservers(getViewLifecycleOwner());
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        spinnerCategory1.setEnabled(false);
        dismissLoadingUI();
    }

    private void handleCategoriesNetworkError(String message) {
        getSupportCategoriesViewModel.getNetworkErrorForSupportCategoriesLiveData().removeObservers(getViewLifecycleOwner());
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        spinnerCategory1.setEnabled(false);
        dismissLoadingUI();
    }


    private void setObserversForCategories3() {
        subCategoriesViewModel.getSupportSubCategoriesList().observe(getViewLifecycleOwner(), this::handleSubCategories);
        subCategoriesViewModel.getNoSubCategoriesAvailable().observe(getViewLifecycleOwner(), this::handleNoSubCategories);
        subCategoriesViewModel.getErrorLiveDataForSupportSubCategories().observe(getViewLifecycleOwner(), this::handleSubCategoriesError);
        subCategoriesViewModel.getNetworkErrorForSupportSubCategoriesLiveData().observe(getViewLifecycleOwner(), this::handleSubCategoriesNetworkError);
    }

    /**
     * Unlike the category errors, this shows no toast and only disables the third spinner.
     */
    private void handleSubCategoriesNetworkError(String message) {
        subCategoriesViewModel.getNetworkErrorForSupportSubCategoriesLiveData().removeObservers(getViewLifecycleOwner());
        spinnerCategory3.setEnabled(false);
        dismissLoadingUI();
    }

    private void handleSubCategories(List<CustomersupportcategoriesresponseInner> customersupportcategoriesresponseInners) {
        customersupportcategoriesresponseInners.toString();
        subCategoriesViewModel.getSupportSubCategoriesList().removeObservers(getViewLifecycleOwner());
        // Re-enables the third spinner, which the error handlers disable.
        spinnerCategory3.setEnabled(true);
        populateItemForSpinnerCategories3(customersupportcategoriesresponseInners);
        dismissLoadingUI();
    }

    private void handleNoSubCategories(String message) {
        subCategoriesViewModel.getNoSubCategoriesAvailable().removeObservers(getViewLifecycleOwner());
        // The spinner is hidden rather than disabled, so subCategoryId stays 0 and the request
        // carries no subcategory.
        spinnerCategory3.setVisibility(View.GONE);
        dismissLoadingUI();
    }

    private void handleSubCategoriesError(String message) {
        subCategoriesViewModel.getErrorLiveDataForSupportSubCategories().removeObservers(getViewLifecycleOwner());
        spinnerCategory3.setEnabled(false);
        dismissLoadingUI();
    }

    //------------------------------Spinners---------------
    private void populateItemForSpinnerCategories2(List<CustomersupportcategoriesresponseInner> customersupportcategoriesresponseInners) {
        // Example: a response of id 4 "Airtime" and id 9 "DSTV" gives the list ["Please select a
        // category", "Airtime", "DSTV"] and adds 4 to "Airtime" and 9 to "DSTV" to the map.
        customerSupportCategories2List.clear();
        customerSupportCategories2List.add(DEFAULT_SPINNER_TEXT);
        for (int i = 0; i < customersupportcategoriesresponseInners.size(); i++) {
            customerSupportCategories2List.add(customersupportcategoriesresponseInners.get(i).getName());
            category2SpinnerValueMap.put(customersupportcategoriesresponseInners.get(i).getId(), customersupportcategoriesresponseInners.get(i).getName());
        }
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, customerSupportCategories2List) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Only the placeholder row is greyed in the open list, while the closed spinner
                // always shows its selection in grey.
                TextView view = (TextView) super.getDropDownView(position, convertView, parent);
                if (position == 0) {
                    view.setTextColor(ContextCompat.getColor(getContext(),R.color.grey));
                }
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(ContextCompat.getColor(getContext(),R.color.grey));
                return view;
            }
        };
        // The spinner is shown only once it has data, reversing clearSpinnerData or initialise.
        spinnerCategory2.setVisibility(View.VISIBLE);
        spinnerCategory2.setAdapter(typeAdapter);
    }


    private void populateItemForSpinnerCategories3(List<CustomersupportcategoriesresponseInner> customersupportcategoriesresponseInners) {
        // Same construction as for categories: placeholder first, then the names, with each id
        // mapped to its name for the third spinner's lookup.
        customerSupportCategories3List.clear();
        customerSupportCategories3List.add(DEFAULT_SPINNER_TEXT);
        for (int i = 0; i < customersupportcategoriesresponseInners.size(); i++) {
            customerSupportCategories3List.add(customersupportcategoriesresponseInners.get(i).getName());
            category3SpinnerValueMap.put(customersupportcategoriesresponseInners.get(i).getId(), customersupportcategoriesresponseInners.get(i).getName());
        }
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, customerSupportCategories3List) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getDropDownView(position, convertView, parent);
                if (position == 0) {
                    view.setTextColor(ContextCompat.getColor(getContext(),R.color.grey));
                }
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(ContextCompat.getColor(getContext(),R.color.grey));
                return view;
            }
        };
        spinnerCategory3.setVisibility(View.VISIBLE);
        spinnerCategory3.setAdapter(typeAdapter);
    }


    private void setUpSubmitQueryObserver() {
        // Unlike the category and support-type handlers, these observers are not removed after
        // firing, so every later submit result reaches them.
        supportQueryViewModel.getSubmitQueryResponse().observe(getViewLifecycleOwner(), this::handleQuerySubmitted);
        supportQueryViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), this::handleSubmitErrorMessage);
        supportQueryViewModel.getNoNetworkLiveData().observe(getViewLifecycleOwner(), this::handleSubmitNetworkError);
    }

    /**
     * On success the progress dialog closes, a confirmation dialog is shown and the whole form is
     * reset.
     */
    private void handleQuerySubmitted(CustomerSupportQueryResponse response) {
        dismissLoadingUI();
        ixleVanDialogs.showChashOutDialog(customDialog, "Your request has been submitted");
        resetPage();
    }

    private void handleSubmitNetworkError(String message) {
        dismissLoadingUI();
        ixleVanDialogs.showChashOutDialog(customDialog, message);
    }

    private void handleSubmitErrorMessage(String message) {
        dismissLoadingUI();
        ixleVanDialogs.showChashOutDialog(customDialog, message);
    }

    private void populateOptionForSpinnerCategories1() {
        // Fills the first spinner from the R.array.Options string array, greying the first row in
        // the open list.
        ArrayAdapter<CharSequence> typeAdapter = new ArrayAdapter<CharSequence>(getActivity(), R.layout.spinner_item, getResources().getStringArray(R.array.Options)) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getDropDownView(position, convertView, parent);
                if (position == 0) {
                    view.setTextColor(ContextCompat.getColor(getContext(),R.color.grey));
                }
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(ContextCompat.getColor(getContext(),R.color.grey));
                return view;
            }

        };
        spinnerCategory1.setAdapter(typeAdapter);
    }


    /**
     * Built fresh on every call; the keys must equal the category names exactly for a hint to
     * appear.
     */
    private Map<String, String> getMatchingTextMap() {
        Map<String, String> matchingTextMap = new HashMap<>();
        matchingTextMap.put("Sim Swap", "Provide New Sim Details");
        matchingTextMap.put("Airtime", "Provide Provide Airtime Details");
        matchingTextMap.put("Bill Payments", "Provide Provide Account Number");
        matchingTextMap.put("Traffic Fines", "Provide Provide Ref No");
        matchingTextMap.put("DSTV", "Provide Provide Acc No");
        matchingTextMap.put("QMarket", "Please Provide Product Detail");
        matchingTextMap.put("QMoola", "Please Provide Product Detail");
        matchingTextMap.put("QWallet", "Please Provide Product Detail");
        return matchingTextMap;
    }


    /**
     * The support-type view model is built with the API service from ApiGateway and scoped to the
     * activity. The observers are attached right after the fetch starts.
     */
    private void fetchSupportTypes() {
        if ((getActivity() != null)) {
            showLoadingUI();
            getSupportTypeViewModel = new ViewModelProvider(getActivity(), new GetSupportTypeViewModelFactory(ApiGateway.getAuthenticationKotlinApiService(getActivity()))).get(GetSupportTypeViewModel.class);
            getSupportTypeViewModel.fetchSupportTypes();
            setUpSupportTypeObserver();
        }
    }

    private void setUpSupportTypeObserver() {
        getSupportTypeViewModel.getSupportTypeResponse().observe(getViewLifecycleOwner(), this::handleSupportTypes);
        getSupportTypeViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), this::handleSupportTypeError);
        getSupportTypeViewModel.getNetworkFailure().observe(getViewLifecycleOwner(), this::handleSupportTypeNetworkFailure);
    }

    /**
     * The server list is shown as it is, so its first entry takes the greyed placeholder style in
     * the open list.
     */
    private void handleSupportTypes(List<String> persistedTransactions) {
        dismissLoadingUI();
        getSupportTypeViewModel.getSupportTypeResponse().removeObservers(this);
        this.getTag();
        Objects.toString(persistedTransactions);
        populateItemForSpinnerSupportType(persistedTransactions);
    }

    private void handleSupportTypeError(String message) {
        // On failure the first spinner keeps whatever adapter it had, and the error text is shown
        // in a toast.
        getSupportTypeViewModel.getErrorLiveData().removeObservers(getViewLifecycleOwner());
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        dismissLoadingUI();
    }

    private void handleSupportTypeNetworkFailure(String message) {
        getSupportTypeViewModel.getNetworkFailure().removeObservers(getViewLifecycleOwner());
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        dismissLoadingUI();
    }

    /**
     * The adapter uses the received list directly and adds no placeholder, unlike the category and
     * subcategory spinners.
     */
    private void populateItemForSpinnerSupportType(List<String> persistedTransactions) {
        if (getActivity() == null) {
            return;
        }

        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, persistedTransactions) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getDropDownView(position, convertView, parent);
                if (position == 0) {
                    view.setTextColor(ContextCompat.getColor(getContext(),R.color.grey));
                }
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(ContextCompat.getColor(getContext(),R.color.grey));
                return view;
            }

        };

        spinnerCategory1.setAdapter(typeAdapter);
    }
}
