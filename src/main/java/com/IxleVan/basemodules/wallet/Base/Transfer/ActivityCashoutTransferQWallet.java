/*
 * Lets the user pick a recipient phone number and confirm a cash-out of the amount passed in the
 * fragment arguments. The number can be typed, picked from contacts with normalisation, or scanned
 * with the inline barcode view, and a scanned code goes through a popup before it fills the field.
 * Pressing cash out validates the input and shows a confirmation dialog with this fragment as its
 * dismiss listener. afterDialogDismiss then starts AsyncTaskTransferFunds. Every dialog reuses the
 * one customDialog, and show_camera tracks whether the inline scanner is meant to be open.
 */
package com.IxleVan.basemodules.wallet.Base.Transfer;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import app.tasks.CallbackAdapter2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.registration.Interfaces.onRegistrationLoginVerification;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.ErrorCodes;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.IxleVan.basemodules.utils.onDialogDismiss;
import com.IxleVan.basemodules.wallet.Base.Transfer.Async.AsyncTaskTransferFunds;
import com.IxleVan.basemodules.wallet.Base.Transfer.Interfarces.InterfaceFundTransfer;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import java.util.List;

public class ActivityCashoutTransferQWallet extends Fragment implements
		View.OnClickListener, onDialogDismiss {

	private Button btnCashOut, btnScan;
	private EditText edtPhoneNumber;

	private AsyncTaskTransferFunds asyncTaskTransferFunds;
	/**
	 * custom Dialog Object
	 */
	private Dialog customDialog = null;
	private IxleVanDialogs mIxleVanDialogs;
	private Prefs pref;

	/** The bundle. */
	private Bundle bundle = null;

	/** The amount. */
	private String amount = "";

	/**
	 * onActivityResult tells results apart by these request codes.
	 */
	private final int BARCODE_REQUEST_CODE = 1001;
	private final int PICK_CONTACT = 110;

	/**
	 * Flipped by each scan-button tap and again by a successful decode; onResume reopens the
	 * scanner only while it is true.
	 */
	private boolean show_camera = false;

	private TextView txtSelectFromContactlist;
	private CompoundBarcodeView scanner;

	/**
	 * Errors from either result handler are logged and never rethrown, so a malformed result
	 * cannot crash the screen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case PICK_CONTACT:
				if (resultCode == Activity.RESULT_OK)
					try {
						pickContactResultOk(data);
					} catch (Exception e) {
						AppLogger.d(getClass().getName(), e.toString());
					}

				break;
			// A barcode result that is not RESULT_OK shows a "Scan cancelled" toast instead of a
			// popup.
			case BARCODE_REQUEST_CODE:
				try {
					if (resultCode == Activity.RESULT_OK)
						barcodeRequestResultOk(data);
					else
						AppData.showToast("Scan cancelled ", getActivity());
				} catch (Exception e) {
					AppLogger.d(getClass().getName(), e.toString());
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Assumes the host is an AppCompatActivity; the title set here is put back to "Wallet" in
		// onDetach.
		if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(
					"Transfer");
		}
	}

	@Override
	public void onClick(View v) {
		// The checks run in order (online, non-empty, valid MSISDN), and only the first failure is
		// reported; the transfer itself starts later, in afterDialogDismiss.
		if (v == btnCashOut) {
			if (!FlieldsValidationHelper.isOnline(getActivity()
					.getApplicationContext())) {
				AppData.showToast(getResources().getString(R.string.no_inetrnet),
						getActivity());
			} else {
				if (edtPhoneNumber.getText().toString().trim().length() <= 0) {
					AppData.showToast(
							getResources().getString(R.string.ValidNumber),
							getActivity());
				} else if (!new FlieldsValidationHelper(getActivity())
						.validateMsisdn(edtPhoneNumber)) {
					AppData.showToast(
							getResources().getString(
									R.string.phone_number_invalid),
							getActivity());
				} else {
					// With amount "50", the first line reads the cash-out text followed by " R
					// 50", the next line holds the typed number, and a blank line comes before the
					// "are you sure" question.
					String message = getResources().getString(
							R.string.message_cash_out)
							+ " R "
							+ amount
							+ "\n"
							+ getResources().getString(R.string.tobprintd)
							+ " "
							+ edtPhoneNumber.getText().toString()
							+ "\n\n"
							+ getResources().getString(R.string.areyousure);
					try {
						mIxleVanDialogs.showCustomDialog(customDialog, message, this);
					} catch (Exception e) {

						ExceptionLogger.logException(e, new StringBuilder(""), "Exception ");
					}
				}
			}
		} else if (v == btnScan) {

			// The field is cleared on every tap, so a number typed earlier is lost even if the
			// user only closes the scanner.
			edtPhoneNumber.setText("");
			hideSoftInputView(btnScan);
			try {

				pref.setRicaSimNumber("NA");
				// The first tap opens the camera, or asks for permission, and the next tap hides
				// it. If permission was only requested, the flag is still true, so the following
				// tap takes the hide path.
				show_camera = !show_camera;
				if (show_camera) LaunchScan(101);
				else {
					if (scanner != null && scanner.getBarcodeView() != null) {
						scanner.pause();
						scanner.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				AppLogger.d(getClass().getName(), e.toString());
			}

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View viewSend = inflater.inflate(R.layout.fragment_cash_out,
				container, false);

		init(viewSend);

		return viewSend;
	}

	@SuppressLint("NewApi")
	@Override
	public void onDetach() {
		super.onDetach();
		if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Wallet");
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		((IxleVanApplicationClass) getActivity().getApplication())
				.trackScreenView(R.string.transfer_page_google);
		// The scanner is resumed only if it was open when the fragment paused, so the camera is
		// not restarted for a hidden view.
		if (show_camera && scanner != null && scanner.getVisibility() == View.VISIBLE) {
			scanner.resume();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Always paused here so the camera is released whenever the fragment leaves the
		// foreground.
		if (scanner != null) {
			scanner.pause();
		}
	}

	/**
	 * Checks the app's target SDK, not the device's API level; if the package lookup fails, the
	 * value stays 0 and the ContextCompat path is used. When the camera permission is missing, it
	 * only requests it with request_code and does not open the camera.
	 */
	private void LaunchScan(int request_code) {
		int currentapiVersion = 0;
		try {
			currentapiVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).applicationInfo.targetSdkVersion;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		int permissionCheck;
		if (currentapiVersion >= Build.VERSION_CODES.M) {
			permissionCheck = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
		} else {
			permissionCheck = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
		}
		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(getActivity(),
					new String[]{Manifest.permission.CAMERA}, request_code);
		} else {
			LaunchCamera();
		}
	}

	private void LaunchCamera() {
		scanner.setVisibility(View.VISIBLE);
		scanner.setStatusText("");
		// decodeSingle delivers one result to idCallBack and then stops decoding; resume starts
		// the preview.
		scanner.decodeSingle(idCallBack);
		scanner.resume();
	}

	private BarcodeCallback idCallBack = new BarcodeCallback() {

		@Override
		public void barcodeResult(BarcodeResult result) {
			// On a decode, the scanner is paused and hidden, and the flag flips back before the
			// text goes to the popup, so the next tap on the scan button reopens the camera.
			if (result.getText() != null) {
				String iDNumber = result.getText();
				scanner.pause();
				scanner.setVisibility(View.GONE);
				show_camera = !show_camera;
				showTransferPopup(iDNumber);

				if (iDNumber != null && !iDNumber.equalsIgnoreCase("")) {
					if (iDNumber.length() >= 32) {
						String cellMsisdn = iDNumber.substring(22, 32);
					}
				}
			}
		}

		@Override
		public void possibleResultPoints(List<ResultPoint> resultPoints) {

		}
	};

	/**
	 * Handles a scan that comes back as an activity result ("SCAN_RESULT" extra) through the same
	 * popup path as the inline scanner.
	 */
	private void barcodeRequestResultOk(Intent data) {
		try {
			String iDNumber = data.getStringExtra("SCAN_RESULT");
			showTransferPopup(iDNumber);
			if (iDNumber != null && !iDNumber.equalsIgnoreCase("")) {
				if (iDNumber.length() >= 32) {
					String cellMsisdn = iDNumber.substring(22, 32);
				}
			}
		} catch (Exception e) {
			AppLogger.d(getClass().getName(), e.toString());
		}
	}

	@SuppressLint("NewApi")
	private void init(View viewSend) {
		// With no activity, every view field stays null and the click handlers are never attached.
		if (getActivity() == null) {
			return;
		} else {
			pref = new Prefs(getActivity().getApplication()
					.getApplicationContext());
			AppData.transferBackStatus = true;

			btnCashOut = viewSend.findViewById(R.id.btnCashOut);
			btnCashOut.setOnClickListener(this);

			edtPhoneNumber = (EditText) viewSend
					.findViewById(R.id.edtPhoneNumber);
			edtPhoneNumber.setText("");
			// This single dialog instance is passed to every dialog call in the fragment.
			customDialog = new Dialog(getActivity(),
					R.style.Theme_Custom_Dialog_new);
			mIxleVanDialogs = new IxleVanDialogs();
			customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			bundle = getArguments();

			// amount stays "" when the arguments carry no "Amount" key.
			if (bundle.containsKey("Amount")) {

				amount = bundle
						.getString("Amount");

			}

			txtSelectFromContactlist = viewSend.findViewById(R.id.txt_select_from_contactlist);
			txtSelectFromContactlist.setOnClickListener(view -> clearNumberAndOpenContacts(view));
			scanner = viewSend.findViewById(R.id.barcode_view);
			btnScan = viewSend.findViewById(R.id.btnScan);
			btnScan.setOnClickListener(this);
			hideSoftInputView(btnScan);
		}
	}

	private void clearNumberAndOpenContacts(View v) {
		edtPhoneNumber.setText("");
		openContactsActivity();
	}

	public void clear() {
		edtPhoneNumber.setText("");
	}

	/*
	 * Common Methods
	 */

	public boolean isNumeric(String str) {
		// Null or empty input is false, and every character must be a digit: "0821" is true, "+27"
		// and "08 21" are false.
		if (str == null || str.length() == 0)
			return false;
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.codePointAt(i)))
				return false;
		}
		return true;
	}

	private void hideSoftInputView(View view) {
		CommonHelper.hideKeyboard(getActivity(), view);
	}

	private void showNumberFromPopup(String cellMsisdn) {
		try {
			// For "MSISDN:0821234567" the part after the first colon, "0821234567", fills the
			// field. For "MSISDN:" the split has one element, so the index throws, and the catch
			// shows the same error toast.
			if (cellMsisdn != null && cellMsisdn.contains(":")) {
				String[] pContact = cellMsisdn.split(":");
				if (isNumeric(pContact[1]))
					edtPhoneNumber.setText(pContact[1]);
				else
					AppData.showToast(getResources().getString(R.string.number_qr_error), getActivity());
			} else {
				if (isNumeric(cellMsisdn))
					edtPhoneNumber.setText(cellMsisdn);
				else
					AppData.showToast(getResources().getString(R.string.number_qr_error), getActivity());
			}
		} catch (Exception e) {
			AppLogger.d(getClass().getName(), e.toString());
			AppData.showToast(getResources().getString(R.string.number_qr_error), getActivity());
		}
	}

	private void onResponseFail(String errorCode, String resultCode) {

		// A non-empty code other than "-1" is mapped to text by ErrorCodes; "-1" shows the
		// server's message as it is. An empty code shows a timeout toast only when the refused
		// flag is set, and the flag is cleared so the toast appears once; otherwise nothing is
		// shown.
		if (errorCode != null && !errorCode.equalsIgnoreCase("")) {
			if (!errorCode.equalsIgnoreCase("-1")) {
				ErrorCodes errorCodes = new ErrorCodes();
				String error = errorCodes.getErrorMessage(errorCode, resultCode);

				new IxleVanDialogs().showChashOutDialog(customDialog, error);

			} else {
				new IxleVanDialogs().showChashOutDialog(customDialog, resultCode);

			}
		} else if (AppData.httpConnectionRefused) {

			AppData.httpConnectionRefused = false;
			AppData.showToast(getResources().getString(R.string.connection_timeout),
					getActivity());

		}
	}

	/*
	 * Contact Methods
	 */

	private void openContactsActivity() {
		Intent i = new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI);
		// The phone content type makes the picker return a phone-number row, so the query below
		// can read NUMBER and TYPE from it.
		i.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
		startActivityForResult(i, PICK_CONTACT);
	}

	private void pickContactResultOk(Intent data) {
		if (data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				Cursor c = null;
				try {
					c = getActivity().getContentResolver().query(
							uri,
							new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
									ContactsContract.CommonDataKinds.Phone.TYPE}, null, null,
							null);
					if (c != null && c.moveToFirst()) {
						// The space-stripped number is shown at once and stays in the field if
						// normalisation below rejects it.
						String number = c.getString(0).replaceAll(" ", "");
						edtPhoneNumber.setText(number);

						// Removes parentheses, whitespace and hyphens but keeps "+". For example,
						// "+27 82 123 4567" becomes "+27821234567" (12 chars), which keeps its
						// last nine digits and becomes "0821234567"; exactly nine digits gets a
						// leading "0", and fewer shows an error toast.
						String phone = number.replaceAll("[()\\s-]+", "").trim();

						if (phone.length() >= 10) {
							phone = "0" + phone.substring(phone.length() - 9);
							edtPhoneNumber.setText(phone);
						} else if (phone.length() == 9) {
							phone = "0" + phone;
							edtPhoneNumber.setText(phone);
						} else {
							AppData.showToast(getResources().getString(R.string.number_qr_error), getActivity());
						}

					}
				} finally {
					// Closed in finally so the cursor is released even if reading or normalising
					// throws.
					if (c != null) {
						c.close();
					}
				}
			}
		}
	}

	private void showTransferPopup(String cellMsisdn) {
		String popupText = "";
		// For "NAME:A,MSISDN:0821234567", the popup shows each comma field on its own line, and
		// the number becomes "MSISDN:0821234567", which showNumberFromPopup later splits at the
		// colon. If several fields contain MSISDN, the last one wins. Text without a comma is
		// shown and used unchanged.
		if (cellMsisdn != null && cellMsisdn.contains(",")) {
			// only the MSISDN line of a multi-field code is kept; empty when none is present
			String msisdn = "";
			try {
				String[] qr_code = cellMsisdn.split(",");

				for (int i = 0; i < qr_code.length; i++) {

					if (qr_code[i].contains("MSISDN")) {

						msisdn = qr_code[i];
					}
					if (popupText.equalsIgnoreCase("")) {

						popupText = qr_code[i];
					} else {
						popupText = popupText + "\n" + qr_code[i];
					}

				}

			} catch (Exception e) {
				AppLogger.d(getClass().getName(), e.toString());
			}
			cellMsisdn = msisdn;

		} else {
			popupText = cellMsisdn;
		}

		// A final copy is needed because cellMsisdn is reassigned above and lambdas may capture
		// only effectively final variables.
		final String number = cellMsisdn;
		try

		{
			// The field is filled only through this callback, after the user dismisses the popup.
			mIxleVanDialogs.showCustomDialog(customDialog, popupText,
					() -> showNumberFromPopup(number));
		} catch (Exception e) {

			AppLogger.d(getClass().getName(), e.toString());
		}

	}

	@Override
	public void afterDialogDismiss() {
		// The dialog can be dismissed after the fragment detaches, so the method returns early
		// instead of using a null activity.
		if (getActivity() == null) {
			return;
		}
		if (FlieldsValidationHelper.isOnline(getActivity())) {
			// Sends the amount from the arguments and the field's current text at dismissal time,
			// not the text shown in the confirmation message.
			asyncTaskTransferFunds = new AsyncTaskTransferFunds(getActivity(),
					amount, edtPhoneNumber.getText().toString(),
					new InterfaceFundTransfer() {

						@Override
						public void onFail(String errorCode,
										   String errorMessage) {
							onResponseFail(errorCode, errorMessage);
						}

						@Override
						public void onSuccess(
								final String[] fundTransferResultSet,
								String strResultReply) {

							try {

								// The server reply is shown in the reused dialog, and
								// BalanceUIHelper's balance cache is cleared only when the user
								// acknowledges it.
								mIxleVanDialogs
										.showRegiostrationLoginConfirmations(
												customDialog, strResultReply,
												new onRegistrationLoginVerification() {

													@Override
													public void afterRegistrationLogin() {
														BalanceUIHelper.clearBalanceCache();
													}
												});
							} catch (Resources.NotFoundException e) {
								e.printStackTrace();
							}
						}
					}, new CallbackAdapter2(this, 10));
			asyncTaskTransferFunds.execute();
		} else {

			AppData.showToast(getResources().getString(R.string.offline_msg),
					getActivity());
		}
	}


}
