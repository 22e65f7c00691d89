/*
 * Collects a new agent's details and submits them, in a fixed order: the cell number must first
 * pass a server check before the rest of the form is shown, and Continue then validates and sends
 * everything in one background call. Country, city and suburb choices chain through background
 * lookups: a province pick fetches cities, and a city pick fetches its suburbs. The document ID
 * field drives the document type: an ID that passes the South African ID check locks the country
 * to South Africa and the type to the first document entry. The selected country, province and
 * nationality code, the verification flag and the verified number are kept in fields that the
 * click handlers, lifecycle callbacks and the static bridge methods at the end of the class all
 * read and write. A barcode scanner view can fill the document ID, and a successful creation
 * clears the form and offers a dialog that opens the photo upload screen.
 */
package com.IxleVan.basemodules.rica.activity;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.AsyncCityName;
import com.IxleVan.basemodules.AsyncSuburbNameWithRespectToCity;
import com.IxleVan.basemodules.AsynctaskGetCountryList;
import com.IxleVan.basemodules.DialogDropDown;
import com.IxleVan.basemodules.OnLoadData;
import com.IxleVan.basemodules.OnRowSelected;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.interfaces.FragmentLifeCycle;
import com.IxleVan.basemodules.registration.EditorActionDispatcher;
import com.IxleVan.basemodules.registration.InputFilterDispatcher;
import com.IxleVan.basemodules.registration.SetGet.DocumentType;
import com.IxleVan.basemodules.rica.Asynctasks.AsyncCreateRicaAgent;
import com.IxleVan.basemodules.rica.Asynctasks.AsyncTaskForVerifyPhoneNumber;
import com.IxleVan.basemodules.rica.Interfaces.onCreatingRicaAgent;
import com.IxleVan.basemodules.rica.Interfaces.onVerifyingPhoneNumber;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class FragmentCreateAgent extends Fragment  implements  View.OnClickListener, AdapterView.OnItemClickListener, onCreatingRicaAgent,FragmentLifeCycle,DatePicker.OnDateChangedListener{
	/**
	 * Request code matched in onRequestPermissionsResult, where a grant opens UploadPhotoActivity.
	 */
	private static final int PERMISSIONS_REQUEST_OPEN_CAMERA = 1011;
	private EditText txtPhone_CreateRica,edit_name,edit_surname,edit_postalcode;
	private EditText edit_streetNumber,edit_streetName,edt_doc_id;
	private EditText alternativeContactNumber;
	private AutoCompleteTextView edit_suburb,edit_city, edit_Country;
	private Button btn_verify,btn_Continue,btn_cancel, btnProvince;
	private Button btn_Id;
	private ImageButton btn_doc_verify;

	private AsyncTaskForVerifyPhoneNumber mAsyncTaskForVerifyPhoneNumber;
	private AsyncCreateRicaAgent asyncCreateRicaAgent;
	private IxleVanDialogs mIxleVanDialogs;
	private Dialog customDialog;
	/**
	 * Map from numeric document ID to document type name, filled from arrDocuments each time
	 * openDocTypeDialog runs; for the two built-in entries it becomes {1: "RSA ID", 2: "Passport
	 * Asylum"}.
	 */
	private HashMap<Integer, String> hMapDocument = new HashMap<>();
	private NestedScrollView scroll_body;
	private LinearLayout lin_otherdetails,ll_DynamicDocType,datePickerLayout;
	/**
	 * One-shot flag read by clear(): while true, clear() keeps the phone, name, surname, document
	 * type and document ID and wipes only the address fields, then resets the flag to false.
	 */
	private boolean docTypeStat = false;
	/**
	 * Set by the phone verification callbacks and passed to CreateAgentValidation on Continue, so
	 * submission depends on the outcome of the last verification.
	 */
	private boolean phoneNumberVerificationStat = false;
	private EditText edit_expiryDate;
	private  String mDate;
	private Prefs pref;
	public static boolean isCopy;
	private DialogDropDown dialogDropDown;
	/**
	 * Alternates between the two callback paths in openDocTypeDialog; any edit to the document ID
	 * resets it to true and hides the chooser, so the next chooser open starts from the first
	 * path.
	 */
	private boolean editClicked_DocType = true;


	//DynamicDataFetching
	private static ArrayList<DocumentType> arrDocuments;
	/**
	 * Country names are the keys shown in the country dropdown; the values are the nationality
	 * codes that onItemClick copies into selectedNationality.
	 */
	private HashMap<String,String> mapCountry = new HashMap<String,String>();
	private ArrayList<String> arrMapsCountry;
	private AsynctaskGetCountryList asynctaskGetCountryList;
	private AsyncCityName mAsyncCityName;
	private AsyncSuburbNameWithRespectToCity mAsyncSuburbNameWithRespectToCity;
	private ArrayList<String> arrCities;
	private ArrayList<String> arrSuburbs;
	private String selectedNationality = "";
	private String selectedProvince = "";
	private String selectedCountry = "";
	/**
	 * Number recorded at the last verification response, success or failure; it is handed to the
	 * validator along with the current phone field.
	 */
	private String alreadyVerifiedNumber = "";
	private CompoundBarcodeView barcode_scanner_id;
	/**
	 * Tracks whether the ID scanner is meant to be active; btn_doc_verify flips it and a
	 * successful scan flips it back, so the next press starts a new scan.
	 */
	private boolean show_rica_camera = false;

	/**
	 * Fixed province names offered by the province dropdown; a chosen name is sent as the filter
	 * for the city lookup.
	 */
	private static String[] provinces = {"Eastern Cape", "Free State", "Gauteng", "Kwazulu Natal", "Limpopo",
			"Mpumalanga", "Northern Cape", "North West", "Western Cape"};
	private ArrayList<String> arrProvinces = new ArrayList<String>(Arrays.asList(provinces));


	/**
	 * Inflated with a null parent, so layout parameters from the container are not applied to the
	 * root view; init then wires every view and starts the country and city lookups.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_createagent, null);
		init(rootView);
		return rootView;
	}

	//------------------- Intialization  -------------------//
	private void init(View v) {
		// With no host activity the method returns before any view is looked up, leaving all view
		// fields null for the rest of the lifecycle.
		if(getActivity() == null)
			return;
		pref = new Prefs(getActivity());
		mIxleVanDialogs = new IxleVanDialogs();
		// Dialog built once and reused by showUploadImageVerificationDialog; the title feature has
		// to be requested before the dialog gets its content.
		customDialog = new Dialog(getActivity(), R.style.CustomDialog);
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			scroll_body = (NestedScrollView) v.findViewById(R.id.scroll_body);
			lin_otherdetails = (LinearLayout) v.findViewById(R.id.lin_otherdetails);
			// The details section stays INVISIBLE (keeping its space) until phone verification
			// succeeds.
			lin_otherdetails.setVisibility(View.INVISIBLE);
			btnProvince= (Button) v.findViewById(R.id.btn_province);
			btnProvince.setOnClickListener(this);
			btn_verify = (Button) v.findViewById(R.id.btn_verify);
			btn_verify.setOnClickListener(this);
			btn_doc_verify = (ImageButton) v.findViewById(R.id.btn_doc_verify);
			btn_doc_verify.setOnClickListener(this);
			ll_DynamicDocType = (LinearLayout) v.findViewById(R.id.ll_DynamicDocType);
			barcode_scanner_id = (CompoundBarcodeView) v.findViewById(R.id.barcode_scanner_id);
			btn_Id = (Button) v.findViewById(R.id.btn_id);
			btn_Id.setOnClickListener(this);
			edt_doc_id = (EditText) v.findViewById(R.id.edt_doc_id);


			edit_expiryDate = (EditText) v.findViewById(R.id.edit_expiryDate);
			edit_expiryDate.setOnClickListener(this);
			alternativeContactNumber = (EditText) v.findViewById(R.id.alternativeContactNumber);

			datePickerLayout = (LinearLayout) v.findViewById(R.id.datePickerLayout);

			// The document type and input limits are derived again whenever the ID field gains or
			// loses focus.
			edt_doc_id.setOnFocusChangeListener((view, hasFocus) -> onDocIdFocusChanged(view, hasFocus));
			edt_doc_id.addTextChangedListener(new TextWatcher() {

				// count is zero for pure deletions, so only insertions are checked. setText
				// re-enters this watcher, which strips repeated trailing symbols one at a time:
				// pasting "A12--" becomes "A12-" and then "A12". Symbols inside the text, as in
				// "A1-2", stay.
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
										  int count) {

					// strip a trailing character that is neither a letter nor a digit
					if (count != 0 && !Character.isLetterOrDigit(s.charAt(s.toString().length() - 1))) {
						edt_doc_id.setText(s.toString().substring(0,s.toString().length()-1));
						// setText puts the cursor back at the start, so it is moved to the end to
						// keep typing natural.
						edt_doc_id.setSelection(edt_doc_id.getText().toString().length());
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Any change to the ID, typed or scanned, closes the document type chooser and
					// resets its toggle.
					editClicked_DocType = true;
					ll_DynamicDocType.setVisibility(View.GONE);
				}
			});

			btn_Continue = (Button) v.findViewById(R.id.btn_continue);
			btn_Continue.setOnClickListener(this);
			btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
			btn_cancel.setOnClickListener(this);

			edit_city = (AutoCompleteTextView)v.findViewById(R.id.edit_city);
			edit_city.setThreshold(1); // will start working from first character
			edit_city.setOnItemClickListener(this);
			edit_city.setFocusable(true);

			edit_Country = (AutoCompleteTextView)v.findViewById(R.id.edit_country);
			edit_Country.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
										  int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Province, city and suburb depend on the country, so every change to the
					// country text clears them, including the programmatic "South Africa" set by
					// the ID checks and the clear in clear().
					selectedProvince = "";
					btnProvince.setText("");
					edit_city.setText("");
					edit_suburb.setText("");
				}
			});
			edit_Country.setThreshold(1); // will start working from first character
			edit_Country.setOnItemClickListener(this);


			edit_suburb = (AutoCompleteTextView)v.findViewById(R.id.edit_suburb);
			edit_suburb.setThreshold(1); // will start working from first character
			// Clicks on the suburb field go to onClick, where no branch matches this view.
			edit_suburb.setOnClickListener(this);





			//-----------------------InputFilter------------------------//
			edit_name = (EditText) v.findViewById(R.id.edit_name);
			InputFilter[] filters = new InputFilter[1];
			filters[0] = new CreateAgentInputFilter();
			edit_name.setFilters(filters);
			edit_surname = (EditText) v.findViewById(R.id.edit_surname);

			InputFilter[] filters1 = new InputFilter[1];
			filters1[0] = new CreateAgentTextFilter();
			edit_surname.setFilters(filters1);

			edit_postalcode = (EditText) v.findViewById(R.id.edit_postalcode);

			edit_streetNumber = (EditText) v.findViewById(R.id.edit_streetNumber);
			edit_streetName = (EditText) v.findViewById(R.id.edit_streetName);
			InputFilter[] filters2 = new InputFilter[1];
			filters2[0] = new InputFilterDispatcher(1);
			edit_streetName.setFilters(filters2);

			txtPhone_CreateRica = (EditText) v.findViewById(R.id.edit_cellnumber);


			//Fetching Country List

			try {
				// The country list loads in the background and arrives through loadCountries; a
				// failure to start is logged and the dropdown stays empty.
				asynctaskGetCountryList = new AsynctaskGetCountryList(getActivity(), value -> loadCountries(value));
			asynctaskGetCountryList.execute();
			}catch (Exception ignored) {
				ExceptionLogger.log(ignored, new StringBuilder(" task "), "GetCountryList ");
			}
			//Setting Dynamic Value
			arrDocuments = new ArrayList<>();
			DocumentType d1 = new DocumentType();
			d1.setDocumentID("1");
			d1.setDocumentType("RSA ID");
			DocumentType d2 = new DocumentType();
			d2.setDocumentID("2");
			d2.setDocumentType("Passport Asylum");
			arrDocuments.add(d1);
			arrDocuments.add(d2);

			//Fetching City List
			mAsyncCityName = new AsyncCityName(getActivity(), new OnLoadData<String>() {

				@Override
				public void onSuccessProductList(HashMap<String, String> data) {

				}

				@Override
				public void onSuccessInternationNetwork(HashMap<String, String> data) {

				}

				// This first city fetch is not filtered by province, and only the city callback is
				// used. A null list keeps whatever adapter is already set; otherwise the fetched
				// list becomes the city dropdown.
				@Override
				public void onSuccessCity(ArrayList<String> arrDynamicCity) {
					if(arrDynamicCity != null) {
						arrCities = new ArrayList<>();
						arrCities = arrDynamicCity;
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.autocomplete_dropdown_item, arrCities);
						edit_city.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				}


				@Override
				public void onSuccessSuburbWithRespectToCity(ArrayList<String> arrDynamicSuburbs) {

				}

				@Override
				public void onSuccessSuburb(ArrayList<String> arrDynamicSuburbs) {

				}

				@Override
				public void onSuccessProductListLinkHash(LinkedHashMap<String, String> data) {

				}
			});
			mAsyncCityName.execute();
			// The keyboard action chain moves focus field by field: name to surname, city to
			// suburb, street number to street name, street name to postal code. Each handler
			// returns false, so the action is not marked as consumed.
			edit_name.setOnEditorActionListener((textView, actionId, event) -> onEditorActionFocusSurname(textView, actionId, event));
			edit_surname.setOnEditorActionListener(new FragmentEditorActionListener(this, 0));
			edit_city.setOnEditorActionListener((textView, actionId, event) -> focusSuburb(textView, actionId, event));
			// The dispatcher and router objects receive the fragment and reach its private steps
			// through the static bridge methods further down.
			edit_suburb.setOnEditorActionListener(new EditorActionDispatcher(this , 1));
			edit_suburb.setOnItemClickListener(new ItemClickRouter(this, 0));


			edit_streetNumber.setOnEditorActionListener((textView, actionId, event) -> focusStreetName(textView, actionId, event));
			edit_streetName.setOnEditorActionListener((textView, actionId, event) -> focusPostalCode(textView, actionId, event));
	}


	/**
	 * For a non-empty ID, the South African ID check picks the document type. A valid ID fixes the
	 * country, sets the nationality code to ZAF and disables the type button; any other ID enables
	 * the country and type button again and selects the second document type.
	 */
	private void onDocIdFocusChanged(View view, boolean hasFocus){
		if(edt_doc_id.getText().toString() != null && !edt_doc_id.getText().toString().equalsIgnoreCase("")){
			if(AppData.isValidSAIDNumber(edt_doc_id.getText().toString(), getActivity())==true ){
				edit_Country.setText("South Africa");
				selectedCountry = "South Africa";
				selectedNationality = "ZAF";
				edit_Country.setEnabled(false);

				if(arrDocuments.get(0).getDocumentType() != null){
					btn_Id.setText(arrDocuments.get(0).getDocumentType());
					passportAsylumCheck();
				}
				btn_Id.setEnabled(false);
			}else{
				edit_Country.setEnabled(true);

				if(arrDocuments.get(0).getDocumentType() != null) {
					btn_Id.setText(arrDocuments.get(1).getDocumentType());
					passportAsylumCheck();
				}
				btn_Id.setEnabled(true);
			}
		}




		// Input limits follow the chosen type: "RSA ID" allows at most 13 characters on a numeric
		// keyboard, and any other or empty type allows 20 characters of text. setFilters replaces
		// the whole filter array on the ID field.
		if(btn_Id.getText().toString() != null && !btn_Id.getText().toString().equalsIgnoreCase("")){
			if(arrDocuments != null && !arrDocuments.isEmpty() && btn_Id.getText().toString().equalsIgnoreCase(arrDocuments.get(0).getDocumentType())) {
				edt_doc_id.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
				edt_doc_id.setInputType(InputType.TYPE_CLASS_NUMBER);

			}else{
				edt_doc_id.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
				edt_doc_id.setInputType(InputType.TYPE_CLASS_TEXT);
				edit_Country.setEnabled(true);
			}
		} else{
			edt_doc_id.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
			edt_doc_id.setInputType(InputType.TYPE_CLASS_TEXT);
			edit_Country.setEnabled(true);
		}
	}

	/**
	 * Country names are listed in the key order of the received HashMap. The map itself is kept
	 * for the code lookup in onItemClick, and a null result leaves the previous list unchanged.
	 */
	@SuppressWarnings("unchecked")
	private void loadCountries(HashMap<String, String> data) {
		if(data!=null) {
			try {
				mapCountry = data;
				arrMapsCountry = new ArrayList<>(mapCountry.keySet());
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.autocomplete_dropdown_item , arrMapsCountry);
				edit_Country.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} catch(Exception ignored) {
				ExceptionLogger.log(ignored, new StringBuilder(" "), "GetCountryList ");
			}
		}
	}

	/**
	 * The focus helpers move focus and return false, so the editor action still gets its default
	 * handling after the move.
	 */
	private boolean onEditorActionFocusSurname(TextView textView, int actionId, KeyEvent event) {
		edit_surname.requestFocus();
		return false;
	}

	private boolean focusDocId(TextView textView, int actionId, KeyEvent event) {
		edt_doc_id.requestFocus();
		return false;
	}

	private boolean focusSuburb(TextView textView, int actionId, KeyEvent event) {
		edit_suburb.requestFocus();
		return false;
	}

	private boolean focusStreetNumber(TextView textView, int actionId, KeyEvent event) {
		edit_streetNumber.requestFocus();
		return false;
	}

	/**
	 * After a suburb is picked from its dropdown, focus moves on to the street number.
	 */
	private void onAdapterItemSelected(AdapterView<?> parent, View view, int mposition, long id) {
		edit_streetNumber.requestFocus();
	}


	private boolean focusStreetName(TextView textView, int actionId, KeyEvent event) {
		edit_streetName.requestFocus();
		return false;
	}

	private boolean focusPostalCode(TextView textView, int actionId, KeyEvent event) {
		edit_postalcode.requestFocus();
		return false;
	}

	/**
	 * Has the parameter list of InputFilter.filter. An empty source, which is what a deletion
	 * produces, is returned immediately.
	 */
	public static CharSequence filterAlphaSpaces(
			CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		CharSequence result;
		if (source.equals("")) { // for backspace
			return source;
		}
		if (source.toString().matches("[a-zA-Z ]+")) {
			result = source;
		} else 
			result = source;
		return result;
	}

	/**
	 * Views are told apart by reference, so each branch handles exactly one button or field.
	 */
	@Override
	public void onClick(View v) {
		if (v == btn_verify){
			// The phone number must pass the local MSISDN check and the device must be online
			// before the server check is started; otherwise a message is shown and nothing is
			// sent.
			hideSoftInputView(btn_verify);
			FlieldsValidationHelper mFlieldsValidationHelper = new FlieldsValidationHelper(getActivity());
			if (mFlieldsValidationHelper.validateMsisdn(txtPhone_CreateRica)) {

				if(FlieldsValidationHelper.isOnline(getActivity())){
					mAsyncTaskForVerifyPhoneNumber = new AsyncTaskForVerifyPhoneNumber(getActivity(),txtPhone_CreateRica.getText().toString(),new onVerifyingPhoneNumber() {

						@Override
						public void afterVerifyingPhoneNumberSuccess(boolean isSuccess) {
							String fireBaseVal;
							if(isSuccess) {

								lin_otherdetails.setVisibility(View.VISIBLE);
								fireBaseVal = "Verification Success";
								phoneNumberVerificationStat = true;
								alreadyVerifiedNumber = txtPhone_CreateRica.getText().toString();
							} else {

								phoneNumberVerificationStat = false;
								AppData.showToast(getResources().getString(R.string.phone_number_Not_Verified), getActivity());
								txtPhone_CreateRica.setText("");
								fireBaseVal = "Verification - phone number already exists";
							}

							// Each outcome is sent as an analytics event labelled with the agent
							// ID stored in prefs.
							Helper.getTracker(getActivity().getApplication())
									.send(
											new HitBuilders.EventBuilder()
													.setCategory(getResources().getString(R.string.qagent_dashboard_event_category))
													.setAction(fireBaseVal)
													.setLabel(pref.getQAgentId())
													.build());
						}

						@Override
						public void afterVerifyingPhoneNumberFailure(String message, String detailedCode) {
							if(message != null && !message.equalsIgnoreCase("")){

								Helper.getTracker(getActivity().getApplication())
										.send(
												new HitBuilders.EventBuilder()
														.setCategory(getResources().getString(R.string.qagent_dashboard_event_category))
														.setAction("Verification Fail")
														.setLabel(pref.getQAgentId())
														.setCustomDimension(2, detailedCode)
														.build());

								// A non-empty failure message marks the number as not verified
								// and records it. Only the message "5275" resets the form and
								// hides the details again.
								phoneNumberVerificationStat = false;
								alreadyVerifiedNumber = txtPhone_CreateRica.getText().toString();

								FlieldsValidationHelper mFlieldsValidationHelper = new FlieldsValidationHelper(getActivity());
								mFlieldsValidationHelper.ShowValidatedError(message, detailedCode);

								if(message.equalsIgnoreCase("5275")){
									resetForm(FragmentCreateAgent.this);
									selectedNationality = "";
									selectedProvince = "";
									selectedCountry = "";
									lin_otherdetails.setVisibility(View.INVISIBLE);
								}
							}else if(AppData.httpConnectionRefused) {
								AppData.httpConnectionRefused = false;
								AppData.showToast(
										getResources()
												.getString(R.string.err_httpConnectionRefused),
										getActivity());
							}else {
								Toast.makeText(getActivity(), getResources().getString(R.string.err_null_api_responce), Toast.LENGTH_LONG).show();
							}
						}
					});
					mAsyncTaskForVerifyPhoneNumber.execute();
				} else {
					AppData.showToast(getResources().getString(R.string.toast_create_agent_no_internet),getActivity());
				}
			}
		} else if(v == btn_doc_verify) {
			// The stored verify ID is cleared on every press. The first press opens the scanner
			// and the next pauses and hides it, following show_rica_camera.
			hideSoftInputView(btn_doc_verify);
			try{
				pref.setVerifyID("");

				show_rica_camera = !show_rica_camera;
				if (show_rica_camera) {
					LaunchScan();
				} else if (barcode_scanner_id != null && barcode_scanner_id.getBarcodeView() != null) {
					barcode_scanner_id.pause();
					barcode_scanner_id.setVisibility(View.GONE);
				}
			} catch (Exception ignored) {
				ExceptionLogger.log(ignored, new StringBuilder("PhoneNumberFailure "), "afterVerifying ");
			}
		} else if(v == btn_Id){
			// A valid South African ID locks the type to "RSA ID" without opening the chooser; any
			// other ID, or an empty field, opens the chooser.
			if(edt_doc_id.getText().toString() != null && !edt_doc_id.getText().toString().equalsIgnoreCase("")){
				if(AppData.isValidSAIDNumber(edt_doc_id.getText().toString(), getActivity())==true ){
					edit_Country.setText("South Africa");
					selectedCountry = "South Africa";
					selectedNationality = "ZAF";
					edit_Country.setEnabled(false);
					if(arrDocuments.get(0).getDocumentType() != null){
						btn_Id.setText(arrDocuments.get(0).getDocumentType());
						passportAsylumCheck();
					}
					btn_Id.setEnabled(false);
				}else {
					edit_Country.setEnabled(true);
					btn_Id.setEnabled(true);
					openDocTypeDialog();
				}
			}else{
				btn_Id.setEnabled(true);
				openDocTypeDialog();
			}

			// The chooser container is toggled after the steps above, so repeated presses
			// alternate between showing and hiding it.
			if(ll_DynamicDocType.getVisibility() == View.VISIBLE){
				ll_DynamicDocType.setVisibility(View.GONE);
			}else{
				ll_DynamicDocType.setVisibility(View.VISIBLE);
			}
		}else if((v == btnProvince)){

			// Picking a province sets the button text, clears city and suburb, moves focus to the
			// city field with the keyboard shown, and starts a city lookup filtered by that
			// province.
			if(arrProvinces != null && !arrProvinces.isEmpty()){
				CommonHelper.hideKeyboard(getActivity(), btnProvince);
				dialogDropDown = new DialogDropDown(getActivity(), arrProvinces, new OnRowSelected() {
					@Override
					public void onSelected(Object o) {
					}

					@Override
					public void onSelected(String value, String code) {
						selectedProvince = value;
						btnProvince.setText(selectedProvince);
						edit_city.setText("");
						edit_suburb.setText("");
						dialogDropDown.dismiss();
						dialogDropDown = null;
						edit_city.requestFocus();
						mIxleVanDialogs.showKeyBoard(getActivity());
						// Any city lookup still held is cancelled and dropped before the new one
						// for this province starts.
						try {
							if(mAsyncCityName != null) {
								mAsyncCityName.cancel(true);
								mAsyncCityName = null;
							}
						} catch(Exception ignored) {
							ExceptionLogger.log(ignored, new StringBuilder(" "),"DialogDropDown ");
						}
						mAsyncCityName = new AsyncCityName(getActivity(), new OnLoadData<String>() {
							@Override
							public void onSuccessProductList(HashMap<String, String> data) {
							}@Override
							public void onSuccessProductListLinkHash(LinkedHashMap<String, String> data) {
							}@Override
							public void onSuccessSuburb(ArrayList<String> arrDynamicSuburbs) {
							}@Override
							public void onSuccessSuburbWithRespectToCity(ArrayList<String> arrDynamicSuburbs) {
							}
							@Override
							public void onSuccessInternationNetwork(HashMap<String, String> data) {
							}
							@Override
							public void onSuccessCity(ArrayList<String> arrDynamicCity) {
								if(arrDynamicCity != null) {
									arrCities = new ArrayList<>();
									arrCities = arrDynamicCity;
									ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.autocomplete_dropdown_item,  arrCities);
									edit_city.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								}
							}
						}, selectedProvince);
						mAsyncCityName.execute();
					}
				}, "Province");
				dialogDropDown.show();
			}

		}else if(v == btn_Continue){
			//Validation
			hideSoftInputView(btn_Continue);
			// The document type text is matched case-insensitively against arrDocuments to find
			// its ID: "RSA ID" gives "1". With no match documentID stays empty, and the loop lets
			// a later match overwrite an earlier one.
			CreateAgentValidation mCreateAgentValidation = new CreateAgentValidation(getActivity());
			String documentID = "";
			String sDocument = btn_Id.getText().toString();
			if(sDocument!=null){
				for(int i=0;i< arrDocuments.size();i++){
					if(arrDocuments.get(i).getDocumentType().equalsIgnoreCase(sDocument)){
						documentID = arrDocuments.get(i).getDocumentID();
					}
				}
			}
			// The validator gets the verification flag and the number recorded at verification
			// together with all the input views.
			if(mCreateAgentValidation.validate(phoneNumberVerificationStat,txtPhone_CreateRica,edit_name,edit_surname,btn_Id,
					edt_doc_id,edit_postalcode,edit_Country,btnProvince,edit_city,edit_suburb,edit_streetNumber,edit_streetName,alreadyVerifiedNumber,alternativeContactNumber, edit_expiryDate) ){
				if(FlieldsValidationHelper.isOnline(getActivity())){
					// The fragment is passed as the completion callback, so a successful creation
					// arrives in afterCreatingRicaAgentSuccess. setValues must run before execute.
					asyncCreateRicaAgent = new AsyncCreateRicaAgent(getActivity(),this);
					asyncCreateRicaAgent.setValues(txtPhone_CreateRica.getText().toString(),
							edit_name.getText().toString(),
							edit_surname.getText().toString(),
							documentID,
							edt_doc_id.getText().toString(),
							edit_streetNumber.getText().toString(),
							edit_streetName.getText().toString(),
							edit_suburb.getText().toString(),
							edit_city.getText().toString(),
							edit_postalcode.getText().toString(),
							selectedNationality,
							selectedProvince,
							selectedCountry,
							alternativeContactNumber.getText().toString()
					);
					asyncCreateRicaAgent.execute();
				}else{
					AppData.showToast(getResources().getString(R.string.device_offline),getActivity());
				}
			}
		}else if((v == btn_cancel)) {
			hideSoftInputView(btn_cancel);
			clear();
		} else if(v == edit_expiryDate) {
			showDatePickerDialog();
		}
	}

	private void hideSoftInputView(View view) {
		CommonHelper.hideKeyboard(getActivity(), view);
	}

	/**
	 * Address fields, country, province and the alternative number are always cleared; the
	 * identity fields are cleared only when docTypeStat is false. The expiry date is cleared only
	 * while visible. The selected country, province and nationality fields are not touched here,
	 * so callers such as the verification failure path reset them themselves.
	 */
	private void clear() {
		if(docTypeStat==false) {
			if(txtPhone_CreateRica != null)
				txtPhone_CreateRica.setText("");


			if(edit_name != null)
				edit_name.setText("");
			if(edit_surname != null)
				edit_surname.setText("");
			if(btn_Id != null)
				btn_Id.setText("");
			if(edt_doc_id != null)
				edt_doc_id.setText("");

		}else{
			docTypeStat = false;
		}
		if(edit_city != null)
			edit_city.setText("");
		if(edit_Country != null)
			edit_Country.setText("");
		if(edit_postalcode != null)
			edit_postalcode.setText("");
		if(edit_streetNumber != null)
			edit_streetNumber.setText("");
		if(edit_streetName != null)
			edit_streetName.setText("");
		if(edit_suburb != null)
			edit_suburb.setText("");
		if(btnProvince != null)
			btnProvince.setText("");

		if(edit_expiryDate != null && edit_expiryDate.getVisibility() == View.VISIBLE)
			edit_expiryDate.setText("");
		if(alternativeContactNumber != null)
			alternativeContactNumber.setText("");


	}

	//------------------- openDropdownDialog on doc type button click -------------------//
	private void openDocTypeDialog(){
		// The ID map is rebuilt from arrDocuments, and a non-numeric document ID ends the method
		// with a logged NumberFormatException. The toggle alternates between the two callbacks,
		// and both apply the chosen type the same way.
		if(arrDocuments != null && !arrDocuments.isEmpty()){
			try{
				LayoutInflater factory = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				for(int i=0;i<arrDocuments.size();i++){
					hMapDocument.put(Integer.parseInt(arrDocuments.get(i).getDocumentID()), arrDocuments.get(i).getDocumentType());
				}
				if(editClicked_DocType) {
					mIxleVanDialogs.showHideViewWithAnimation(getActivity(),factory, ll_DynamicDocType, hMapDocument, editClicked_DocType, btn_Id, edt_doc_id, value -> chooseDocType(value));
					editClicked_DocType = false;
				}else{
					editClicked_DocType = true;
					mIxleVanDialogs.showHideViewWithAnimation(getActivity(),factory, ll_DynamicDocType, hMapDocument, editClicked_DocType, btn_Id, edt_doc_id, value -> chooseDocTypeAt(value));
				}
			}catch(NumberFormatException m) {
				AppLogger.log("NumberFormatException ", " "+m.getMessage());
			}
		}
	}

	/**
	 * value is used as an index into arrDocuments. For value 1 the button shows "Passport Asylum"
	 * and the expiry date section appears. docTypeStat is set before clear() so the identity
	 * fields survive and only the address is wiped.
	 */
	private void chooseDocType(int value) {
		if(value>arrDocuments.size())
			return;

		if(arrDocuments.get(value).getDocumentType() != null) {
			btn_Id.setText(arrDocuments.get(value).getDocumentType());
			passportAsylumCheck();
		}
		docTypeStat = true;
		clear();
		mIxleVanDialogs.showKeyBoard(getActivity());
	}

	/**
	 * Identical to chooseDocType; this is the callback used when the chooser toggle is on its
	 * second path.
	 */
	private void chooseDocTypeAt(int value) {
		if(value>arrDocuments.size())
			return;

		if(arrDocuments.get(value).getDocumentType() != null) {
			btn_Id.setText(arrDocuments.get(value).getDocumentType());
			passportAsylumCheck();
		}
		docTypeStat = true;
		clear();
		mIxleVanDialogs.showKeyBoard(getActivity());
	}

	//-----------------------InputFilter allowing only letters and spaces ------------------------//
	public static CharSequence filterLettersOnly(
			CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Accepts an inserted chunk only if every character is an ASCII letter or a space;
		// otherwise it returns "", which drops the whole chunk. "Ann Lee" is accepted, while
		// "Ann3" and "José" are rejected entirely.
		CharSequence result;
		if (source.equals("")) { // for backspace
			return source;
		}
		if (source.toString().matches("[a-zA-Z ]+")) {
			result = source;
		} else 
			result = "";
			return result;

	}

	/**
	 * Same rule as filterLettersOnly: a chunk made only of ASCII letters and spaces passes, and
	 * anything else is replaced by "".
	 */
	public static CharSequence filterLettersOnlyStrict(
			CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		CharSequence result;
		if (source.equals("")) { // for backspace
			return source;
		}
		if (source.toString().matches("[a-zA-Z ]+")) {
			result = source;
		} else 
			result = "";
		return result;

	}


	/**
	 * The city and country dropdowns share this listener and are told apart by membership of the
	 * clicked item: an item found in arrCities is treated as a city and the method returns, so a
	 * name present in both lists counts as a city.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int mposition, long id) {
		if(arrCities != null && arrCities.contains((parent.getItemAtPosition(mposition)))) {
			try{
				// The suburb lookup is keyed by the clicked city name; only the suburb-for-city
				// callback is used.
				mAsyncSuburbNameWithRespectToCity= new AsyncSuburbNameWithRespectToCity(getActivity(),""+(parent.getItemAtPosition(mposition)),new OnLoadData<String>() {

					@Override
					public void onSuccessProductList(HashMap<String, String> data) {

					}

					@Override
					public void onSuccessInternationNetwork(HashMap<String, String> data) {

					}

					@Override
					public void onSuccessCity(ArrayList<String> arrDynamicCity) {

					}

					@Override
					public void onSuccessSuburbWithRespectToCity(ArrayList<String> arrDynamicSuburbs) {
						// A new suburb list clears any old suburb text, focuses the suburb field
						// and replaces its dropdown.
						if(arrDynamicSuburbs != null) {
							edit_suburb.setText("");
							arrSuburbs = new ArrayList<>();
							arrSuburbs = arrDynamicSuburbs;
							edit_suburb.requestFocus();
							ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.autocomplete_dropdown_item, arrSuburbs);
							edit_suburb.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onSuccessSuburb(ArrayList<String> arrDynamicSuburbs) {

					}

					@Override
					public void onSuccessProductListLinkHash(LinkedHashMap<String, String> data) {

					}
				});
				mAsyncSuburbNameWithRespectToCity.execute();
			}catch(Exception ignored) {
				ExceptionLogger.log(ignored, new StringBuilder(" "), "Exception ");
			}
			return;
		}

		if(arrMapsCountry != null && arrMapsCountry.contains(parent.getItemAtPosition(mposition))){
			CommonHelper.hideKeyboard(getActivity(), edit_Country);
			// The clicked name becomes selectedCountry, and its map value becomes the nationality
			// code sent on Continue.
			selectedCountry = (String)parent.getAdapter().getItem(mposition);
			selectedNationality = mapCountry.get(parent.getAdapter().getItem(mposition));
		}

	}


	/**
	 * All pending lookups are cancelled and dropped when the fragment pauses, and the stored
	 * verify ID is cleared, so onResume only sees an ID written after this pause. The scanner
	 * camera is paused as well.
	 */
	@Override
	public void onPause() {
		super.onPause();
		try {
			if(asynctaskGetCountryList != null){
				asynctaskGetCountryList.cancel(true);
				asynctaskGetCountryList = null;
			}
			if(mAsyncCityName != null){
				mAsyncCityName.cancel(true);
				mAsyncCityName = null;
			}
			if(mAsyncSuburbNameWithRespectToCity != null){
				mAsyncSuburbNameWithRespectToCity.cancel(true);
				mAsyncSuburbNameWithRespectToCity = null;
			}
		} catch (Exception ignored) {
			ExceptionLogger.log(ignored, new StringBuilder("onPause "), "");
		}
		pref.setVerifyID("");
		if (barcode_scanner_id != null) {
			barcode_scanner_id.pause();
		}
	}

	//------------------- onSuccess -------------------//
	@Override
	public void afterCreatingRicaAgentSuccess() {
		// After a successful creation the form is cleared, the details section hidden and the view
		// scrolled to the top, then the photo upload dialog is offered.
		clear();
		lin_otherdetails.setVisibility(View.INVISIBLE);
		scroll_body.fullScroll(View.FOCUS_UP);
		showUploadImageVerificationDialog(getResources().getString(R.string.rica_dialog_message));
	}

	//------------------- upload image verification dialog -------------------//
	private void showUploadImageVerificationDialog(String message) {
		// The reused dialog's action leads to launchUploadPhotoActivity.
		mIxleVanDialogs.showCustomDialog(customDialog, message,() ->launchUploadPhotoActivity());
	}

	private void launchUploadPhotoActivity() {
        startActivity(new Intent(getActivity(), UploadPhotoActivity.class));
    }

	//------------------- DatePicker -------------------//
	private void showDatePickerDialog() {
		// The picker opens three months before today. Calendar.add moves across years and clamps
		// the day: from month index 1 (February), minus 3 gives index 10 of the previous year, and
		// day 31 becomes 30 in a 30-day month.
		Dialog datePickerDialog = new Dialog(getActivity());
		datePickerDialog.setContentView(R.layout.layout_datepicker);
		DatePicker mDatePicker = (DatePicker) datePickerDialog.findViewById(R.id.datePicker);
		Button btnSet = (Button) datePickerDialog.findViewById(R.id.btn_setDate);

		//---------Setting initial date, three months back----------
		Calendar mCalendar = Calendar.getInstance();
		int day = mCalendar.get(Calendar.DAY_OF_MONTH);
		int month =mCalendar.get(Calendar.MONTH);
		int year = mCalendar.get(Calendar.YEAR);
		mCalendar.add(Calendar.MONTH, -3);
		int pickerMonth = mCalendar.get(Calendar.MONTH);
		int pickerYear = mCalendar.get(Calendar.YEAR);
		int pickerDay = mCalendar.get(Calendar.DAY_OF_MONTH);
		// mDate is preset so that confirming without moving the picker still fills the field; this
		// first form uses the full month name and an unpadded day.
		mDate = pickerDay + " " + mCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + pickerYear;
		// Prefs get today's date with a 1-based month, not the picker's starting date;
		// onDateChanged overwrites them with the picked values.
		pref.setSelectedYear(year);
		pref.setSelectedDay(day);
		pref.setSelectedMonth(month+1);
		mDatePicker.init(pickerYear, pickerMonth, pickerDay, this);
		btnSet.setOnClickListener(v -> onDatePickerConfirm(this, datePickerDialog, v));
		datePickerDialog.show();
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
		Calendar mCalendar = Calendar.getInstance();
		pref.setSelectedYear(view.getYear());
		pref.setSelectedDay(view.getDayOfMonth());
		pref.setSelectedMonth(view.getMonth()+1);

		String selectedDay = String.valueOf(view.getDayOfMonth());
		if (selectedDay.length() == 1)
			selectedDay = "0" + selectedDay;

		String selectedYear =String.valueOf(view.getYear());


		// The day is set to 1 before the month so a current day of 31 cannot roll a 30-day month
		// forward into the next one.
		mCalendar.set(Calendar.DAY_OF_MONTH, 1);
		mCalendar.set(Calendar.MONTH, view.getMonth());
		String selectedMonth = mCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
		mDate = selectedDay + " " +  "" + selectedMonth.substring(0, 3)+ " "+selectedYear;

	}

	/**
	 * Copies the last built mDate into the expiry field; if the picker never changed, this is the
	 * preset three-months-back value.
	 */
	private void confirmDatePicker(Dialog datePickerDialog, View v) {
		edit_expiryDate.setText(mDate);
		datePickerDialog.dismiss();
	}



	/**
	 * The match is exact and case-sensitive against "Passport Asylum", the second built-in type.
	 * That type shows the expiry date section and focuses it; any other type hides the section and
	 * focuses the ID field.
	 */
	public void passportAsylumCheck(){
		if(btn_Id.getText() != null){
			if(btn_Id.getText().toString().equals("Passport Asylum")){
				datePickerLayout.setVisibility(View.VISIBLE);
				edit_expiryDate.requestFocus();
			}else{
				datePickerLayout.setVisibility(View.GONE);
				edt_doc_id.requestFocus();
			}
		}
	}

	/**
	 * A pending tab switch (a global one-shot flag) resets the form and hides the details.
	 * Otherwise an ID written to prefs is put back into the ID field and goes through the same
	 * South African ID rule as the focus handler. The date section is hidden first so
	 * passportAsylumCheck can show it again for a passport.
	 */
	@Override
	public void onResume() {
		if(AppData.ricatabSwitchedStat) {
			AppData.ricatabSwitchedStat = false;
			clear();
			if (lin_otherdetails != null) {
				lin_otherdetails.setVisibility(View.GONE);
			}

		} else {
			if(datePickerLayout != null){
				datePickerLayout.setVisibility(View.GONE);
			}
			if(pref.getVerifyID() != null && !pref.getVerifyID().equalsIgnoreCase("")){
				edt_doc_id.setText(pref.getVerifyID());
				if(AppData.isValidSAIDNumber(edt_doc_id.getText().toString(), getActivity())==true ){
					edit_Country.setText("South Africa");
					selectedCountry = "South Africa";
					selectedNationality = "ZAF";
					edit_Country.setEnabled(false);

					if(arrDocuments.get(0).getDocumentType() != null) {
						btn_Id.setText(arrDocuments.get(0).getDocumentType());
						passportAsylumCheck();
					}


					btn_Id.setEnabled(false);
				} else {
					edit_Country.setEnabled(true);

					if (arrDocuments.get(0).getDocumentType() != null) {
						btn_Id.setText(arrDocuments.get(1).getDocumentType());
						passportAsylumCheck();
					}
					btn_Id.setEnabled(true);
				}
			} else {


				btn_Id.setEnabled(true);
			}
			AppData.isFragmentRicaVisible = false;
		}
		// The camera is resumed only if scan mode is on and the scanner view is still visible.
		if (show_rica_camera && barcode_scanner_id != null && barcode_scanner_id.getVisibility() == View.VISIBLE) {
			barcode_scanner_id.resume();
		}
		super.onResume();

	}

	@Override
	public void onResumeFragment() {
		if(AppData.ricatabSwitchedStat) {
			AppData.ricatabSwitchedStat = false;
			clear();
			if (lin_otherdetails != null) {
				lin_otherdetails.setVisibility(View.GONE);
			}
		}
		if(datePickerLayout != null){
			datePickerLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPauseFragment() {

	}

	/**
	 * The camera request code leads to the photo upload screen on grant and to a short toast on
	 * refusal.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case PERMISSIONS_REQUEST_OPEN_CAMERA:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					startActivity(new Intent(getActivity(), UploadPhotoActivity.class));
				} else {
					Toast.makeText(getActivity(), "The app needs the camera permission in order to access the camera functionality.", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/**
	 * These static bridges take the fragment explicitly so other classes and lambdas can reach its
	 * private steps and fields; they hold no logic of their own.
	 */
	public static boolean onEditorActionFocusDocId(FragmentCreateAgent mFragmentCreateAgent, TextView v, int actionId, KeyEvent event) {
		return mFragmentCreateAgent.focusDocId(v, actionId, event);
	}

	public static boolean onEditorActionFocusNext(FragmentCreateAgent mFragmentCreateAgent, TextView v, int actionId, KeyEvent event) {
		return mFragmentCreateAgent.focusStreetNumber(v, actionId, event);
	}

	public static void onAdapterItemClicked(FragmentCreateAgent mFragmentCreateAgent, AdapterView<?> parent, View view, int mposition, long id) {
		mFragmentCreateAgent.onAdapterItemSelected(parent, view, mposition, id);
	}

	public static void onDatePickerConfirm(FragmentCreateAgent mFragmentCreateAgent, Dialog datePickerDialog, View v) {
		mFragmentCreateAgent.confirmDatePicker(datePickerDialog, v);
	}

	public static void onCountriesLoaded(FragmentCreateAgent mFragmentCreateAgent, HashMap<String, String>arrMapDynamicCountry) {
		mFragmentCreateAgent.loadCountries(arrMapDynamicCountry);
	}

	public static void selectDocType(FragmentCreateAgent mFragmentCreateAgent, int value) {
		mFragmentCreateAgent.chooseDocType(value);
	}

	public static void selectDocTypeAt(FragmentCreateAgent mFragmentCreateAgent, int value) {
		mFragmentCreateAgent.chooseDocTypeAt(value);
	}

	public static void resetForm(FragmentCreateAgent mFragmentCreateAgent) {
		mFragmentCreateAgent.clear();
	}

	public static void openUploadPhotoActivity(FragmentCreateAgent mFragmentCreateAgent) {
		mFragmentCreateAgent.launchUploadPhotoActivity();
	}

	public static void clearSelectedNationality(FragmentCreateAgent mFragmentCreateAgent) {
		mFragmentCreateAgent.selectedNationality = "";
	}

	public static void setSelectedProvince(FragmentCreateAgent mFragmentCreateAgent, String province) {
		mFragmentCreateAgent.selectedProvince = province;
	}

	public static void clearSelectedCountry(FragmentCreateAgent mFragmentCreateAgent) {
		mFragmentCreateAgent.selectedCountry = "";
	}

	public static EditText getTxtPhoneCreateRica(FragmentCreateAgent mFragmentCreateAgent) {
		return mFragmentCreateAgent.txtPhone_CreateRica;
	}

	public static void setAlreadyVerifiedNumber(FragmentCreateAgent mFragmentCreateAgent, String number) {
		mFragmentCreateAgent.alreadyVerifiedNumber = number;
	}

	public static void setPhoneNumberVerificationStat(FragmentCreateAgent mFragmentCreateAgent, boolean stat) {
		mFragmentCreateAgent.phoneNumberVerificationStat = stat;
	}

	public static void clearDialogDropDown(FragmentCreateAgent mFragmentCreateAgent) {
		mFragmentCreateAgent.dialogDropDown = null;
	}

	public static AsyncCityName getAsyncCityName(FragmentCreateAgent mFragmentCreateAgent) {
		return mFragmentCreateAgent.mAsyncCityName;
	}

	public static void setAsyncCityName(FragmentCreateAgent mFragmentCreateAgent, AsyncCityName asyncCityName) {
		mFragmentCreateAgent.mAsyncCityName = asyncCityName;
	}

	public static void setArrCities(FragmentCreateAgent mFragmentCreateAgent, ArrayList<String> arrDynamicCity) {
		mFragmentCreateAgent.arrCities = arrDynamicCity;
	}

	public static ArrayList<String> getArrCities(FragmentCreateAgent mFragmentCreateAgent) {
		return mFragmentCreateAgent.arrCities;
	}

	public static String getSelectedProvince(FragmentCreateAgent mFragmentCreateAgent) {
		return mFragmentCreateAgent.selectedProvince;
	}

	public static void setArrSuburbs(FragmentCreateAgent mFragmentCreateAgent, ArrayList<String> arrDynamicSuburbs) {
		mFragmentCreateAgent.arrSuburbs = arrDynamicSuburbs;
	}

	public static ArrayList<String> getArrSuburbs(FragmentCreateAgent mFragmentCreateAgent) {
		return mFragmentCreateAgent.arrSuburbs;
	}

	public static void resetEditClickedDocType(FragmentCreateAgent mFragmentCreateAgent) {
		mFragmentCreateAgent.editClicked_DocType = true;
	}

	public static LinearLayout getLlDynamicDocType(FragmentCreateAgent mFragmentCreateAgent) {
		return mFragmentCreateAgent.ll_DynamicDocType;
	}

	public static DialogDropDown getDialogDropDown(FragmentCreateAgent mFragmentCreateAgent) {
		return mFragmentCreateAgent.dialogDropDown;
	}

	public static EditText getEdtDocId(FragmentCreateAgent mFragmentCreateAgent) {
		return mFragmentCreateAgent.edt_doc_id;
	}

	public static AutoCompleteTextView getEditCity(FragmentCreateAgent mFragmentCreateAgent) {
		return mFragmentCreateAgent.edit_city;
	}

	public static AutoCompleteTextView getEditSuburb(FragmentCreateAgent mFragmentCreateAgent) {
		return mFragmentCreateAgent.edit_suburb;
	}

	public static Button getBtnProvince(FragmentCreateAgent mFragmentCreateAgent) {
		return mFragmentCreateAgent.btnProvince;
	}

	/**
	 * Nothing is shown without camera permission per Helper or without the scanner view; this
	 * method does not ask for the permission.
	 */
	private void LaunchScan() {
		if (Helper.hasCameraPermission(getActivity())) {
			if (barcode_scanner_id != null && barcode_scanner_id.getBarcodeView() != null) {
				LaunchIdCamera();
			}
		}
	}

	/**
	 * decodeSingle registers the callback for a single decode, and resume starts the camera
	 * preview in the now visible view.
	 */
	private void LaunchIdCamera() {
		barcode_scanner_id.setVisibility(View.VISIBLE);
		barcode_scanner_id.setStatusText("");
		barcode_scanner_id.decodeSingle(idcallback);
		barcode_scanner_id.resume();
	}



	/**
	 * A decoded text closes the scanner and fills the ID field, which runs the text watcher
	 * (trailing symbols stripped, chooser hidden). The scan flag flips back so the next press of
	 * btn_doc_verify opens the scanner again.
	 */
	private BarcodeCallback idcallback = new BarcodeCallback() {
		@Override
		public void barcodeResult(BarcodeResult result) {
			if (result.getText() != null) {
				String id = result.getText();
				barcode_scanner_id.pause();
				barcode_scanner_id.setVisibility(View.GONE);
				edt_doc_id.setText(id);
				show_rica_camera = !show_rica_camera;
			}
		}

		@Override
		public void possibleResultPoints(List<ResultPoint> resultPoints) {
		}
	};
}
