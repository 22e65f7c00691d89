/*
 * Shows a traffic fine for review before payment and submits the payment. onCreateView fills four
 * containers with label and value rows taken from the pre-vend data (and from the transaction item
 * when one is given), keeps one of the allowed or not-allowed layouts visible, and prefills the
 * amount. Tapping confirm checks the amount against the stored balance, then starts an AsyncUITask
 * whose callbacks are keyed on ASYNC_VEND: preconfigure locks the button, loadInBackground posts
 * the vend and sets fineVend and finePayment_Flag, and updateUI shows an error dialog, a toast or
 * a receipt dialog. Analytics events for success or failure go out from updateUI.
 */
package com.IxleVan.basemodules.vps.FinePayment;

import logging.AppLogger;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog.Builder;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.QDialogFragment;
import com.IxleVan.basemodules.core.threads.AsyncUITask;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.vps.Interface.TrafficProvinceInterface;
import com.IxleVan.basemodules.vps.models.FinePaymentPreVend;
import com.IxleVan.basemodules.vps.models.FinePaymentVend;
import com.IxleVan.basemodules.vps.models.TransactionItemforFP;
import com.IxleVan.basemodules.vps.models.VPSProvider;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Which factory built the fragment decides where the title, product code and analytics product
 * come from: transactionItemforFP first, then provider, then listener.
 */
