/*
 * Validates user input for one of three payment screens: electricity, bill payment or fine
 * payment. SupplierLoading's selected screen decides which one runs. A passing check stores the
 * mobile number, meter number and amount in fields, then starts an AsyncUITask whose callbacks
 * come back to this fragment with the pre-vend id. For the electricity screen, those callbacks
 * post the stored values as a pre-vend request, keep the parsed reply, and either show the
 * partner's error or open ElectricityReviewFragment. When restoring from a TransactionItem, the
 * province, city and provider lookup lists are filled in order, and each selection is pushed to
 * the ProvinceInterface listener.
 */
package com.IxleVan.basemodules.vps.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.threads.AsyncUITask;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.electricity.interfaces.ProvinceInterface;
import com.IxleVan.basemodules.electricity.model.City;
import com.IxleVan.basemodules.electricity.model.Province;
import com.IxleVan.basemodules.electricity.model.SupplierLoading;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.vps.helpers.TransactionHelper;
import com.IxleVan.basemodules.vps.models.ElectricityPreVend;
import com.IxleVan.basemodules.vps.models.ProviderModel;
import com.IxleVan.basemodules.vps.models.TransactionItem;
import com.IxleVan.basemodules.vps.models.TransactionItemforBillPayment;
import com.IxleVan.basemodules.vps.models.VPSProvider;

import java.util.ArrayList;
import java.util.HashMap;

public class ElectricityFragment extends BaseFragment implements AsyncUITask.IUIExpensiveTask {

	private Button btnPay;
	private EditText mobileNo;
	private EditText accNo;
	private EditText meterNo;
	private EditText amountToPay;
	private EditText fineNo;

	private LinearLayout meterWrapper;


	
	/**
	 * Created in onCreateView; supplies the saved MSISDN and the balance string used by the
	 * balance checks.
	 */
	private Prefs pref;
	/**
	 * Holds the last bill amount parsed in billPayment, which is then written back to the amount
	 * field.
	 */
	private double parse;
	/**
	 * These three lookup lists stay null until onCreateView restores from a transactionItem, so
	 * getCity, getProvince, getProvider and the get...From methods depend on that restore having
	 * run.
	 */
	private ArrayList<City> cityList;
	private ArrayList<Province> data;
	private ArrayList<VPSProvider> providerList;
	private TransactionItem transactionItem;
	private TransactionItemforBillPayment transactionItemforbillpayment;
	private VPSProvider vpsprovider;

	/**
	 * Shared instance reused by every getInstance overload; each overload overwrites only some
	 * fields, so values from an earlier call can survive.
	 */
	private static ElectricityFragment _self;
	
	/**
	 * Task id passed to AsyncUITask and checked in the callbacks, so only this task changes the
	 * button and sends the request.
	 */
	private static final int ASYNC_PRE_VEND = 10;
	private ProvinceInterface listener;

	
	/**
	 * Filled by loadInBackElec and read by elecUpdateUI; null means the request threw or parsing
	 * gave no result.
	 */
	private ElectricityPreVend electricityPreVend;
	/**
	 * These are set on the UI thread by the validation methods before the task starts, then read
	 * in loadInBackElec.
	 */
	private String meterNumber;
	private String mobileNumber;
	private String amountPay;
	private String noticePay;
	
	/**
	 * Restore entry point; clearing vpsprovider lets transactionItem take priority without a stale
	 * provider behind it.
	 */
	public static ElectricityFragment getInstance(FragmentSwitcher fragSwitcher,
												  TransactionItem transactionItem, ProvinceInterface listener) {
		if (_self == null)
			_self = new ElectricityFragment();
		_self.fragmentSwitcher = fragSwitcher;
		_self.transactionItem = transactionItem;
		_self.listener = listener;
		_self.vpsprovider = null;

		return _self;
	}


	/**
	 * Clears transactionItem but leaves listener as an earlier call set it.
	 */
	public static ElectricityFragment getInstance(FragmentSwitcher fragSwitcher, VPSProvider vpsProvider) {

		if (_self == null)
			_self = new ElectricityFragment();
		_self.fragmentSwitcher = fragSwitcher;
		_self.vpsprovider = vpsProvider;
		_self.transactionItem = null;

		return _self;
	}

