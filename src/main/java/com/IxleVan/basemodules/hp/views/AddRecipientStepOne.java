/*
 * Runs the first step of adding a recipient: the user enters a mobile number, the server sends a
 * one-time code, the user types it back, and a successful check stores the customer id and number
 * and moves on to step two. Three inner AsyncTask classes make the server calls. Each one reads
 * its input on the UI thread, posts form parameters in the background, and writes the outcome into
 * the shared fields mResponseCode, mResponseDetail, timeout and boolAttempsExceeded. Its
 * onPostExecute then branches on those fields. Visibility helpers switch between the number layout
 * and the code layout, and initViews must run before any of them because it creates every view,
 * dialog, preference store and toast they use.
 */
package com.IxleVan.basemodules.hp.views;

import logging.AppLogger;

import app.tasks.CallbackAdapter2;

import errors.ErrorLogger;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.helpers.AppStatus;
import com.IxleVan.basemodules.hp.helpers.ErrorCodes;
import com.IxleVan.basemodules.hp.helpers.ServiceHandler;
import com.IxleVan.basemodules.hp.models.customExceptionHandler;
import com.IxleVan.basemodules.hp.utils.HPUtils;
import com.IxleVan.basemodules.hp.utils.Validation;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.google.android.gms.analytics.HitBuilders;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddRecipientStepOne extends Fragment{



	private Button btncheckcustomer;
	private Button btnnext;
	private Button btnverifycode;
	private Button btnresendverifycode;
	private IxleVanDialogs ixleVanDialogs;
	private Dialog customDialog;	
	private IxleVanProgressDialog dialog;
	/**
	 * Static, so all instances share one toast; initViews replaces it on every view creation, and
	 * setText swaps the message so repeated errors reuse the same toast.
	 */
	private static Toast toast;
	private Prefs mPrefs;
	private  LinearLayout linearLayoutSendVerificationCode;
	private  LinearLayout linearLayoutVerifyverificationCode;
	private LinearLayout linearLayoutCustomerVerfiedOK; 
	private EditText txtCustomerMsisdn;
	private EditText txtCustomerVerificationCode;
	private EditText txtCustomerMsisdnVercode;
	/**
	 * Filled only from a successful verify reply ("HpId"); until then it is null, and goStep2
	 * stores whatever it holds.
	 */
	private String HpId;
	 
	private Button barbtncancel;
	private Button barbtnreset;
    private FragmentSwitcher fragmentSwitcher;
	private Validation validation;
	private static AddRecipientStepOne _self;
	/**
	 * Set by AsyncVerifyOtp when the reply reports 3 attempts; the dialog callback reads it to
	 * decide whether to call reGenOTP, which clears it again.
	 */
	private boolean boolAttempsExceeded;
	/**
	 * Set by any task when the device is offline, no reply arrives or the reply cannot be parsed;
	 * each onPostExecute flips it back to false after showing its toast, so the next request
	 * starts with it cleared.
	 */
	private boolean timeout; 
	/**
	 * Last parsed ResponseCode from whichever task ran most recently; a reply that fails to parse
	 * leaves the previous value in place.
	 */
	private int mResponseCode;
	/**
	 * Written only on non-200 replies, so after a success it still holds the detail of an earlier
	 * failure.
	 */
	private String mResponseDetail;
	
	private CheckBox chkPass;
	
	/**
	 * Records the new fragment in the static _self and stores the switcher on it (a screen the
	 * system rebuilds takes its host's in onAttach), because goStep2, LogOut and
	 * showAlertCancelApplication all go through it.
	 */
	public static AddRecipientStepOne getInstance(FragmentSwitcher fs){
		AddRecipientStepOne loginFragment = new AddRecipientStepOne();
		_self = loginFragment;
		_self.fragmentSwitcher =fs;
		return loginFragment;
	}
	
	/**
	 * Relies on dialog created in initViews.
	 */
	private void hideLoadingUI()
	{
		dialog.hideProgress();
		
	}
	
	/**
	 * Stored HP preferences are cleared before the switcher logs out, so the next screen does not
	 * find the old session data.
	 */
	private void LogOut(){
		mPrefs.clearHP(getActivity());
		fragmentSwitcher.logout();
		
	}	
	
	/**
	 * No validation runs here; AsyncResendOtp reads the number field exactly as it stands when the
	 * task starts.
	 */
	private void onResendOtpClick(View view) {

		Helper.getTracker(getActivity()).send(new HitBuilders.EventBuilder()
		.setCategory(getResources().getString(R.string.analytics_category_add_recipient)+" - UI/UX")
		.setAction("Resend Verify OTP Button Click")
		.build()); 
		
		new AsyncResendOtp().execute();
	
	}
	
	/**
	 * goStep2 stores HpId, which is set only after a successful code verification.
	 */
	private void onGoToStepTwoClick(View view) {
		
		Helper.getTracker(getActivity()).send(new HitBuilders.EventBuilder()
		.setCategory(getResources().getString(R.string.analytics_category_add_recipient)+" - UI/UX")
		.setAction("Go To Step Two Click")
		.build()); 
		
		goStep2();
	
	}

	private void showDialogTwoClick(View view) {
		
		ixleVanDialogs.showCustomDialog(customDialog, getString(R.string.dialog_add_recipient_step_two), new CallbackAdapter2(this, 4));
		
		
	}
	

	private void showDialogOneClick(View view) {
		
		// The callback handed to the dialog ends in showAlertCancelApplication, which closes every
		// fragment through the switcher.
		ixleVanDialogs.showCustomDialog(customDialog, getString(R.string.dialog_add_recipient_step_one),
				() -> showAlertCancelApplication());
		
	}

	private void onCheckCustomerClick(View view) {
		
		Helper.getTracker(getActivity()).send(new HitBuilders.EventBuilder()
		.setCategory(getResources().getString(R.string.analytics_category_add_recipient)+" - UI/UX")
		.setAction("Check Customer Button Click")
		.build()); 
		
		// submitSendCode checks the number first and starts no request when it fails validation.
		submitSendCode();
	
		
	}
	
	private void onVerifyCodeClick(View view) {
		
		Helper.getTracker(getActivity()).send(new HitBuilders.EventBuilder()
		.setCategory(getResources().getString(R.string.analytics_category_add_recipient)+" - UI/UX")
		.setAction("Verify Code Button Click")
		.build()); 
		
		// submitVerifyCode checks the typed code first and starts no request when it fails
		// validation.
		submitVerifyCode();
		
		
	}
	

	/**
	 * A null transformation shows the code as plain text, and a PasswordTransformationMethod masks
	 * it again; the analytics label records which state the box ended in, e.g. "Checked" after the
	 * user reveals the code.
	 */
	private void onCheckBoxClick(View view) {
		
		String CheckBoxClicked = "";
		if(((CheckBox)view).isChecked()) { 
			txtCustomerVerificationCode.setTransformationMethod(null);
			CheckBoxClicked = "Checked";
		} else {
			// hide password
			txtCustomerVerificationCode.setTransformationMethod(new PasswordTransformationMethod());
			CheckBoxClicked = "Unchecked";
		}
		
		Helper.getTracker(getActivity()).send(new HitBuilders.EventBuilder()
		.setCategory(getResources().getString(R.string.analytics_category_add_recipient)+" - UI/UX")
		.setAction("CheckBox Clicked")
		.setLabel(CheckBoxClicked)
		.build()); 
		
	}


	/**
	 * Chooses the message in three ways: 5247 gives a fixed session text and triggers
	 * processSession; 9999 or -9999 shows the server's detail as is; any other code is looked up
	 * in ErrorCodes. For example, a code ErrorCodes does not know returns null there, so the
	 * message falls back to mResponseDetail.
	 */
	private void processError(int responseID, String responseDetail) {
		int id = responseID;
		String message = null;

		if (id == 5247) { 
			processSession();

			message = "Session expired, please log in again.";

		} else if (id == 9999 || id == -9999) {
			message = responseDetail;

		} else {
			message = ErrorCodes.getErrorMessage(id, getActivity());
			if (message == null) // not valid error code
				message = mResponseDetail;
		}

		// Once the user confirms the message, the callback runs processSession again for 5247.
		// processSession checks mResponseCode rather than id, and every caller passes
		// mResponseCode, so both hold the same value.
		ixleVanDialogs.showRegiostrationLoginConfirmations(customDialog, message,
				() -> {
						if (id == 5247)
							processSession();
				});
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A screen rebuilt by the system comes through the empty constructor: take the host's switcher.
		if (fragmentSwitcher == null && context instanceof FragmentSwitcher)
			fragmentSwitcher = (FragmentSwitcher) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This override the default exception Handler.
		Thread.setDefaultUncaughtExceptionHandler(new customExceptionHandler(
				getActivity()));
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View rootView = inflater.inflate(R.layout.fragment_add_recipient_step_one, container, false);

		// initViews must finish before the view is returned, because the click handlers and tasks
		// use the fields it sets.
		initViews(rootView);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The cast requires the app's Application subclass; any other application class throws
		// ClassCastException here.
		IxleVanApplicationClass tracker = (IxleVanApplicationClass)getActivity().getApplication();
		tracker.trackScreenView(R.string.screen_add_recipient_step_one);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState); 
		txtCustomerMsisdn.setText("");
		
	}
	

	/**
	 * Logs out only when the most recent reply carried 5247; any other code leaves the session
	 * alone.
	 */
	private void processSession() {


		if (mResponseCode == 5247)
			LogOut();
	}

	

	private void showLoadingUI()
	{
		dialog.showProgress(getActivity());

	}

	/**
	 * Both values go into preferences before the fragment is replaced, so step two can read the
	 * customer id and number from there.
	 */
	public void goStep2() {
		
		mPrefs.setTransactionCustomerId(HpId);
		mPrefs.setCustomerMsisdn(txtCustomerMsisdn.getText().toString());

		// The same switcher is handed on, so step two can navigate and log out the same way.
		fragmentSwitcher.replaceCurrentFragment(AddRecipientStepTwo.getInstance(fragmentSwitcher));

		
	}

	public void hideCheckcustomerButton() {

		btncheckcustomer.setVisibility(View.GONE);
	}

	public void hideCustomerVerifiedOk() {

		linearLayoutCustomerVerfiedOK.setVisibility(View.GONE);
	}

	public void hideNextButton() {

		btnnext.setVisibility(View.GONE);
	}

	/**
	 * Hiding this layout also hides the check button, and showSendVerificationCodeLayout shows
	 * both again, so the two stay in step.
	 */
	public void hideSendVerificationCodeLayout() {

		linearLayoutSendVerificationCode.setVisibility(View.GONE);
		btncheckcustomer.setVisibility(View.GONE);
	}

	public void hideVefiryVerificationCodeLayout() {

		linearLayoutVerifyverificationCode.setVisibility(View.GONE);
		btnverifycode.setVisibility(View.GONE);
		btnresendverifycode.setVisibility(View.GONE);	

	}

	/**
	 * Builds the validator, dialogs, preference store, toast and every view reference, wires the
	 * click handlers, then calls reset to put the screen in its starting state. When the fragment
	 * is detached, only validation is created and the rest stays null.
	 */
	public void initViews(View view) {
		
		validation = new Validation();
		if(getActivity() == null) return;
		ixleVanDialogs = new IxleVanDialogs();
		// One dialog object is reused for every message dialog on this screen; the title bar is
		// removed before any content is shown.
		customDialog = new Dialog(getActivity(),R.style.CustomDialogTheme);
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mPrefs = new Prefs(getActivity());
		toast = Toast.makeText(getActivity(), null, Toast.LENGTH_LONG);
		dialog = new IxleVanProgressDialog();
		btncheckcustomer = (Button)view.findViewById(R.id.step1btncheckcustomer);
		btnnext = (Button)view.findViewById(R.id.step1btnnext);
		btnverifycode = (Button)view.findViewById(R.id.step1btnverifycode);
		btnresendverifycode = (Button)view.findViewById(R.id.step1btnresendotp);
		((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.title_add_recipient));
		linearLayoutSendVerificationCode = (LinearLayout)view.findViewById(R.id.layoutSendVerificationCode);
		linearLayoutVerifyverificationCode = (LinearLayout)view.findViewById(R.id.layoutVerifyVerificationCode);
		linearLayoutCustomerVerfiedOK = (LinearLayout)view.findViewById(R.id.layoutCustomerVerfiedOK);
		txtCustomerVerificationCode = (EditText)view.findViewById(R.id.step1txtcustomerverificationcode);
		barbtncancel = (Button)view.findViewById(R.id.btncancelbarinstruction);
		barbtnreset = (Button)view.findViewById(R.id.btnresetbarinstruction);
		txtCustomerMsisdn = (EditText)view.findViewById(R.id.step1txtcustomermsisdn);
		txtCustomerVerificationCode.setTypeface(Typeface.DEFAULT);
		// The code field starts masked, which matches the checkbox that reset leaves unchecked.
		txtCustomerVerificationCode.setTransformationMethod(new PasswordTransformationMethod()); 
		txtCustomerMsisdnVercode = (EditText)view.findViewById(R.id.verydtxtcustomermsisdn);
		
		btnresendverifycode.setOnClickListener(v->onResendOtpClick(v));
		btnnext.setOnClickListener(v->onGoToStepTwoClick(v));
		barbtnreset.setOnClickListener(v->showDialogTwoClick(v));
		((LinearLayout)view.findViewById(R.id.step1LinearrecipHowToSendMoney)).setOnClickListener(v->showDialogOneClick(v));
		btncheckcustomer.setOnClickListener(v->onCheckCustomerClick(v));
		btnverifycode.setOnClickListener(v->onVerifyCodeClick(v));
		
		chkPass = (CheckBox)view.findViewById(R.id.checkBoxShowVerificationCode);
		chkPass.setOnClickListener(v->onCheckBoxClick(v));
		
		
		// Runs last because it touches chkPass and the text fields, which are all assigned above.
		reset();

	}
	
	/**
	 * Called after too many wrong codes: it clears the flag and the typed code and returns to the
	 * number layout, keeping the entered number so the user can request a new code.
	 */
	public void reGenOTP(){
		
		boolAttempsExceeded = false;
		txtCustomerVerificationCode.getText().clear();
		hideVefiryVerificationCodeLayout();
		showSendVerificationCodeLayout();
	}

	/**
	 * Starting state: number layout and check button visible, next button, code layout and
	 * verified panel hidden, and every text field empty with the reveal box unchecked.
	 */
	public void reset(){
		
		chkPass.setChecked(false);
		txtCustomerMsisdn.getText().clear();
		txtCustomerVerificationCode.getText().clear();
		txtCustomerMsisdnVercode.getText().clear();
		showCheckcustomerButton();
		hideNextButton();
		hideVefiryVerificationCodeLayout();
		showSendVerificationCodeLayout();
		hideCustomerVerifiedOk();
	}

	public void showAlertCancelApplication() {

		// Closes every fragment through the switcher rather than only this one.
		fragmentSwitcher.closeAllFragments();
	}

	public void showCheckcustomerButton() {

		btncheckcustomer.setVisibility(View.VISIBLE);
	}

	public void showSendVerificationCodeLayout() {

		linearLayoutSendVerificationCode.setVisibility(View.VISIBLE);
		btncheckcustomer.setVisibility(View.VISIBLE);
	}

	public void showVefiryVerificationCodeLayout() {

		linearLayoutVerifyverificationCode.setVisibility(View.VISIBLE);
		btnverifycode.setVisibility(View.VISIBLE);
		btnresendverifycode.setVisibility(View.VISIBLE);	

	}

	public void submitSendCode() {

		if (validateMsisdn()){	
			new AsyncGenerateOtp().execute();
		}

	}

	public void submitVerifyCode() {


		if(validateVerificationCode()) {			
			new AsyncVerifyOtp().execute();
		}

	}
	
	/**
	 * On failure it shows the toast and moves focus to the number field, so the user lands where
	 * the error is.
	 */
	public boolean validateMsisdn() {

		String MSISDN = txtCustomerMsisdn.getText().toString();

		if (!(validation.validateMsisdn(MSISDN))) {			

			toast.setText(getString(R.string.toast_invalid_customer_msisdn));
			toast.show();
			txtCustomerMsisdn.requestFocus();


			return false;
		} else {

			return true;
		}

	}

	/**
	 * Same pattern as validateMsisdn, applied to the typed code with the OTP rule.
	 */
	public boolean validateVerificationCode() {

		String Code = txtCustomerVerificationCode.getText().toString();

		if (!(validation.validateOTP(Code))) {


			toast.setText(getString(R.string.toast_invalid_verification_code));
			toast.show();
			txtCustomerVerificationCode.requestFocus();


			return false;
		} else {

			return true;


		}

	}
	
	/**
	 * Switches to code entry after a code has been sent: the number is copied into the field shown
	 * on the code layout, any old code is cleared, and the number layout and its buttons are
	 * hidden.
	 */
	public void verifyVerificationCode() {

		txtCustomerMsisdnVercode.setText(txtCustomerMsisdn.getText().toString());
		txtCustomerVerificationCode.getText().clear();
		hideCheckcustomerButton();
		hideNextButton();
		showVefiryVerificationCodeLayout();
		hideSendVerificationCodeLayout();
	}
	

	/**
	 * The number and the activity are read in onPreExecute, on the UI thread, so the request still
	 * has a context when the screen is left while it runs. Results come back through the fragment
	 * fields mResponseCode, mResponseDetail and timeout. AsyncTask makes those writes in
	 * doInBackground visible to onPostExecute.
	 */
	public class AsyncGenerateOtp extends AsyncTask<Void, Void, Void> {

		private FragmentActivity activity;
		private String countryCode = "";
		private String msidsdn = "";

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Captured here because getActivity() can become null once the fragment detaches, and
			// doInBackground needs a context for the network and analytics calls.
			activity = getActivity();

			countryCode = "+27";
			msidsdn = txtCustomerMsisdn.getText().toString();
			showLoadingUI();
		}

		@Override
		public Void doInBackground(Void... arg0) {

			String analyticsLabel = "";
			
			// Offline skips the request and the analytics event and only sets timeout, which
			// onPostExecute reports as no network.
			boolean isonline = AppStatus.getInstance(activity).isOnline(activity);
			if (isonline) {
				String response = null;
				
				// Runs before the parameters are built, because the AccessToken parameter is read
				// from preferences just below.
				HPUtils.generatePlatformAccessToken(activity);

				ServiceHandler serviceHandler = new ServiceHandler();

				// Making a request to url and getting response
				String url = "https://service.example/Webservice/v6/generatebeneficiaryotp";

				// Preparing post params
				HashMap<String, String> params = new HashMap<String, String>();

				params.put("AccessToken", mPrefs.getHPAccessToken());
				params.put("Msisdn", msidsdn);
				params.put("appVersion", mPrefs.getAppVersion(activity));
				params.put("Source", HPUtils.getHpSource(mPrefs));  
				params.put("ClientId", HPUtils.getHpClientId(mPrefs));

				// get response

				response = serviceHandler.makeServiceCall(activity, url, params);

				// A null response is treated as a timeout and labelled "Time Out" for analytics.
				if (response != null) {
					String responseCode;
					try {
						JSONObject jsonObject = new JSONObject(response);
						// If parsing fails, the reply is handled like a missing one (timeout), so
						// onPostExecute does not act on the previous request's values.
						mResponseCode =  jsonObject.getInt("ResponseCode");
						responseCode = String.valueOf(mResponseCode);

						// Comparing the string form with "200" gives the same result as comparing
						// mResponseCode with 200.
						if(responseCode.equalsIgnoreCase("200")){
							analyticsLabel = "Success";	

						}else{
							analyticsLabel = "Fail";
							// ResponseDetail is read only on failure; a missing key throws
							// JSONException and goes down the timeout path.
							mResponseDetail = jsonObject.getString("ResponseDetail");
						}



					} catch (JSONException jsonException) {

						// After a parse failure analyticsLabel stays empty, so the event below is
						// sent with an empty label.
						ErrorLogger.log(jsonException, new StringBuilder(" "), "JSONException ");
						timeout=true;
					}
				} else   {

					timeout=true;
					analyticsLabel = "Time Out";
				}

				// log transaction on analytics

				Helper.getTracker(activity).send(new HitBuilders.EventBuilder()
				.setCategory(activity.getResources().getString(R.string.analytics_category_add_recipient))
				.setAction(url)
				.setLabel(analyticsLabel)
				.build());

			} else {
				AppLogger.d(this.getClass().getSimpleName() + " "+ "Home", "You are not online!!!!");

				timeout=true;

			}


			return null;
		}


		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);

			if(dialog !=null)
			{
				hideLoadingUI();
				if (timeout) {
					// Equivalent to timeout = false, so the flag is cleared for the next request.
					timeout = !timeout;
					toast.setText("No Network Connection.");
					toast.show();
					return;
				}
			}
			// A screen left while the request ran (the phone turned) shows no answer: its rebuilt
			// screen starts over.
			if (getActivity() == null) return;

			// 200 means the code was sent, so the screen moves to code entry.
			if (mResponseCode == 200)
			{
				verifyVerificationCode();
			}
			else if (mResponseCode == -9999)
			{
				// Each '*' in the server text becomes a line break, e.g. "Limit reached*Try later"
				// shows on two lines.
				mResponseDetail = mResponseDetail.replace('*', '\n');

				ixleVanDialogs.showChashOutDialog(customDialog, mResponseDetail);
			}	
			else
			{

				// Any other code, including 5247, is handled by processError.
				processError(mResponseCode, mResponseDetail);
			}

		}
	}


	/**
	 * Sends the number and the typed code for checking. On success it saves HpId and goes to step
	 * two. On -9999 it reads the attempt count, so the dialog can send the user back to request a
	 * fresh code.
	 */
	public class AsyncVerifyOtp extends AsyncTask<Void, Void, Void> {

		private FragmentActivity activity;
		private String msisdn = "";
		private String otp = "";

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			activity = getActivity();
			// Both values are read on the UI thread before the request starts; later edits to the
			// fields do not change this request.
			msisdn = txtCustomerMsisdn.getText().toString();
			otp = txtCustomerVerificationCode.getText().toString();

			showLoadingUI();
		}

		@Override
		public Void doInBackground(Void... arg0) {

			String analyticsLabel = "";

			boolean isonline = AppStatus.getInstance(activity).isOnline(activity);
			if (isonline) {
				String response = null;
				ServiceHandler serviceHandler = new ServiceHandler();


				// Making a request to url and getting response
				String url = "https://service.example/Webservice/v6/verifybeneficiaryotp";

				// Preparing post params
				HashMap<String, String> params = new HashMap<String, String>();

				params.put("Msisdn", msisdn);
				params.put("Otp", otp);
				params.put("AccessToken", mPrefs.getHPAccessToken());
				params.put("Source", HPUtils.getHpSource(mPrefs));
				params.put("appVersion", mPrefs.getAppVersion(activity));
				params.put("ClientId", HPUtils.getHpClientId(mPrefs));

				// get response

				response = serviceHandler.makeServiceCall(activity, url, params);

				if (response != null) {
					String responseCode;
					try {
						JSONObject jsonObject = new JSONObject(response);
						mResponseCode =  jsonObject.getInt("ResponseCode");

						responseCode = String.valueOf(mResponseCode);

						if(responseCode.equalsIgnoreCase("200")){
							analyticsLabel = "Success";	
							// Stored in both the field and preferences; goStep2 writes it again
							// along with the number.
							HpId = jsonObject.getString("HpId");
							mPrefs.setTransactionCustomerId(HpId);




						}else if (mResponseCode == -9999){
							analyticsLabel = "Fail";
							// Read only for -9999 replies; a missing OTPAttempts key throws and is
							// handled as a timeout. For example, 3 sets boolAttempsExceeded, while
							// 2 leaves it unchanged with the label "Fail".
							int otpAttempts = jsonObject.getInt("OTPAttempts");
							if (otpAttempts == 3) {

								analyticsLabel = "Fail - Max OTP Attempts";

								boolAttempsExceeded = true;

							}else{
								analyticsLabel = "Fail";

							}

							mResponseDetail = jsonObject.getString("ResponseDetail");

						}else {

							analyticsLabel = "Fail";
							mResponseDetail = jsonObject.getString("ResponseDetail");	
							
						}

					} catch (JSONException jsonException) {
						ErrorLogger.log(jsonException, new StringBuilder(""), "doInBackground ");
						timeout=true;
					}
				} else   {
					timeout=true;
					analyticsLabel = "Time Out";

				}

				// log transaction on analytics

				Helper.getTracker(activity).send(new HitBuilders.EventBuilder()
				.setCategory(activity.getResources().getString(R.string.analytics_category_add_recipient))
				.setAction(url)
				.setLabel(analyticsLabel)
				.build());

			} else {			
				// Offline sends no analytics event here, unlike the online paths.
				timeout=true;	

			}




			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);

			if(dialog !=null)
			{
				hideLoadingUI();
				if (timeout) {
					timeout = !timeout;
					// The same toast text appears for offline, no reply and unparsable replies.
					toast.setText("Connection timed out");
					toast.show();
					return;
				}
			}
			// A screen left while the request ran (the phone turned) shows no answer: its rebuilt
			// screen starts over.
			if (getActivity() == null) return;

			if (mResponseCode == 200)
			{
				goStep2();
				

			}else if (mResponseCode == -9999){
				
				
				mResponseDetail = mResponseDetail.replace('*', '\n');
				// After the user dismisses the message, the screen returns to number entry only
				// when the attempt limit was reached; otherwise the user stays on the code layout
				// to try again.
				ixleVanDialogs.showCustomDialog(customDialog, mResponseDetail,
						() -> {
							if (boolAttempsExceeded)
								reGenOTP();
						
				});

			}	
			else
			{
				processError(mResponseCode, mResponseDetail);
			}

		}
	}

	/**
	 * Asks the server to send the code again for the current number; on success a confirmation
	 * dialog leads back into code entry.
	 */
	public class AsyncResendOtp extends AsyncTask<Void, Void, Void> {

		private FragmentActivity activity;
		
		private String msisdn = "";

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			activity = getActivity();

			msisdn = txtCustomerMsisdn.getText().toString();
			showLoadingUI();
		}

		@Override
		public Void doInBackground(Void... arg0) {

			String analyticsLabel = "";

			boolean isonline = AppStatus.getInstance(activity).isOnline(activity);
			if (isonline) {
				String response = null;
				ServiceHandler serviceHandler = new ServiceHandler();

				// Making a request to url and getting response
				String url = "https://service.example/Webservice/v6/resendbeneficiaryotp";

				// Preparing post params
				HashMap<String, String> params = new HashMap<String, String>();

				params.put("Msisdn", msisdn);
				params.put("AccessToken", mPrefs.getHPAccessToken());
				params.put("appVersion", mPrefs.getAppVersion(activity));
				params.put("Source", HPUtils.getHpSource(mPrefs));
				params.put("ClientId", HPUtils.getHpClientId(mPrefs));


				// get response

				response = serviceHandler.makeServiceCall(activity, url, params);

				if (response != null) {
					String responseCode;
					try {
						JSONObject jsonObject = new JSONObject(response);
						 mResponseCode =  jsonObject.getInt("ResponseCode");

						responseCode = String.valueOf(mResponseCode);

						if(responseCode.equalsIgnoreCase("200")){
							analyticsLabel = "Success";

							
						}else{
							analyticsLabel = "Fail";
							mResponseDetail = jsonObject.getString("ResponseDetail");

							
							
						}

					} catch (JSONException jsonException) {
						
						ErrorLogger.log(jsonException, new StringBuilder(""), "JSONException ");
						timeout=true;
					}
				} else   {
					timeout=true;
					analyticsLabel = "Time Out";

				}

				// log transaction on analytics

				Helper.getTracker(activity).send(new HitBuilders.EventBuilder()
				.setCategory(activity.getResources().getString(R.string.analytics_category_add_recipient))
				.setAction(url)
				.setLabel(analyticsLabel)
				.build());

			} else {
				
				timeout=true;

			}


			return null;
		}


		/**
		 * Reuses the code-entry switch, which also clears any partly typed code.
		 */
		private void processVerificationCodeReSent() {
			
			verifyVerificationCode();

		}
		
		
		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);

			if(dialog !=null)
			{
				hideLoadingUI();
				if (timeout) {
					timeout = !timeout;
					toast.setText("No Network Connection.");
					toast.show();
					return;
				}
			}
			// A screen left while the request ran (the phone turned) shows no answer: its rebuilt
			// screen starts over.
			if (getActivity() == null) return;

			if (mResponseCode == 200)
			{

				// The layout changes only after the user acknowledges the resend dialog, through
				// its callback.
				ixleVanDialogs.showCustomDialog(customDialog,getString(R.string.dialog_verification_code_resent),
						() -> processVerificationCodeReSent());

			} else if (mResponseCode == -9999)
			{
				mResponseDetail = mResponseDetail.replace('*', '\n');
				ixleVanDialogs.showChashOutDialog(customDialog, mResponseDetail);

			}
			else
			{
				// Other failures share processError, which covers session expiry and the
				// ErrorCodes lookup.
				processError(mResponseCode, mResponseDetail);
			}

		}
	}

}