public class FinePaymentPreReviewFragment extends BaseFragment implements AsyncUITask.IUIExpensiveTask,
		QDialogFragment.NoticeDialogListener {

	/**
	 * Set only by the first factory; it is also the only source of the province sent as analytics
	 * dimension 8.
	 */
	private TrafficProvinceInterface listener;
	private VPSProvider provider;
	private TransactionItemforFP transactionItemforFP;

	/**
	 * Set by every factory and read by onCreateView, loadInBackground and both tracking methods,
	 * so it must not be null.
	 */
	private FinePaymentPreVend finepayment;

	/**
	 * Written by loadInBackground and read by updateUI; it is null after the request throws.
	 */
	private FinePaymentVend fineVend;

	/**
	 * Kept from onCreateView so the addTextView helpers can inflate rows, which means they only
	 * work after that assignment.
	 */
	private LayoutInflater inflater;

	/**
	 * Editable amount field; its text, not the parsed double, is what gets sent, shown on the
	 * receipt and tracked.
	 */
	private TextInputEditText amount;
	private Button btnConfirm;
	private Prefs pref;

	private String amountToPay;
	private double parse;
	/**
	 * 1 when the vend response code is not "0", otherwise 0; updateUI reads it to choose the error
	 * dialog.
	 */
	private int finePayment_Flag;
	private TextView paymentNotAllowed;
	private LinearLayout paymentNotAllowedLayout;
	private LinearLayout paymentAllowedLayout;

	private LinearLayout reviewContainer1;
	private LinearLayout reviewContainer2;
	private LinearLayout reviewContainer3;
	private LinearLayout reviewContainer4;

	/**
	 * Task id given to AsyncUITask; each task callback acts only when it receives this value.
	 */
	private final static int ASYNC_VEND = 11;


	/**
	 * This factory sets listener. Without a transaction item or provider, the title in onCreateView
	 * and the product code in loadInBackground are read through listener.
	 */
	public static FinePaymentPreReviewFragment getInstance(FragmentSwitcher fragmentSwitcher, TrafficProvinceInterface listener, FinePaymentPreVend finepayment) {

		FinePaymentPreReviewFragment fragment = new FinePaymentPreReviewFragment();
		fragment.fragmentSwitcher = fragmentSwitcher;
		fragment.listener = listener;
		fragment.finepayment = finepayment;
		return fragment;
	}

	/**
	 * Leaves listener and provider null, so the title, product code and analytics product come
	 * from the transaction item, and no province dimension is tracked.
	 */
	public static FinePaymentPreReviewFragment getInstance(FragmentSwitcher fragmentSwitcher,FinePaymentPreVend finepayment, TransactionItemforFP transactionItem) {

		FinePaymentPreReviewFragment fragment = new FinePaymentPreReviewFragment();
		fragment.fragmentSwitcher = fragmentSwitcher;

		fragment.finepayment = finepayment;
		fragment.transactionItemforFP = transactionItem;
		return fragment;
	}

	/**
	 * Leaves listener null, so the provider supplies the title and product code, and no province
	 * dimension is tracked.
	 */
	public static FinePaymentPreReviewFragment getInstance(FragmentSwitcher fragmentSwitcher,VPSProvider vpsProvider, FinePaymentPreVend finepayment) {

		FinePaymentPreReviewFragment fragment = new FinePaymentPreReviewFragment();
		fragment.fragmentSwitcher = fragmentSwitcher;

		fragment.provider = vpsProvider;
		fragment.finepayment = finepayment;
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceStates) {
		// While navigating back, the fragment count is decremented and no view is built.
		if (Helper.isInNavigateBackMode()) {
			AppLogger.log(getClass().getName(), "Is in navigation back mode");
			Helper.decrementFragmentCount();
			return null;
		}
		if (getActivity() == null) {
			return null;
		}
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.fragment_landing_fine_payment_confirm, container, false);

		reviewContainer1 = view.findViewById(R.id.container1);
		reviewContainer2 = view.findViewById(R.id.container2);
		reviewContainer3 = view.findViewById(R.id.container3);
		reviewContainer4 = view.findViewById(R.id.container4);


		// Kept in a field because the confirm listener reads the balance from it.
		pref = new Prefs(getActivity());
		// Picks the title source in the same order that loadInBackground uses for the product
		// code.
		if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
			if (this.transactionItemforFP != null) {
				((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(transactionItemforFP.getProductName());
			}else if (provider != null) {
				((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(provider.getProductName());
			}else{
				((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(listener.getSelectedProvider().getProductName());
			}
		}
		amount = view.findViewById(R.id.btn_confirm_from_prereview);
		btnConfirm = view.findViewById(R.id.btn_confirm_from_unpaid);

		paymentNotAllowed = view.findViewById(R.id.message_payment_notAllowed);
		paymentNotAllowedLayout = view.findViewById(R.id.payment_notAllowed_layout);
		paymentAllowedLayout = view.findViewById(R.id.payment_Allowed_layout);


		// With a transaction item, the notice number, customer number, amount paid and fees come
		// from it, while owner, vehicle, offence and amount due still come from finepayment.
		if(this.transactionItemforFP != null){

			addTextView_container1("Notice Number", transactionItemforFP.getNoticeNumber());
			addTextView_container2("Owner ID Number", finepayment.getOwnerIdNumber());
			addTextView_container2("Customer Number", transactionItemforFP.getMsisdn());
			addTextView_container2("Vehicle Registration Number", finepayment.getVehicleRegNumber());
			addTextView_container3("Offence Description", finepayment.getOffenceDescription());
			addTextView_container3("Offence Location", finepayment.getOffenceLocation());
			addTextView_container3("Offence DateTime", finepayment.getOffenceDateTime());
			if(finepayment.getAmountDue() != null)
				addTextView_container4("Amount Due", "R"+finepayment.getAmountDue());
			if(transactionItemforFP.getAmountPaid() != null)
				addTextView_container4("Amount Paid", "R"+transactionItemforFP.getAmountPaid());
			if(transactionItemforFP.getPaymentFees() != null)
				addTextView_container4("Payment Fees", "R" + transactionItemforFP.getPaymentFees());
			if(transactionItemforFP.getConvenienceFees() != null)
				addTextView_container4("Convenience Fees", "R" + transactionItemforFP.getConvenienceFees());
			// isPaymentAllowed is a string: "false" in any case (for example "FALSE") hides the
			// allowed layout; any other value, or null, hides the not-allowed layout.
			if(finepayment.isPaymentAllowed() != null){
				if (finepayment.isPaymentAllowed().equalsIgnoreCase("false")) {
					paymentAllowedLayout.setVisibility(View.GONE);
				} else {
					paymentNotAllowedLayout.setVisibility(View.GONE);
				}
			}
			else{
				paymentNotAllowedLayout.setVisibility(View.GONE);
			}
			// The prefill is the transaction item's amount, but it only happens when finepayment
			// has an amount due.
			if(finepayment.getAmountDue() != null) {
				amount.setText(transactionItemforFP.getAmount());
			}
		}

		else {

			addTextView_container1("Notice Number", finepayment.getNoticeNumber());
			addTextView_container2("Owner ID Number", finepayment.getOwnerIdNumber());
			addTextView_container2("Customer Number", finepayment.getMsisdn());
			addTextView_container2("Vehicle Registration Number", finepayment.getVehicleRegNumber());
			addTextView_container3("Offence Description", finepayment.getOffenceDescription());
			addTextView_container3("Offence Location", finepayment.getOffenceLocation());
			addTextView_container3("Offence DateTime", finepayment.getOffenceDateTime());
			if (finepayment.getAmountDue() != null)
				addTextView_container4("Amount Due", "R" + finepayment.getAmountDue());
			if (finepayment.getAmountPaid() != null)
				addTextView_container4("Amount Paid", "R" + finepayment.getAmountPaid());
			if (finepayment.getPaymentFees() != null)
				addTextView_container4("Payment Fees", "R" + finepayment.getPaymentFees());
			if (finepayment.getConvenienceFee() != null)
				addTextView_container4("Convenience Fees", "R" + finepayment.getConvenienceFee());

			// The not-allowed message text is filled only on this path.
			paymentNotAllowed.setText(finepayment.getPaymentNotAllowedMessage());

			if(finepayment.isPaymentAllowed() != null){
				if (finepayment.isPaymentAllowed().equalsIgnoreCase("false")) {
					paymentAllowedLayout.setVisibility(View.GONE);
				} else {
					paymentNotAllowedLayout.setVisibility(View.GONE);
				}
			}
			else{
				paymentNotAllowedLayout.setVisibility(View.GONE);
			}

			if(finepayment.getAmountDue() != null) {
				amount.setText(finepayment.getAmountDue());
			}
		}

		btnConfirm.setOnClickListener(confirmListener);
		return view;
	}

	/**
	 * Null values are skipped, so a row appears only when there is data; the four helpers differ
	 * only in layout, ids and target container.
	 */
	private void addTextView_container1(String aLabel, String aValue) {
		if (aValue == null)
			return;

		// Inflated with attachToRoot false so the container's layout params apply, then added
		// explicitly below.
		View item = inflater.inflate(R.layout.layout_bundle_review_item_1, reviewContainer1, false);
		((TextView) item.findViewById(R.id.review_label_1)).setText(aLabel);
		((TextView) item.findViewById(R.id.review_value_1)).setText(aValue);
		reviewContainer1.addView(item);
	}

	private void addTextView_container2(String aLabel, String aValue) {
		if (aValue == null)
			return;

		View item = inflater.inflate(R.layout.layout_bundle_review_item_2, reviewContainer2, false);
		((TextView) item.findViewById(R.id.review_label_2)).setText(aLabel);
		((TextView) item.findViewById(R.id.review_value_2)).setText(aValue);
		reviewContainer2.addView(item);
	}

	private void addTextView_container3(String aLabel, String aValue) {
		if (aValue == null)
			return;

		View item = inflater.inflate(R.layout.layout_bundle_review_item_3, reviewContainer3, false);
		((TextView) item.findViewById(R.id.review_label_3)).setText(aLabel);
		((TextView) item.findViewById(R.id.review_value_3)).setText(aValue);
		reviewContainer3.addView(item);
	}

	private void addTextView_container4(String aLabel, String aValue) {
		if (aValue == null)
			return;

		View item = inflater.inflate(R.layout.layout_bundle_review_item_4, reviewContainer4, false);
		((TextView) item.findViewById(R.id.review_label_4)).setText(aLabel);
		((TextView) item.findViewById(R.id.review_value_4)).setText(aValue);
		reviewContainer4.addView(item);
	}

	private View.OnClickListener confirmListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (UIHelper.softKeyboardChecks(getActivity(), getView())) {
				hideKeyboard(v);
			}
			amountToPay=(amount.getText().toString());

			// Only the empty string is caught here; a value of spaces reaches parseDouble and gets
			// the "Invalid amount" toast.
			if (amountToPay.matches("")) {
				Toast.makeText(getActivity(), "Amount cannot be blank", Toast.LENGTH_SHORT).show();
				return;
			}

			try {
				// The parsed value is stored, but the balance comparison below parses the text
				// again.
				parse = Double.parseDouble(amountToPay);
			} catch (NumberFormatException ex) {
				Toast.makeText(getActivity(), "Invalid amount", Toast.LENGTH_SHORT).show();//show the message.
				return;
			}

			// Balance is stored as a string. Example: balance "100.00" with amount "150" shows the
			// insufficient-funds toast and sends nothing; amount "100" is equal, so the vend
			// starts.
			String balance = pref.getBalance();
			if (Double.parseDouble(balance) < Double.valueOf(amountToPay)) {
				String msg = FinePaymentPreReviewFragment.this.getResources().getString(R.string.trf_res_1128);
				AppData.showToast(msg, getActivity());
			} else {
				// Passes this fragment as the task callbacks, tagged ASYNC_VEND.
				new AsyncUITask(FinePaymentPreReviewFragment.this, ASYNC_VEND).execute();
			}

		}
	};
	// hide keyboard
	public void hideKeyboard(View view) {
		// Hides the soft keyboard for the window holding the given view; a null manager is
		// ignored.
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		IxleVanApplicationClass application;
		// Records a screen view each time the fragment resumes.
		application = (IxleVanApplicationClass) getActivity().getApplication();
		application.trackScreenView(R.string.ga_screen_vps_fine_payment_preview_payment_result_view);
	}
	@Override
	public void preconfigure(int aTaskId) {
		// The button is disabled so repeated taps cannot start a second vend; updateUI re-enables
		// it.
		if (aTaskId == ASYNC_VEND) {
			btnConfirm.setText("Processing...");
			btnConfirm.setEnabled(false);
		}
	}
	@Override
	public void loadInBackground(int aTaskId) {

		if (aTaskId == ASYNC_VEND) {
			// The text is read again here, so the amount sent is exactly as typed (for example
			// "50.0" stays "50.0").
			amountToPay = amount.getText().toString();
			HashMap<String, String> httpParams = new HashMap<>();
			// A local Prefs that shadows the field, used only for the request credentials.
			Prefs pref = new Prefs(getActivity());
			httpParams.put("qagentid", pref.getQAgentId());
			httpParams.put("appVersion", CommonHelper.getAppVersion(getActivity()));
			httpParams.put("AccessToken", pref.getaccessToken());
			httpParams.put("amount", amount.getText().toString());
			// Notice number and msisdn are taken from finepayment even when a transaction item
			// exists.
			httpParams.put("noticeNumber", finepayment.getNoticeNumber());
			httpParams.put("msisdn", finepayment.getMsisdn());
			// Same precedence as the title: transaction item, then provider, then the listener's
			// selected provider.
			if(transactionItemforFP != null){
				httpParams.put("productCode", transactionItemforFP.getProductCode());
			}else if (provider != null) {
				httpParams.put("productCode", provider.getProductCode());
			}else{
				httpParams.put("productCode", listener.getSelectedProvider().getProductCode());
			}

			IxleVanRestClient client = new IxleVanRestClient("https://api.vendor.example/api/v1/vps/vend/finepayment");
			String json;
			try {
				json = client.executePostRequest(httpParams, getActivity());
				fineVend = FinePaymentVend.parseJSON(json);
				// The flag is cleared after the response parses and also on an exception. On an
				// exception, fineVend is set to null and the method returns, so updateUI must check
				// for a null fineVend.
				finePayment_Flag = 0;
			}catch(Exception e){
				AppLogger.d("loadInBackground ", e.getMessage());
				finePayment_Flag = 0;
				fineVend = null;
				return;
			}
			// Any code other than "0" (case ignored) marks failure; "0" leaves the flag at 0 and
			// leads to the receipt path.
			if (!fineVend.getVpsResponseCode().equalsIgnoreCase("0")) {
				finePayment_Flag =1;
			}
		}
	}


	@Override
	public void updateUI(int aTaskId) {
		if (aTaskId == ASYNC_VEND) {
			btnConfirm.setText("Confirm");
			btnConfirm.setEnabled(true);
			// The task may finish after the fragment has lost its activity; in that case only the
			// button is reset.
			if (getActivity() != null) {
				// The flag becomes 1 only after a response has parsed, so fineVend is non-null on
				// this path.
				if (finePayment_Flag == 1) {
					Builder builder = new Builder(getActivity());
					builder.setTitle("AcmePay");
					// A message found in the static FinePaymentVend.info table for the response
					// code wins; otherwise the server's own message is shown.
					if (FinePaymentVend.info.get(fineVend.getVpsResponseCode()) != null) {
						builder.setMessage(FinePaymentVend.info.get(fineVend.getVpsResponseCode()));
					}
					else{
						builder.setMessage(fineVend.getVpsResponseMessage());
					}
					// Dismissing the error also navigates back out of this screen.
					DialogInterface.OnClickListener dismissListener = (di, i) -> {
						di.dismiss();
						getActivity().onBackPressed();
					};
					builder.setPositiveButton("Dismiss", dismissListener)
							.create()
							.show();
					TrackonFailure(fineVend.getVpsResponseMessage());
					return;
				}

				// Reached after the request threw, because that path leaves the flag at 0 and
				// fineVend null.
				if (fineVend == null) {
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "We were not able to connect to our partners. Please try again later.",
								Toast.LENGTH_LONG).show();
						getActivity().onBackPressed();
					}
					TrackonFailure("The request cannot be processed: No Vend Result received from server");
					return;
				}


				// This fragment is the dialog listener, so the dialog's positive click reaches
				// onDialogPositiveClick.
				QDialogFragment dialogFragment = QDialogFragment.getInstance(this);
				dialogFragment.setTitle(fineVend.getVendorName());
				dialogFragment.setSecondaryTitle("Order Number: " + fineVend.getOrderNumber());
				// LinkedHashMap keeps the entries in the order they are put.
				LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
				attributes.put("Utility", fineVend.getAttributes().get("Utility"));
				attributes.put("Notice Number", fineVend.getNoticeNumber());
				attributes.put("Receipt Number", fineVend.getReceiptNumber());
				attributes.put("Transaction DateTime", fineVend.getTransactionDateTime());
				// The amount comes from the field text with an "R" prefix, for example "150"
				// becomes "R150".
				attributes.put("Transaction Amount", "R" + amount.getText().toString());
				attributes.put("Payment Fees", "R" + fineVend.getPaymentFees());
				dialogFragment.setAttributes(attributes);

				// The receipt comes from the slip field, then the "Slip" attribute, then the
				// "GeneratedSlip" attribute.
				if(fineVend.getSlip() != null){
					dialogFragment.setReceipt(fineVend.getSlip());
				}
				else if(fineVend.getAttributes().get("Slip")!=null){
					dialogFragment.setReceipt(fineVend.getAttributes().get("Slip"));
				}
				else {
					dialogFragment.setReceipt(fineVend.getAttributes().get("GeneratedSlip"));
				}
				dialogFragment.show(getActivity().getSupportFragmentManager(), "Q");

				TrackonSuccess();

			}
		}
	}
	@Override
	public void onDialogPositiveClick() {
		// Confirming the receipt closes every fragment through the switcher instead of going back
		// one step.
		fragmentSwitcher.closeAllFragments();

	}

	/**
	 * Sends a "Success" event labelled with the agent id. The amount goes in dimension 4, the
	 * product in 17, the notice number in 10 and the customer number in 1.
	 */
	public void TrackonSuccess() {
		String prefix = "NoticeNumber:";
		if(transactionItemforFP != null){
			String product = transactionItemforFP.getProductName();
			String mobileNumber = transactionItemforFP.getMsisdn();
			// The notice number is prefixed, so "123" is tracked as "NoticeNumber:123".
			String noticeNumber = prefix+finepayment.getNoticeNumber();

			Tracker tracker = Helper.getTracker(getActivity().getApplication());
			final HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
			eventBuilder.setCategory(getResources().getString(R.string.ga_category_vps))
					.setAction("Success")
					.setLabel(new Prefs(getActivity()).getQAgentId())
					.setCustomDimension(4, amount.getText().toString())
					.setCustomDimension(17,product)
					.setCustomDimension(10,noticeNumber)
					.setCustomDimension(1,mobileNumber);
			// The province dimension is added only when the first factory supplied a listener.
			if (listener != null) {
				eventBuilder.setCustomDimension(8,listener.getSelectedProvince().getProvince_name());
			}

			tracker.send(eventBuilder.build());
		}else{
			// Without a transaction item, the product name comes from the provider when set,
			// otherwise from the listener's selected provider.
			String product = provider != null ? provider.getProductName() : listener.getSelectedProvider().getProductName();
			String mobileNumber = finepayment.getMsisdn();
			String noticeNumber = prefix+finepayment.getNoticeNumber();

			Tracker tracker = Helper.getTracker(getActivity().getApplication());
			final HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
			eventBuilder.setCategory(getResources().getString(R.string.ga_category_vps))
					.setAction("Success")
					.setLabel(new Prefs(getActivity()).getQAgentId())
					.setCustomDimension(4, amount.getText().toString())
					.setCustomDimension(17,product)
					.setCustomDimension(10,noticeNumber)
					.setCustomDimension(1,mobileNumber);
			if (listener != null) {
				eventBuilder.setCustomDimension(8,listener.getSelectedProvince().getProvince_name());
			}

			tracker.send(eventBuilder.build());
		}
	}
	/**
	 * Builds the same event as TrackonSuccess but with action "Fail", and adds errorMsg as
	 * dimension 2.
	 */
	public void TrackonFailure(String errorMsg) {
		String prefix = "NoticeNumber:";
		if(transactionItemforFP != null){
			String product = transactionItemforFP.getProductName();
			String mobileNumber = transactionItemforFP.getMsisdn();
			String noticeNumber = prefix+this.finepayment.getNoticeNumber();

			Tracker tracker = Helper.getTracker(getActivity().getApplication());
			final HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
			eventBuilder.setCategory(getResources().getString(R.string.ga_category_vps))
					.setAction("Fail")
					.setLabel(new Prefs(getActivity()).getQAgentId())
					.setCustomDimension(4, amount.getText().toString())
					.setCustomDimension(2, errorMsg)
					.setCustomDimension(17,product)
					.setCustomDimension(10,noticeNumber)
					.setCustomDimension(1,mobileNumber);
			if (listener != null) {
				eventBuilder.setCustomDimension(8,listener.getSelectedProvince().getProvince_name());
			}

			tracker.send(eventBuilder.build());
		}else{
			// Uses the same product precedence as TrackonSuccess; the customer number comes from
			// finepayment.
			String product = provider != null ? provider.getProductName() : listener.getSelectedProvider().getProductName();
			String mobileNumber = finepayment.getMsisdn();
			String noticeNumber = prefix+this.finepayment.getNoticeNumber();

			Tracker tracker = Helper.getTracker(getActivity().getApplication());
			final HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
			eventBuilder.setCategory(getResources().getString(R.string.ga_category_vps))
					.setAction("Fail")
					.setLabel(new Prefs(getActivity()).getQAgentId())
					.setCustomDimension(2, errorMsg)
					.setCustomDimension(4, amount.getText().toString())
					.setCustomDimension(17,product)
					.setCustomDimension(10,noticeNumber)
					.setCustomDimension(1,mobileNumber);
			if (listener != null) {
				eventBuilder.setCustomDimension(8,listener.getSelectedProvince().getProvince_name());
			}

			tracker.send(eventBuilder.build());
		}

	}



}