	/**
	 * Sets only the listener; transactionItem and vpsprovider keep whatever an earlier call left,
	 * and both outrank the listener in loadInBackElec and elecUpdateUI.
	 */
	public static ElectricityFragment getInstance(FragmentSwitcher fragSwitcher, ProvinceInterface listener) {
		if (_self == null)
			_self = new ElectricityFragment();
		_self.fragmentSwitcher = fragSwitcher;
		_self.listener = listener;
		return _self;
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The toolbar update and screen tracking both need the host activity, so nothing happens
		// before attach.
		if(getActivity()==null){
			return;
		}
	    if (isVisibleToUser) { 
			toolbarChange();
			 if(SupplierLoading.getInstance().getSelectedScreen().equalsIgnoreCase("ICON_ELECTRICITY")){
				 ((IxleVanApplicationClass)getActivity().getApplication()).trackScreen(R.string.GA_Electricitystep1);
				}
	    }
	}

	/**
	 * All three run on each click, but each returns at once unless the selected screen matches its
	 * own name, so at most one validates and submits.
	 */
	private View.OnClickListener payListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			electricityPayment();
			billPayment();
			finePayment();

		 

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When navigating back, only the fragment count is lowered and no view is built.
		if (Helper.isInNavigateBackMode()) {
			Helper.decrementFragmentCount();
			return null;
		}

		View view = inflater.inflate(R.layout.content_activity_electricity,
				container, false);
		if (getActivity() == null) {
			return null;
		}


		meterNo = view.findViewById(R.id.meterNo);
		accNo = view.findViewById(R.id.accNo);
		fineNo = view.findViewById(R.id.fineNo);
		amountToPay = view.findViewById(R.id.electricityAmount);
		btnPay = view.findViewById(R.id.btnPayElectricity);
		mobileNo = view.findViewById(R.id.mobileNo);
		meterWrapper = view.findViewById(R.id.meterNoWrapper);
		pref= new Prefs(getActivity());

		//set mobile Number from preference
		mobileNo.setText(pref.getMSISDN());

		// Must run after meterWrapper is found, since it changes that view's visibility.
		modifyingLayout();

		// for restoring UI
		if (transactionItem != null) {
			// data must be loaded first, because getProvince and getCitiesFrom search it.
			data = TransactionHelper.getProvinces();

			ProviderModel providerModel = TransactionHelper
					.fetchProvider(transactionItem);
			if (providerModel != null) {
				// getProvince returns an empty Province, not null, when no id matches, so the
				// listener can receive that empty object.
				Province province = getProvince(TransactionHelper
						.fetchProvince(TransactionHelper
								.fetchCity(providerModel)).getProvince_id());
				if (province != null) {
					listener.setSelectedProvince(province);
					// This local list shadows the field; the field itself is assigned from the
					// listener just below.
					ArrayList<City> cityList = getCitiesFrom(province);
					listener.setCurrentCities(cityList);
				}
			}

			// getCity searches the cityList field, so the field has to be set from the listener
			// before the city lookup.
			cityList = listener.getCurrentCities();

			if (providerModel != null) {
				City city = getCity(TransactionHelper.fetchCity(providerModel)
						.getCity_id());
				if (city != null) {
					listener.setSelectedCity(city);
					ArrayList<VPSProvider> providerList = getProvidersFrom(city);
					listener.setCurrentProviders(providerList);
				}
			}

			// Likewise, getProvider searches providerList, so it is refreshed from the listener
			// first.
			providerList = listener.getCurrentProviders();

			if (providerModel != null) {
				VPSProvider provider = getProvider(providerModel
						.getProvider_code());
				if (provider != null) {
					listener.setSelectedProvider(provider);
				}
			}

			// These values replace the preference MSISDN set earlier in this method.
			mobileNo.setText(transactionItem.getMsisdn());
			meterNo.setText(transactionItem.getMeterNumber());
			amountToPay.setText(transactionItem.getAmount());

		}

		btnPay.setOnClickListener(payListener);

