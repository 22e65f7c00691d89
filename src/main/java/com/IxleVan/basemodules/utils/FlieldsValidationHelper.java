/*
 * Validates user-entered registration data and checks network connectivity for an Android app. The
 * two form validators test fields in a fixed order and stop at the first rule that fails. On
 * failure they usually move focus to the matching widget, show a toast built from a string
 * resource, and return false; they return true only when every rule passes. The static regex
 * helpers share the static pattern and matcher fields, and the form validators call them in the
 * middle of their chains. An instance needs a Context, which it uses for string resources and
 * toasts.
 */
package com.IxleVan.basemodules.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.registration.SetGet.RegistrationForm;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlieldsValidationHelper {
    /**
     * Used only by the instance methods, to resolve string resources and show toasts; the static
     * helpers take no Context from here.
     */
    Context mContext;

    public FlieldsValidationHelper(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Shared by every static regex call; each helper compiles a fresh pattern and reassigns both
     * fields before reading them, so values left by an earlier call are never used.
     */
    static Pattern pattern;
    static Matcher matcher;

    /**
     * Anchored with ^ and $, so find() must cover the whole string: 2 to 17 letters or digits
     * followed by exactly three digits, which makes 5 to 20 characters in all. For example,
     * "AB12345" passes because "AB12" matches the first group and "345" the last, while "ABCDE"
     * fails because its last three characters are not digits. The isEmpty test adds nothing, since
     * an empty string already fails the pattern.
     */
    public static boolean idPassportRegex(String idPassport) {

        pattern = Pattern.compile("^[a-zA-Z0-9]{2,17}[0-9]{3}$");
       matcher = pattern.matcher(idPassport);

        if (matcher.find() && !TextUtils.isEmpty(idPassport)) {
              return true;
        } else {

            return false;
        }

    }


    /**
     * Checks Wi-Fi, then mobile, then Bluetooth, and returns true for the first network type that
     * is both available and connected. A null NetworkInfo for a type is skipped rather than
     * treated as an error, and false is returned only when none of the three is connected.
     */
    @SuppressLint("InlinedApi")
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfoWifi = cm
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfoWifi != null) {
            if (netInfoWifi.isAvailable() && netInfoWifi.isConnected()) {
                return true;
            }
        }

        NetworkInfo netInfoMobile = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netInfoMobile != null) {
            if (netInfoMobile.isAvailable() && netInfoMobile.isConnected()) {
                return true;
            }
        }

        NetworkInfo netInfoBluetooth = cm
                .getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);
        if (netInfoBluetooth != null) {
            if (netInfoBluetooth.isAvailable() && netInfoBluetooth.isConnected()) {
                return true;
            }
        }

        return false;
    }


    /**
     * Unanchored find(), so a match anywhere is enough: somewhere there must be vowels then
     * consonants, or consonants (optionally followed by apostrophes) then vowels. "Jo" passes as
     * J+o, "Mm" fails for lack of a vowel, and "A" fails because a lone vowel has no consonant
     * beside it. Other characters elsewhere do not block a match, so "Jo1" still passes. Without
     * the UNICODE_CASE flag only ASCII letters count, so a name made only of accented letters
     * fails.
     */
    public static boolean namesRegexCheck(String name) {
        pattern = Pattern.compile("([a-z]*)([aeiou]+[b-df-hj-np-tv-z]+|[b-df-hj-np-tv-z]+[']*[aeiou]+)([a-z]*)", Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(name.toLowerCase());

        if (matcher.find()) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Resolves the message text through ErrorCodes from the code and module pair, then shows it as
     * a toast.
     */
    public void ShowValidatedError(String errorcode, String module) {

        AppData.showToast(new ErrorCodes().getErrorMessage(errorcode, module), mContext);

    }

    /**
     * Reads the current field text and applies three rules in order: not empty, starts with "0",
     * exactly 10 characters. Each rule has its own toast. "0821234567" passes, while "821234567"
     * fails on the leading-zero rule before its length is checked. Characters are not checked to
     * be digits.
     */
    public boolean validateMsisdn(EditText msisdn) {

        String getMsisdn = msisdn.getText().toString();

        if (getMsisdn == null || getMsisdn.equalsIgnoreCase("")) {

            AppData.showToast(mContext.getResources().getString(R.string.toast_msisdn_new), mContext);

            return false;
        } else if (!getMsisdn.startsWith("0")) {

            AppData.showToast(mContext.getResources().getString(R.string.toast_msisdn_wallet_begininng), mContext);

            return false;
        } else if (getMsisdn.length() != 10) {

            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_msisdn), mContext);

            return false;
        } else {


            return true;
        }


    }

    /**
     * Validates values read from the RegistrationForm, not the widget text; the widgets are used
     * only to receive focus. The rules run in order: names, ID number, ID type, country, province,
     * city, suburb, street number, street name, postal code, contact number.
     */
    public boolean validateRegisterWalletInputsNew(RegistrationForm wallet_form, EditText First_name, EditText Surname,
                                                   Button Identification, EditText IdNumber, AutoCompleteTextView Country,
                                                  EditText Province, EditText StreetNumber, EditText StreetName,
                                                   Button Ricasub_PostalCode, AutoCompleteTextView City, AutoCompleteTextView Suburb,
                                                   EditText postalCode,
                                                   EditText contactnumber) {

        if (wallet_form == null) {

            // With no form at all, focus goes to the first-name field, because it is the first
            // field in the order.
            First_name.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_null_form), mContext);

            return false;

        } else if (wallet_form.getFirstName() == null || wallet_form.getFirstName().equalsIgnoreCase("")) {

            First_name.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_enter_first_name), mContext);

            return false;

        } else if (wallet_form.getFirstName().length() < 2 || wallet_form.getFirstName().length() > 30) {

            // Measured in characters after the empty check, so "A" (1) and any 31-character name
            // are rejected.
            First_name.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_name), mContext);

            return false;

        } else if (wallet_form.getSurname() == null || wallet_form.getSurname().equalsIgnoreCase("")) {

            Surname.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_surname), mContext);

            return false;

        } else if (wallet_form.getSurname().length() < 2 || wallet_form.getSurname().length() > 30) {

            Surname.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_enter_surname), mContext);

            return false;

        } else if (wallet_form.getIdNumber() == null || wallet_form.getIdNumber().equalsIgnoreCase("")) {

            // The ID number is tested before the identification type, so a blank number is
            // reported first even when no type has been chosen.
            IdNumber.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_id_or_passport), mContext);

            return false;

        } else if (wallet_form.getIdentification() == null || wallet_form.getIdentification().equalsIgnoreCase("")) {

            Identification.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_id_type), mContext);

            return false;

        }  else if (wallet_form.getIdentification().equalsIgnoreCase("1") && !AppData.isValidSAIDNumber(wallet_form.getIdNumber(), mContext)) {

            // Only type "1" is passed to AppData.isValidSAIDNumber; any other type value skips
            // this rule.
            IdNumber.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_id_number), mContext);

            return false;

        }else if ((wallet_form.getIdentification().equalsIgnoreCase("2") &&  wallet_form.getIdNumber().length() < 5 )|| wallet_form.getIdNumber().length() > 20) {

            // The condition groups as (type "2" and length < 5) or length > 20. The 20-character
            // maximum applies to every type, but the 5-character minimum applies only to type "2":
            // "AB12" fails with type "2" and passes here with type "3".
            IdNumber.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_id_passport_length), mContext);

            return false;

        } else if (wallet_form.getCountry() == null || wallet_form.getCountry().equalsIgnoreCase("")) {

            Country.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_country_code), mContext);

            return false;

        } else if (wallet_form.getProvince() == null || wallet_form.getProvince().equalsIgnoreCase("")) {

            // The province failure shows its toast without moving focus, and the Province widget
            // is never focused.
            AppData.showToast(mContext.getResources().getString(R.string.toast_choose_province), mContext);

            return false;

        } else if (wallet_form.getCity() == null || wallet_form.getCity().equalsIgnoreCase("")) {

            City.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_city), mContext);

            return false;

        } else if (wallet_form.getCity().length() < 3 || wallet_form.getCity().length() > 30) {

            City.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_enter_city), mContext);

            return false;

        } else if (wallet_form.getSuburb() == null || wallet_form.getSuburb().equalsIgnoreCase("")) {

            Suburb.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_suburb), mContext);

            return false;

        } else if (wallet_form.getSuburb().length() < 3 || wallet_form.getSuburb().length() > 30) {

            // This length failure shows a toast but does not focus Suburb, unlike the empty check
            // before it.
            AppData.showToast(mContext.getResources().getString(R.string.toast_enter_suburb), mContext);

            return false;

        } else if (wallet_form.getStreetNumber() == null || wallet_form.getStreetNumber().equalsIgnoreCase("")) {

            StreetNumber.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_streetnumber), mContext);

            return false;


        } else if (wallet_form.getStreetNumber().length() < 1 || wallet_form.getStreetNumber().length() > 5) {

            // Empty values were already rejected, so only the upper bound can fail here: "123456"
            // (6 characters) is refused.
            StreetNumber.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_enter_street_number), mContext);

            return false;

        } else if (wallet_form.getStreetName() == null || wallet_form.getStreetName().equalsIgnoreCase("")) {

            StreetName.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_streetname), mContext);

            return false;

        } else if (wallet_form.getStreetName().length() < 3 || wallet_form.getStreetName().length() > 30) {

            StreetName.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_enter_street_name), mContext);

            return false;

        } else if (wallet_form.getPostalCode() == null || wallet_form.getPostalCode().equalsIgnoreCase("")) {

            postalCode.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_postalcode), mContext);

            return false;

        } else if (wallet_form.getPostalCode().length() != 4) {

            // Only the length is enforced, at exactly four characters: "0001" passes and so does
            // "12a4".
            postalCode.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_south_african_code), mContext);

            return false;

        } else if (wallet_form.getContactNumber() == null || wallet_form.getContactNumber().equalsIgnoreCase("")) {

            contactnumber.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_alt_no), mContext);

            return false;

        } else if (!wallet_form.getContactNumber().startsWith("0")) {

            // The contact number follows the same rules as validateMsisdn: a leading "0", then
            // exactly 10 characters.
            contactnumber.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_contact_number_starts_with_zero), mContext);

            return false;

        } else if (wallet_form.getContactNumber().length() != 10) {

            contactnumber.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_enter_contact_number), mContext);

            return false;

        } else {

            // Reached only after every earlier rule has passed.
            return true;

        }


    }
