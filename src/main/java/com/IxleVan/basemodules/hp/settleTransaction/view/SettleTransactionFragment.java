/*
 * Screen where the user types an HP reference number, checks it locally and passes it to a
 * presenter for lookup; on success the number is saved to prefs and the HP payment screen opens.
 * onCreateView builds the dialogs, the presenter and the input watcher, then the presenter calls
 * back through the ISettleTransactionView methods to show or hide progress, report errors in a
 * custom dialog, or deliver the response. Two flags handle the return from the payment screen:
 * showHPReferenceDetails marks the input for clearing, and onResume empties it while the watcher's
 * validation is suppressed.
 */
package com.IxleVan.basemodules.hp.settleTransaction.view;

import logging.AppLogger;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionView;
import com.IxleVan.basemodules.hp.settleTransaction.model.ValidateReferenceRequest;
import com.IxleVan.basemodules.hp.settleTransaction.model.ValidateReferenceResponse;
import com.IxleVan.basemodules.hp.settleTransaction.presenter.SettleTransactionPresenter;
import com.IxleVan.basemodules.hp.settleTransaction.transaction.HpTransactionHistoryFragment;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.google.android.material.textfield.TextInputLayout;

public class SettleTransactionFragment extends BaseFragment
	implements ISettleTransactionView {

	private static final String TAG = SettleTransactionFragment.class.getName();

	private SettleTransactionPresenter settleTransactionPresenter;
	private Prefs prefs;
	private String referenceNumber;
	private View rootView;
	private EditText inputHpReferenceNumber;
	private TextInputLayout inputLayoutHpReferenceNumber;

	private IxleVanProgressDialog ixleVanProgressDialog;
	private MenuItem menuRefresh, menuTransaction, menuSupport;
	private IxleVanDialogs ixleVanDialogs;
	private Dialog customDialog;
	private boolean clearInputOnResume;
	private boolean clearingInput;

	/**
	 * Sets the fields directly on the new instance; a null reference number leaves the input
	 * blank.
	 */
	public static SettleTransactionFragment newInstance(
		FragmentSwitcher fragmentSwitcher, String referenceNumber) {
		SettleTransactionFragment fragment = new SettleTransactionFragment();
		fragment.fragmentSwitcher = fragmentSwitcher;
		fragment.referenceNumber = referenceNumber;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		@Nullable Bundle savedInstanceState) {
		this.setHasOptionsMenu(true);
		rootView = inflater.inflate(R.layout.fragment_hp_generate_voucher,
			container, false);
		// In navigate-back mode the fragment count is decremented and no view or helper is built,
		// so later methods must cope with null fields, as onResume and dismissLoadingUI do.
		if (Helper.isInNavigateBackMode()) {
			AppLogger.log(this
				.getClass()
				.getName(), getResources().getString(R.string.back_pressed));
			Helper.decrementFragmentCount();
			return null;
		}
		if (getActivity() == null) {
			return null;
		}

		ixleVanDialogs = new IxleVanDialogs();
		customDialog = new Dialog(getActivity(),
			R.style.Theme_Dialog_Translucent);
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		UIHelper.setScreenName(getActivity(), R.string.ga_settleTransaction);

		prefs = new Prefs(getActivity());
		ixleVanProgressDialog = new IxleVanProgressDialog();

		settleTransactionPresenter = new SettleTransactionPresenter(this);

		inputLayoutHpReferenceNumber = rootView
			.findViewById(R.id.input_layout_hp_reference_number);
		inputHpReferenceNumber = rootView
			.findViewById(R.id.input_hp_reference_number);

		// Attaches a validating watcher to each input; the array holds only the reference field.
		EditText input[] = new EditText[] { inputHpReferenceNumber };
		for (EditText editText : input) {
			editText.addTextChangedListener(new MyTextWatcher(editText));
		}
		rootView.findViewById(R.id.btn_add_reference_number)
			.setOnClickListener(onValidationReferenceNumberClicked);

		// Runs after the watcher is attached, so a prefilled number is validated at once: a
		// 10-character number shows the error straight away.
		insertReferenceNumber();

		this.setHasOptionsMenu(true);
		return rootView;
	}

	/**
	 * Of the shared menu items, only transaction history stays visible on this screen.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_items, menu);
		MenuItem menuTrolleyAdd = menu.findItem(R.id.trolley_add);
		menuTrolleyAdd.setVisible(false);

		menuRefresh = menu.findItem(R.id.refresh);
		menuRefresh.setVisible(false);

		menuTransaction = menu.findItem(R.id.transaction_history);
		menuTransaction.setVisible(true);

		menuSupport = menu.findItem(R.id.support);
		menuSupport.setVisible(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// handle item selection
		int itemId = item.getItemId();
		// Opens the HP transaction history screen and consumes the event; other items fall through
		// to the superclass.
		if (itemId == R.id.transaction_history) {
			HpTransactionHistoryFragment details = HpTransactionHistoryFragment
				.newInstance(fragmentSwitcher);
			fragmentSwitcher.openFragment(details);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void insertReferenceNumber() {
		if (referenceNumber != null) {
			inputHpReferenceNumber.setText(referenceNumber);
		}
	}

	/**
	 * Runs the local check, hides the keyboard, then sends the trimmed text to the presenter,
	 * whose result arrives through showHPReferenceDetails or an error callback.
	 */
	final View.OnClickListener onValidationReferenceNumberClicked = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if (!validateReferenceNumber()) {
				return;
			}
			InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(inputHpReferenceNumber.getWindowToken(),
				0);
			ValidateReferenceRequest validateReferenceRequest = new ValidateReferenceRequest();
			// Kept in the field so showHPReferenceDetails saves the exact number that was sent.
			referenceNumber = inputLayoutHpReferenceNumber.getEditText()
				.getText()
				.toString()
				.trim();
			validateReferenceRequest.setReference(referenceNumber);
			settleTransactionPresenter
				.loadHPReferenceDetails(validateReferenceRequest);
		}
	};

	/**
	 * Validating form
	 */
	private boolean validateReferenceNumber() {
		if (!performValidationOfReferenceNumber()) {
			return false;
		}
		return true;
	}

	/**
	 * The trimmed text must have at least 14 characters: " 1234567890123 " trims to 13 and gets
	 * the error and focus, while 14 characters pass.
	 */
	private boolean performValidationOfReferenceNumber() {

		String hpReferenceNumber = inputHpReferenceNumber.getText()
			.toString()
			.trim();
		if (hpReferenceNumber.isEmpty()
			|| !(hpReferenceNumber.length() >= 14)) {
			inputLayoutHpReferenceNumber.setError(getContext().getString(
				R.string.error_invalid_reference_number));
			requestFocus(inputHpReferenceNumber);
			return false;
		} else {
			// An empty string replaces any earlier error text, so the message goes away once the
			// input is long enough.
			inputLayoutHpReferenceNumber.setError("");
		}

		return true;
	}

	/**
	 * Only when the view actually takes focus is the window asked to keep the soft keyboard shown.
	 */
	private void requestFocus(View view) {
		if (view.requestFocus()) {
			getActivity().getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	/**
	 * Only afterTextChanged acts, re-running validation after each edit so the error updates while
	 * the user types.
	 */
	public class MyTextWatcher implements TextWatcher {

		private View view;

		public MyTextWatcher(EditText editText) {
			this((View) editText);
		}

		private MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Skipped while onResume empties the field, so clearing does not raise the
			// invalid-number error.
			if (view.getId() == R.id.input_hp_reference_number
				&& !clearingInput) {
				validateReferenceNumber();
			}
		}
	}

	@Override
	public void showLoadingUI() {
		ixleVanProgressDialog.showProgress(getActivity());
	}

	@Override
	public void dismissLoadingUI() {
		if (ixleVanProgressDialog != null) {
			ixleVanProgressDialog.hideProgress();
		}
	}

	/**
	 * Presenter callback for a failed lookup; shows the server's message in the error dialog.
	 */
	@Override
	public void handleHPReferenceDetailsError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
		error.getErrorMessage();
		displayHPErrorMessage(getResources().getString(R.string.failed),
			error.getErrorMessage());
	}

	/**
	 * Presenter callback for a lookup that returned nothing; shows the empty-result message in the
	 * same dialog.
	 */
	@Override
	public void handleEmptyResponse(boolean show) {
		displayHPErrorMessage(getResources().getString(R.string.failed),
			getResources().getString(R.string.empty_result));
	}

	private void dismissHpErrorDialog(View view) {
		customDialog.dismiss();
	}

	/*
	 * Display dialog box to show error to the user
	 */
	private void displayHPErrorMessage(String title, String msg) {

		// The OK button is looked up in customDialog after showChashOutDialog runs, and tapping it
		// dismisses that same dialog.
		ixleVanDialogs.showChashOutDialog(customDialog, msg);
		Button imageOk = customDialog.findViewById(R.id.button_error_ok);
		imageOk.setOnClickListener(this::dismissHpErrorDialog);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Empties the input on a return from the payment screen, without validating the empty
		// value. The null checks cover the early returns in onCreateView.
		if (clearInputOnResume && inputLayoutHpReferenceNumber != null && inputLayoutHpReferenceNumber
			.getEditText() != null) {
			clearingInput = true;
			inputLayoutHpReferenceNumber.getEditText().setText("");
			clearingInput = false;
			// Cleared so only the first resume after a successful lookup empties the input.
			clearInputOnResume = false;
		}
	}

	/**
	 * Saves the number used for the lookup, marks the input for clearing on return, and opens the
	 * payment screen with the response.
	 */
	@Override
	public void showHPReferenceDetails(ValidateReferenceResponse response) {
		prefs.setHPReferenceNumber(referenceNumber);
		clearInputOnResume = true;
		HpPaymentFragment detailsFragment = HpPaymentFragment.getInstance(
			fragmentSwitcher, response);
		fragmentSwitcher.openFragment(detailsFragment);
	}

	/**
	 * Hides any progress dialog so it does not stay on screen after the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		dismissLoadingUI();
		super.onDestroy();

	}
}