		return view;

	}

	/**
	 * The meter field is made visible only for the electricity screen; on other screens the
	 * layout's own visibility stays.
	 */
	private void modifyingLayout(){

		if (SupplierLoading.getInstance().getSelectedScreen() != null){

		 if (SupplierLoading.getInstance().getSelectedScreen().equalsIgnoreCase("ICON_ELECTRICITY")){
			 meterWrapper.setVisibility(View.VISIBLE);

		}

		}
	}




	/**
	 * Called from onResume on the electricity screen; refills the fields from transactionItem, or
	 * only the mobile number from preferences.
	 */
	public void electricityOnResume() {

		if (transactionItem != null) {
			meterNo.setText(transactionItem.getMeterNumber());
			amountToPay.setText(transactionItem.getAmount());
			mobileNo.setText(transactionItem.getMsisdn());
		} else {
			mobileNo.setText(pref.getMSISDN());
		}


	}

	public void toolbarChange() {
		if(getActivity()==null){
			return;
		}
		if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
			// Title choice: with cities known, no provider list and a selected city, the title is
			// that city's name; with a provider list and a selected provider, it is that product's
			// name; otherwise it is "Electricity".
			if (listener != null && listener.getCurrentCities() != null
					&& listener.getCurrentProviders() == null
					&& listener.getSelectedCity() != null) {
				((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(
						listener.getSelectedCity().getCity_name());
			} else if (listener != null
					&& listener.getCurrentProviders() != null
					&& listener.getSelectedProvider() != null) {
				((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(
						listener.getSelectedProvider().getProductName());
			} else {
				((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Electricity");
			}

		}

	}

	/**
	 * Linear search by id; returns an empty City instead of null on a miss.
	 */
	public City getCity(int cityId) {
		for (int index = 0; index < cityList.size(); index++) {
			if (cityId == cityList.get(index).getCity_id()) {
				return cityList.get(index);
			}
		}
		return new City();
	}

	public Province getProvince(int provinceId) {
		for (int index = 0; index < data.size(); index++) {
			if (provinceId == data.get(index).getProvince_id()) {
				return data.get(index);
			}
		}
		return new Province();
	}

	/**
	 * equals is called on productCode, so it must not be null.
	 */
	public VPSProvider getProvider(String productCode) {
		for (int index = 0; index < providerList.size(); index++) {
			if (productCode.equals(providerList.get(index).getProductCode())) {
				return providerList.get(index);
			}
		}
		return new VPSProvider();
	}
	
	/**
	 * Checks run in this order, and the first failure shows a toast and stops: blank mobile
	 * number, MSISDN rules, blank meter, blank amount, unparseable amount, then balance.
	 */
	public void electricityPayment(){
		if (SupplierLoading.getInstance().getSelectedScreen().equalsIgnoreCase("ICON_ELECTRICITY")){
			mobileNumber = mobileNo.getText().toString();

			if (mobileNumber.matches("")) {
				Toast.makeText(getActivity(),
						"Mobile Num cannot be blank", Toast.LENGTH_SHORT)
						.show();
				return;
			} else {
				if (validateMsisdn(mobileNumber) == false) {
					return;
				}
			}

			meterNumber = meterNo.getText().toString();
			if (meterNumber.matches("")) {
				Toast.makeText(getActivity(), "Meter Number cannot be blank",
						Toast.LENGTH_SHORT).show();
				return;
			}
			amountPay = amountToPay.getText().toString();
			if (amountPay.matches("")) {
				Toast.makeText(getActivity(), "Amount cannot be blank",
						Toast.LENGTH_SHORT).show();
				return;
			} else {

				// A null or empty balance string is treated as not yet loaded, so a loading
				// message is shown and no request is sent.
				String amt = pref.getBalance();

				if (amt != null && !amt.equalsIgnoreCase("")) {

					double currentBal = Double.parseDouble(amt);
					double amtToPay = 0;

					try {
						amtToPay = Double.valueOf(amountPay);
					} catch (NumberFormatException e) {
						Toast.makeText(getActivity(), "Invalid amount",
								Toast.LENGTH_SHORT).show();
						return;
					}


					amtToPay = Double.valueOf(amountPay);
					// Example: a balance of "50.00" and an amount of "75" gives 50.0 < 75.0, so
					// the insufficient-balance toast shows and the request is skipped.
					if (currentBal < amtToPay) {

						AppData.showToast(getResources()
								.getString(
										R.string.current_balance_insufficient),
								getActivity());
						return;
					}

					submitPreVendRequest();

				} else {
					AppData.showToast(getActivity().getResources().getString(
							R.string.text_balance_loading), getActivity());
				}

			}

		}
		
		
	}
	
	/**
	 * Fine payment checks only the mobile number and notice number; there is no amount or balance
	 * check before submitting.
	 */
	public void finePayment (){
		if (SupplierLoading.getInstance().getSelectedScreen().equalsIgnoreCase("ICON_FINE_PAYMENT")){

			mobileNumber = mobileNo.getText().toString();

			if (mobileNumber.matches("")) {
				Toast.makeText(getActivity(),
						"Mobile Number cannot be blank", Toast.LENGTH_SHORT)
						.show();
				return;
			} else {
				if (validateMsisdn(mobileNumber) == false) {
					return;
				}
			}

			noticePay = fineNo.getText().toString();
			if (noticePay.matches("")) {
				Toast.makeText(getActivity(), "Notice Number cannot be blank",
						Toast.LENGTH_SHORT).show();
				return;
			}
			
			submitPreVendRequest();

		}
	}
	
	/**
	 * Unlike electricityPayment, the amount is parsed before the MSISDN is validated, and an
	 * account number is also required.
	 */
	public void billPayment(){
		if (SupplierLoading.getInstance().getSelectedScreen().equalsIgnoreCase("ICON_BILL_PAYMENT")){
		mobileNumber   = mobileNo.getText().toString();

			if (mobileNumber.matches("")) {
				Toast.makeText(getActivity(),
						"Mobile Number cannot be blank", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if (amountToPay.getText().toString().isEmpty()) {
				Toast.makeText(getActivity(), "Amount cannot be blank",
						Toast.LENGTH_SHORT).show();
				return;
			}

			try {
				// Normalizes the field text, so "50" becomes "50.0"; amountPay is read afterwards
				// and gets the normalized form.
				parse = Double.parseDouble(amountToPay.getText().toString());
				amountToPay.setText(Double.toString(parse));
			} catch (NumberFormatException e) {
				Toast.makeText(getActivity(), "Invalid amount",
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (validateMsisdn(mobileNumber) == false) {
				return;
			}

			if (accNo.getText().toString().isEmpty()) {
				Toast.makeText(getActivity(),
						"Account Number cannot be blank", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			amountPay = amountToPay.getText().toString();
			String amt = pref.getBalance();
			// balance may not be loaded yet
			if (amt == null || amt.equalsIgnoreCase("")) {
				AppData.showToast(getActivity().getResources().getString(
						R.string.text_balance_loading), getActivity());
				return;
			}
			double currentBal = Double.parseDouble(amt);
			double amtToPay = Double.valueOf(amountPay);
			// Example: a balance of "100" with amountPay "120.0" gives 100.0 < 120.0, so the toast
			// shows and nothing is sent.
			if (currentBal < amtToPay) {

				AppData.showToast(getResources().getString(
						R.string.current_balance_insufficient), getActivity());

				return;
			}

			submitPreVendRequest();

		}
	}

	/**
	 * Accepts only 10-character values that start with "0" and parse as an int; for example,
	 * "0821234567" passes, while "821234567" fails the prefix check.
	 */
	public boolean validateMsisdn(String val) {
		if (val.startsWith("0")) {
			if (val.length() != 10) {
				Toast.makeText(getActivity(),
						"Mobile number should be 10 digits", Toast.LENGTH_SHORT)
						.show();
				return false;
			} else {
				try {
					// Any 10-digit string starting with "0" is at most 999999999, which fits an
					// int, so this step only rejects non-digit characters; that case returns false
					// with no toast.
					Integer.parseInt(val);
				} catch (NumberFormatException e) {
					return false;
				}
				return true;
			}
		} else {
			Toast.makeText(getActivity(), "Invalid mobile number",
					Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	/**
	 * Returns the given city's own providers only if its id appears in cityList; otherwise it
	 * returns an empty list.
	 */
	public ArrayList<VPSProvider> getProvidersFrom(City city) {
		for (int index = 0; index < cityList.size(); index++) {
			if (city.getCity_id() == cityList.get(index).getCity_id()) {
				return city.getProviders();
			}
		}
		return new ArrayList<VPSProvider>();
	}

	/**
	 * Same rule for provinces: the province's own city list is returned only if its id is found in
	 * data.
	 */
	public ArrayList<City> getCitiesFrom(Province province) {
		for (int index = 0; index < data.size(); index++) {
			if (province.getProvince_id() == data.get(index).getProvince_id()) {
				return province.getCityList();
			}
		}
		return new ArrayList<City>();
	}

	/**
	 * By this point the validation methods have already stored the values the background request
	 * reads.
	 */
	private void submitPreVendRequest() {
		new AsyncUITask(this, ASYNC_PRE_VEND).execute();
	}

	@Override
	public void preconfigure(int asyncTaskType) {
		// Only on the electricity screen does this disable the button and show the processing
		// text.
		if (SupplierLoading.getInstance().getSelectedScreen().equalsIgnoreCase("ICON_ELECTRICITY")){

			showTransactionProcessing(asyncTaskType, "Processing...");

            if (SupplierLoading.getInstance().getSelectedScreen().equalsIgnoreCase("ICON_BILL_PAYMENT")){

                showTransactionProcessing(asyncTaskType, "Processing...");

            }else if (SupplierLoading.getInstance().getSelectedScreen().equalsIgnoreCase("ICON_FINE_PAYMENT")){

                showTransactionProcessing(asyncTaskType, "Verifying...");

            }
		}
		
	}

	@Override
	public void loadInBackground(int asyncTaskType) {
		// The background request and the UI update are routed to the electricity helpers only when
		// the electricity screen is selected.
		if (SupplierLoading.getInstance().getSelectedScreen().equalsIgnoreCase("ICON_ELECTRICITY")){
			loadInBackElec(asyncTaskType);
		}
		
	}

	@Override
	public void updateUI(int asyncTaskType) {
		if (SupplierLoading.getInstance().getSelectedScreen().equalsIgnoreCase("ICON_ELECTRICITY")){
			elecUpdateUI(asyncTaskType);
		}
		
	}

	public void elecUpdateUI(int asyncTaskType){
		if (asyncTaskType == ASYNC_PRE_VEND) {
			// The button is reset first, so it is enabled again whatever the outcome, even if the
			// activity has gone.
			btnPay.setText("PAY");
			btnPay.setEnabled(true);
			if (getActivity() == null) {
				return;
			}
			// Example: a responseCode of "400" with a vps code other than "0" shows the partner
			// error dialog; "400" with vps code "0", or any other responseCode, opens the review
			// screen.
			if (electricityPreVend == null) {
				Toast.makeText(getActivity(),
						"Network issue. Please check your connection",
						Toast.LENGTH_SHORT).show();
			} else if (electricityPreVend.getResponseCode().equalsIgnoreCase(
					"400")
					&& !electricityPreVend.getVpsResponseCode()
							.equalsIgnoreCase("0")) {

				if (transactionItem != null) {

					new AlertDialog.Builder(getActivity())
							.setTitle(transactionItem.getProductName() + " Error")
							.setMessage(Html
									.fromHtml("We were unable to process your transaction due to the following error from our partner.<br /><br /><i>"
											+ electricityPreVend
													.getVpsResponseMessage()
											+ "</i>"))
							.setPositiveButton("Dismiss",
									null).create().show();
				} else {
					// The title uses the given or else the selected provider's string form.
					new AlertDialog.Builder(getActivity())
							.setTitle((vpsprovider != null ? vpsprovider : listener.getSelectedProvider())+" Error")
							.setMessage(
									Html.fromHtml("We were unable to process your transaction due to the following error from our partner.<br /><br /><i>"
											+ electricityPreVend.getVpsResponseMessage()
											+ "</i>")).setPositiveButton("Dismiss", null).create().show();
				}

			} else {
				// Uses the same source priority as the productCode choice: transactionItem, then
				// vpsprovider, then the listener.
				if (transactionItem != null) {

					ElectricityReviewFragment electricityFragment = ElectricityReviewFragment
							.getInstance(fragmentSwitcher, electricityPreVend, transactionItem);
					fragmentSwitcher.openFragment(electricityFragment);

				} else if (vpsprovider != null) {
					ElectricityReviewFragment electricityFragment = ElectricityReviewFragment
							.getInstance(fragmentSwitcher, electricityPreVend, vpsprovider);
					fragmentSwitcher.openFragment(electricityFragment);
				} else {
					ElectricityReviewFragment electricityFragment = ElectricityReviewFragment
							.getInstance(fragmentSwitcher, electricityPreVend, listener);
					fragmentSwitcher.openFragment(electricityFragment);
				}

			}

		}
		
	}


	/**
	 * The parameters come from fields filled during validation. productCode is left out when there
	 * is no transaction item, no given provider and no selected provider.
	 */
	public void loadInBackElec(int asyncTaskType){

		if (asyncTaskType == ASYNC_PRE_VEND){

			HashMap<String, String> params= new HashMap<String, String>();
			// A fresh Prefs is built here instead of using the pref field.
			Prefs prefs = new Prefs(getActivity());
			params.put("qagentid", prefs.getQAgentId());
			params.put("appVersion", CommonHelper.getAppVersion(getActivity()));
			params.put("AccessToken", prefs.getaccessToken());
			params.put("amount",amountPay);
			params.put("meterNumber", meterNumber);
			if (transactionItem != null) {
				params.put("productCode", transactionItem.getProductCode());

			}
			else if (vpsprovider != null) {
				params.put("productCode", vpsprovider.getProductCode());
			}
			else if(listener != null && listener.getSelectedProvider()!=null) {
				params.put("productCode", listener.getSelectedProvider().getProductCode());
			}

			IxleVanRestClient client = new IxleVanRestClient("https://api.vendor-payments.example/api/v1/vps/prevend/electricity");
			try {
				// The parsed reply is given the amount, meter number and MSISDN used for the
				// request, so the review screen sees the values that were sent.
				electricityPreVend = ElectricityPreVend.parseJSON(client.executePostRequest(params,getActivity()));
				if (electricityPreVend!= null) {
					electricityPreVend.setAmountToPay(amountPay);
					electricityPreVend.setMeterNumber(meterNumber);
					electricityPreVend.setMsisdn(mobileNumber);


				}
			} catch (Exception e) {
				// Any failure in the request or in parsing leaves a null result, which
				// elecUpdateUI reports as a network issue.
				electricityPreVend = null;
				e.getMessage();
			}
		}

	}



	@Override
	public void onDetach() {
		super.onDetach();
		// Which transaction field is cleared depends on the screen still selected at detach time.
		if (SupplierLoading.getInstance().getSelectedScreen().equalsIgnoreCase("ICON_ELECTRICITY")){
		transactionItem = null;
		} else if (SupplierLoading.getInstance().getSelectedScreen().equalsIgnoreCase("ICON_BILL_PAYMENT")) {

				transactionItemforbillpayment = null;

			}

	}

	@Override
	/**
	 * For preparing options menu
	 */
	public void onPrepareOptionsMenu(Menu menu) {

		// Hides the refresh action while this screen is shown.
		MenuItem item = menu.findItem(R.id.action_refresh);
		item.setVisible(false);

	}

	private void showTransactionProcessing(int asyncTaskId,
			String processingText) {
		if (asyncTaskId == ASYNC_PRE_VEND) {
			btnPay.setText(processingText);
			btnPay.setEnabled(false);
			// Hides the keyboard using the amount field's window token while the request runs.
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(amountToPay.getWindowToken(), 0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the electricity screen refills its fields when the fragment resumes.
		if (SupplierLoading.getInstance().getSelectedScreen().equalsIgnoreCase("ICON_ELECTRICITY")){
			electricityOnResume();
		}

	}

}
