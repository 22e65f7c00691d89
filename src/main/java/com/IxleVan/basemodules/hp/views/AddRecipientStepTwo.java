package com.IxleVan.basemodules.hp.views;

import errors.ErrorLogger;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.IxleVan.R;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.helpers.AppStatus;
import com.IxleVan.basemodules.hp.helpers.ErrorCodes;
import com.IxleVan.basemodules.hp.helpers.ServiceHandler;
import com.IxleVan.basemodules.hp.utils.HPUtils;
import com.IxleVan.basemodules.hp.utils.Validation;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Step two of adding a recipient, opened by AddRecipientStepOne once the customer is verified (it
 * leaves the customer's HpId and number in prefs). The recipient's name, surname and cell number
 * are sent for validation, which sends the customer an OTP; verifying that OTP adds the recipient.
 */
public class AddRecipientStepTwo extends Fragment {

	private static final String URL = "https://service.example/Webservice/v6/";

	private FragmentSwitcher fragmentSwitcher;
	private Prefs mPrefs;
	private Validation validation;
	private IxleVanDialogs ixleVanDialogs;
	private Dialog customDialog;
	private IxleVanProgressDialog dialog;
	private Toast toast;
	private EditText txtRecipientName;
	private EditText txtRecipientSurname;
	private EditText txtRecipientCellNumber;
	private int mResponseCode;
	private String mResponseDetail;
	private boolean timeout;

	public static AddRecipientStepTwo getInstance(FragmentSwitcher fs) {
		AddRecipientStepTwo fragment = new AddRecipientStepTwo();
		fragment.fragmentSwitcher = fs;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_add_recipient_step_two, container, false);
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A screen rebuilt by the system comes through the empty constructor: take the host's switcher.
		if (fragmentSwitcher == null && context instanceof FragmentSwitcher)
			fragmentSwitcher = (FragmentSwitcher) context;
	}

	public void initViews(View view) {
		if (getActivity() == null) return;
		validation = new Validation();
		ixleVanDialogs = new IxleVanDialogs();
		customDialog = new Dialog(getActivity(), R.style.CustomDialogTheme);
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mPrefs = new Prefs(getActivity());
		toast = Toast.makeText(getActivity(), null, Toast.LENGTH_LONG);
		dialog = new IxleVanProgressDialog();
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title_add_recipient));
		txtRecipientName = view.findViewById(R.id.step2txtrecipientname);
		txtRecipientSurname = view.findViewById(R.id.step2txtrecipientsurname);
		txtRecipientCellNumber = view.findViewById(R.id.step2txtrecipientcellnumber);
		((Button) view.findViewById(R.id.step2btnsubmit)).setOnClickListener(v -> onSubmitClick(v));
		((Button) view.findViewById(R.id.step2btncancel)).setOnClickListener(v -> onCancelClick(v));
	}

	private void onSubmitClick(View view) {
		if (validateRecipient()) {
			new AsyncCustomerBeneficiaryValidation().execute();
		}
	}

	// Same as step one: the reject button of the custom dialog closes the whole flow.
	private void onCancelClick(View view) {
		ixleVanDialogs.showCustomDialog(customDialog, getString(R.string.alert_hp_cancel_application),
				() -> fragmentSwitcher.closeAllFragments());
	}

	private boolean validateRecipient() {
		EditText invalid = null;
		int message = 0;
		if (!validation.validateName(txtRecipientName.getText().toString().trim())) {
			invalid = txtRecipientName;
			message = R.string.toast_invalid_recipient_name;
		} else if (!validation.validateSurName(txtRecipientSurname.getText().toString().trim())) {
			invalid = txtRecipientSurname;
			message = R.string.toast_invalid_recipient_surname;
		} else if (!validation.validateCellNumber(txtRecipientCellNumber.getText().toString().trim())) {
			invalid = txtRecipientCellNumber;
			message = R.string.toast_invalid_customer_msisdn;
		}
		if (invalid == null) return true;
		toast.setText(getString(message));
		toast.show();
		invalid.requestFocus();
		return false;
	}

	/**
	 * Asks for the OTP the customer was sent. The verify button is wired once the dialog shows,
	 * so an invalid code keeps the dialog open.
	 */
	private void showVerifyOtpDialog() {
		EditText txtOtp = new EditText(getActivity());
		txtOtp.setInputType(InputType.TYPE_CLASS_NUMBER);
		AlertDialog otpDialog = new AlertDialog.Builder(getActivity())
				.setMessage(getString(R.string.dialog_recipient_verification_code))
				.setView(txtOtp)
				.setPositiveButton(getString(R.string.btn_verify_code), null)
				.setNeutralButton(getString(R.string.btn_resend_code),
						(d, which) -> new AsyncResendCustomerBeneficiaryValidation().execute())
				.setNegativeButton(getString(R.string.cancel), (d, which) -> d.dismiss())
				.create();
		otpDialog.setOnShowListener(d -> otpDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
			String otp = txtOtp.getText().toString();
			if (validation.validateOTP(otp)) {
				otpDialog.dismiss();
				new AsyncCustomerBeneficiaryVerifyOtp(otp).execute();
			} else {
				toast.setText(getString(R.string.toast_invalid_verification_code));
				toast.show();
			}
		}));
		otpDialog.show();
	}

	private void onBeneficiaryAdded() {
		ixleVanDialogs.showRegiostrationLoginConfirmations(customDialog, mResponseDetail,
				() -> fragmentSwitcher.closeAllFragments());
	}

	/**
	 * Same messages as step one: 5247 is an expired session and logs out, 9999 and -9999 show the
	 * server's text, other codes are looked up in ErrorCodes.
	 */
	private void processError(int id, String responseDetail) {
		String message;
		if (id == 5247) {
			message = "Session expired, please log in again.";
		} else if (id == 9999 || id == -9999) {
			message = responseDetail;
		} else {
			message = ErrorCodes.getErrorMessage(id, getActivity());
			if (message == null)
				message = responseDetail;
		}
		ixleVanDialogs.showRegiostrationLoginConfirmations(customDialog, message,
				() -> {
					if (id == 5247) {
						mPrefs.clearHP(getActivity());
						fragmentSwitcher.logout();
					}
				});
	}

	private HashMap<String, String> beneficiaryParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("HpId", mPrefs.getTransactionCustomerId());
		params.put("Msisdn", mPrefs.getCustomerMsisdn());
		params.put("BeneficiaryName", txtRecipientName.getText().toString().trim());
		params.put("BeneficiarySurname", txtRecipientSurname.getText().toString().trim());
		params.put("BeneficiaryCellNo", txtRecipientCellNumber.getText().toString().trim());
		params.put("AccessToken", mPrefs.getHPAccessToken());
		params.put("appVersion", mPrefs.getAppVersion(getActivity()));
		params.put("Source", HPUtils.getHpSource(mPrefs));
		params.put("ClientId", HPUtils.getHpClientId(mPrefs));
		return params;
	}

	/**
	 * One v6 call with the customer and recipient: params are read on the UI thread, the answer's
	 * ResponseCode and ResponseDetail land in the fragment fields, and onSuccess runs for code 200.
	 */
	private abstract class BeneficiaryRequest extends AsyncTask<Void, Void, Void> {
		private final String url;
		private final String otp;
		private HashMap<String, String> params;
		private FragmentActivity activity;

		BeneficiaryRequest(String service, String otp) {
			this.url = URL + service;
			this.otp = otp;
		}

		abstract void onSuccess();

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			activity = getActivity();
			params = beneficiaryParams();
			if (otp != null) params.put("Otp", otp);
			dialog.showProgress(getActivity());
		}

		@Override
		public Void doInBackground(Void... arg0) {
			if (!AppStatus.getInstance(activity).isOnline(activity)) {
				timeout = true;
				return null;
			}
			String response = new ServiceHandler().makeServiceCall(activity, url, params);
			if (response == null) {
				timeout = true;
				return null;
			}
			try {
				JSONObject jsonObject = new JSONObject(response);
				mResponseCode = jsonObject.getInt("ResponseCode");
				mResponseDetail = jsonObject.optString("ResponseDetail");
			} catch (JSONException jsonException) {
				ErrorLogger.log(jsonException, new StringBuilder(" "), "JSONException ");
				timeout = true;
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.hideProgress();
			if (timeout) {
				timeout = false;
				toast.setText("No Network Connection.");
				toast.show();
			} else if (getActivity() == null) {
				// A screen left while the request ran (the phone turned) shows no answer: its
				// rebuilt screen starts over.
				return;
			} else if (mResponseCode == 200) {
				onSuccess();
			} else if (mResponseCode == -9999) {
				ixleVanDialogs.showChashOutDialog(customDialog, mResponseDetail.replace('*', '\n'));
			} else {
				processError(mResponseCode, mResponseDetail);
			}
		}
	}

	public class AsyncCustomerBeneficiaryValidation extends BeneficiaryRequest {
		AsyncCustomerBeneficiaryValidation() {
			super("customerbeneficiaryvalidation", null);
		}

		@Override
		void onSuccess() {
			showVerifyOtpDialog();
		}
	}

	public class AsyncResendCustomerBeneficiaryValidation extends BeneficiaryRequest {
		AsyncResendCustomerBeneficiaryValidation() {
			super("resendcustomerbeneficiaryvalidation", null);
		}

		@Override
		void onSuccess() {
			toast.setText(getString(R.string.dialog_verification_code_resent));
			toast.show();
			showVerifyOtpDialog();
		}
	}

	public class AsyncCustomerBeneficiaryVerifyOtp extends BeneficiaryRequest {
		AsyncCustomerBeneficiaryVerifyOtp(String otp) {
			super("customerbeneficiaryverifyotp", otp);
		}

		@Override
		void onSuccess() {
			onBeneficiaryAdded();
		}
	}
}