/**
 * Validates separately passed strings; the widgets only receive focus. The order is: title,
 * identification type, ID number (length, pattern, then the SA check for type "1"), first and last
 * names (presence, name pattern, length), country, province, city, suburb, street number, street
 * name, postal code. Unlike the wallet validator, it has no contact-number rule.
 */
public boolean validateRicaSubInputsNew(String Title, String Identification, String IdNumber,
                                        String Country, String FirstName, String LastName,
                                        String PostalCode,
                                        String City, String Suburb, String StreetName, String StreetNumber,
                                        String Province,

                                        EditText Ricasub_title, Button Ricasub_titleButton,
                                        final Button Ricasub_identification, EditText Ricasub_idnumber,
                                        EditText Ricasub_firstname, EditText Ricasub_lastname,
                                        AutoCompleteTextView Ricasub_country,
                                        Button provinceButton,
                                        AutoCompleteTextView Ricasub_city,
                                        AutoCompleteTextView Ricasub_suburb,
                                        EditText Ricasub_streetnumber, EditText Ricasub_streetname,
                                        EditText Ricasub_postalcode) {

        if (Title == null || Title.equalsIgnoreCase("")) {
            Ricasub_titleButton.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_title), mContext);
            return false;
        } else if (Identification == null || Identification.equalsIgnoreCase("")) {

            Ricasub_identification.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_enter_identification), mContext);

            return false;
        } else if (IdNumber == null || IdNumber.equalsIgnoreCase("")) {
            Ricasub_idnumber.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_id_or_passport), mContext);
            return false;
        }   else if (IdNumber.length() < 5 || IdNumber.length() > 20) {
            // This 5–20 length rule applies to every type and runs before idPassportRegex, which
            // enforces the same range. So the pattern toast appears only for wrong characters or a
            // non-digit ending: "ABCDEFG" passes the length rule but fails the pattern.
            Ricasub_idnumber.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_id_passport_length), mContext);
            return false;
        } else if (!idPassportRegex(IdNumber)) {

            Ricasub_idnumber.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_id_or_passport), mContext);

            return false;

        } else if (Identification.equalsIgnoreCase("1") && !AppData.isValidSAIDNumber(IdNumber, mContext)) {
            // The SA ID check runs only after the generic pattern, so a type "1" number must also
            // be alphanumeric and end in three digits to reach it.
            Ricasub_idnumber.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_id_number), mContext);
            return false;
        } else if (FirstName == null || FirstName.equalsIgnoreCase("")) {
            Ricasub_firstname.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_null_firstname), mContext);
            return false;

        } else if (!namesRegexCheck(FirstName)) {

            // The name pattern is tested before length, so "B" gets the pattern toast rather than
            // the length toast, while "Bo" satisfies both rules.
            Ricasub_firstname.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_firstname), mContext);

            return false;

        } else if (FirstName.length() < 2 || FirstName.length() > 30) {
            Ricasub_firstname.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_name), mContext);
            return false;

        } else if (LastName == null || LastName.equalsIgnoreCase("")) {
            Ricasub_lastname.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_surname), mContext);
            return false;


        } else if (!namesRegexCheck(LastName)) {

            Ricasub_lastname.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_lastname), mContext);

            return false;

        } else if (LastName.length() < 2 || LastName.length() > 30) {
            Ricasub_lastname.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_enter_surname), mContext);
            return false;


        } else if (Country == null || Country.equalsIgnoreCase("")) {
            Ricasub_country.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_country_code), mContext);
            return false;

        } else if (Province == null || Province.equalsIgnoreCase("")) {

            // The province failure focuses provinceButton and uses the select-province message,
            // unlike the wallet validator, which moves no focus for this field.
            provinceButton.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_select_province), mContext);

            return false;

        } else if (City == null || City.equalsIgnoreCase("")) {
            Ricasub_city.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_city), mContext);
            return false;

        } else if (City.length() < 3 || City.length() > 30) {
            Ricasub_city.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_enter_city), mContext);
            return false;

        } else if (Suburb == null || Suburb.equalsIgnoreCase("")) {
            Ricasub_suburb.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_suburb), mContext);
            return false;


        } else if (Suburb.length() < 3 || Suburb.length() > 30) {
            Ricasub_suburb.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_enter_suburb), mContext);
            return false;


        } else if (StreetNumber == null || StreetNumber.equalsIgnoreCase("")) {
            Ricasub_streetnumber.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_streetnumber), mContext);
            return false;

        } else if (StreetNumber.length() < 1 || StreetNumber.length() > 5) {

            Ricasub_streetnumber.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_enter_street_number), mContext);

            return false;

        } else if (StreetName == null || StreetName.equalsIgnoreCase("")) {
            Ricasub_streetname.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_streetname), mContext);
            return false;

        } else if (StreetName.length() < 3 || StreetName.length() > 30) {

            Ricasub_streetname.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_enter_street_name), mContext);

            return false;

        } else if (PostalCode == null || PostalCode.equalsIgnoreCase("")) {
            Ricasub_postalcode.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_postalcode), mContext);
            return false;
        } else if (PostalCode.length() != 4) {
            Ricasub_postalcode.requestFocus();
            AppData.showToast(mContext.getResources().getString(R.string.toast_valid_south_african_code), mContext);
            return false;

        } else {
            // True only when every field has passed its rules in the order above.
            return true;
        }

    }
}
