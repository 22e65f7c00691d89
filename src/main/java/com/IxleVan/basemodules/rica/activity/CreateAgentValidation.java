/*
 * Checks the create-agent form one field at a time and stops at the first problem. On that problem
 * it focuses the field where it can, shows a toast and returns false, so each call shows at most
 * one message. The order is phone and OTP, names, ID number and type, address fields, contact
 * number, and finally passport expiry. The expiry check applies only when the ID type label
 * contains "Passport". The expiry rule reads the date stored in Prefs rather than the field's
 * text, so that date must be saved before validate runs.
 */
package com.IxleVan.basemodules.rica.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.R;

import java.util.Calendar;

public class CreateAgentValidation {

    /**
     * Used for toasts, string resources and Prefs; most toasts cast it to Activity, so callers
     * must pass an Activity here.
     */
    private Context context;

    public CreateAgentValidation(Context ctx) {
        context = ctx;
    }

    /**
     * Despite its name, returns true when the expiry is acceptable, meaning the date saved in
     * Prefs does not fall before today plus four months. Year, month and day from Prefs go
     * straight into Calendar.set, so the month is read as zero-based. On rejection it focuses the
     * passed field and shows the expiry toast; the field's own text is never read.
     */
    private boolean isPassportExpired(EditText editText_passport_exp) {
        boolean returnFlag;

        // the passport has to stay valid for at least four more months
        Calendar currentDate = Calendar.getInstance();
        // Calendar is lenient by default, so adding 4 to month index 10 rolls over to index 2 of
        // the next year instead of failing.
        currentDate.set(Calendar.MONTH, currentDate.get(Calendar.MONTH) + 4);
        currentDate.get(Calendar.MONTH);

        // Only year, month and day are replaced below, so this keeps the current time of day; it
        // is created after currentDate, so a stored date on the threshold day itself is not
        // earlier and passes.
        Calendar calandersDate = Calendar.getInstance();
        Prefs prefs = new Prefs(context);
        calandersDate.set(prefs.getSelectedYear(), prefs.getSelectedMonth(), prefs.getSelectedDay());

        // Example with the same year and day: a threshold at month index 6 rejects a stored month
        // index 5 and accepts index 7.
        if (currentDate.after(calandersDate)) {
            editText_passport_exp.requestFocus();
            AppData.showToast(context.getResources().getString(R.string.toast_enter_passport_expiry), context);
            returnFlag = false;
        } else {

            returnFlag = true;

        }

        return returnFlag;
    }

    /**
     * Returns true only when every check in the chain passes. isOTPVerified reports the caller's
     * OTP step, and selectedCountryName is the value the phone field text must match exactly.
     */
    public boolean validate(boolean isOTPVerified, EditText editText_phone_num,
                            EditText editText_first_name, EditText editText_last_name, Button button_id_type, EditText editText_id_num,
                            EditText editText_postal_code, AutoCompleteTextView editText_country, Button button_province,
                            AutoCompleteTextView editText_city, AutoCompleteTextView editText_suburb, EditText editText_street_num,
                            EditText editText_street_name, String selectedCountryName, EditText editText_contact_number, EditText editText_passport_exp) {

        boolean returnFlag;

        // An empty phone number is reported before the OTP state is considered.
        if (editText_phone_num.getText().length() == 0) {
            editText_phone_num.requestFocus();
            AppData.showToast("Please enter phone number", (Activity) context);
            returnFlag = false;
        } else if (!editText_phone_num.getText().toString().equals(selectedCountryName) || !isOTPVerified) {
            editText_phone_num.requestFocus();
            AppData.showToast(context.getResources().getString(R.string.toast_enter_agent_phone_number), (Activity) context);
            returnFlag = false;
        } else {
            if (editText_first_name != null && editText_first_name.getText().length() == 0) {
                editText_first_name.requestFocus();
                AppData.showToast("Please enter first name", (Activity) context);
                returnFlag = false;
            } else if (editText_first_name != null && editText_first_name.getText().toString().length() < 2 || editText_first_name.getText().toString().length() > 30) {
                editText_first_name.requestFocus();
                AppData.showToast(context.getResources().getString(R.string.toast_enter_agent_first_name), (Activity) context);
                returnFlag = false;
            } else {

                if (editText_last_name != null && editText_last_name.getText().length() == 0) {
                    AppData.showToast("Please enter last name", (Activity) context);
                    editText_last_name.requestFocus();
                    returnFlag = false;
                } else if (editText_last_name != null && editText_last_name.getText().toString().length() < 2 || editText_last_name.getText().toString().length() > 30) {
                    editText_last_name.requestFocus();
                    AppData.showToast(context.getResources().getString(R.string.toast_enter_surname), (Activity) context);
                    returnFlag = false;
                } else {
                    if (editText_id_num != null && editText_id_num.getText().length() == 0) {
                        editText_id_num.requestFocus();
                        AppData.showToast("Please enter ID Number", (Activity) context);
                        returnFlag = false;

                    } else if (button_id_type != null && button_id_type.getText().length() == 0) {


                        AppData.showToast("Please Select ID Type", (Activity) context);
                        returnFlag = false;
                    } else if (editText_id_num != null && button_id_type.getText().toString().contains("RSA")
                            && !AppData.isValidSAIDNumber(editText_id_num.getText().toString().trim(), context)) {
                        editText_id_num.requestFocus();
                        AppData.showToast(context.getResources().getString(R.string.toast_invalid_sa_id_number), (Activity) context);
                        returnFlag = false;
                    } else if (editText_id_num != null && (button_id_type.getText().toString().contains("Passport"))
                            && (editText_id_num.getText().toString().length() < 5 || editText_id_num.getText().toString().length() > 20)) {

                        editText_id_num.requestFocus();
                        AppData.showToast(context.getResources().getString(R.string.toast_invalid_passport_number), (Activity) context);
                        returnFlag = false;
                    } else if (editText_country != null && editText_country.getText().length() == 0) {
                        editText_country.requestFocus();
                        AppData.showToast("Please enter country", (Activity) context);
                        returnFlag = false;
                    } else if (button_province != null && button_province.getText().length() == 0) {
                        AppData.showToast("Please select province", (Activity) context);
                        returnFlag = false;
                    } else if (editText_city != null && editText_city.getText().length() == 0) {
                        editText_city.requestFocus();
                        AppData.showToast("Please enter city", (Activity) context);
                        returnFlag = false;
                    } else if (editText_suburb != null && editText_suburb.getText().length() == 0) {
                        editText_suburb.requestFocus();
                        AppData.showToast("Please enter suburb", (Activity) context);
                        returnFlag = false;
                    } else {
                        if (editText_street_num != null && editText_street_num.getText().length() == 0) {
                            editText_street_num.requestFocus();
                            AppData.showToast("Please enter street number", (Activity) context);
                            returnFlag = false;
                        } else if (editText_street_num != null && editText_street_num.getText().length() < 1 || editText_street_num.getText().length() > 5) {
                            editText_street_num.requestFocus();
                            AppData.showToast(context.getResources().getString(R.string.toast_enter_street_number), (Activity) context);
                            returnFlag = false;
                        } else {
                            if (editText_street_name != null && editText_street_name.getText().length() == 0) {
                                editText_street_name.requestFocus();
                                AppData.showToast("Please enter street name", (Activity) context);
                                returnFlag = false;
                            } else if (editText_street_name != null && editText_street_name.getText().length() < 3 || editText_street_name.getText().length() > 30) {
                                editText_street_name.requestFocus();
                                AppData.showToast(context.getResources().getString(R.string.toast_enter_street_name), (Activity) context);
                                returnFlag = false;
                            } else if (editText_postal_code != null && editText_postal_code.getText().length() == 0) {
                                editText_postal_code.requestFocus();
                                AppData.showToast("Please enter postal code", (Activity) context);
                                returnFlag = false;
                            } else if (editText_postal_code != null && editText_postal_code.getText().length() != 4) {
                                editText_postal_code.requestFocus();
                                AppData.showToast(context.getResources().getString(R.string.toast_enter_postal_code), (Activity) context);
                                returnFlag = false;
                            } else if (editText_contact_number != null && editText_contact_number.getText().length() == 0) {
                                editText_contact_number.requestFocus();
                                AppData.showToast(context.getResources().getString(R.string.toast_enter_contact_number), context);
                                returnFlag = false;
                            } else if (editText_contact_number != null && !editText_contact_number.getText().toString().startsWith("0")) {
                                editText_contact_number.requestFocus();
                                AppData.showToast(context.getResources().getString(R.string.toast_contact_number_starts_with_zero), context);
                                returnFlag = false;
                            } else if (editText_contact_number != null && (editText_contact_number.getText().length() != 10)) {
                                editText_contact_number.requestFocus();
                                AppData.showToast("Please enter a valid contact number",(Activity) context);
                                returnFlag = false;
                            } else {

                                // The passport expiry is checked only for passport ID types; every
                                // other type passes once the contact number is valid.
                                if (button_id_type.getText().toString().contains("Passport")) {
                                    if (editText_passport_exp != null && editText_passport_exp.getText().length() == 0) {
                                        editText_passport_exp.requestFocus();
                                        AppData.showToast("Please enter a valid expiry date for passport asylum",(Activity) context);
                                        returnFlag = false;
                                    } else {
                                        // A true result from isPassportExpired means the date is
                                        // far enough ahead, so false is the rejection path, and
                                        // its toast was already shown inside that method.
                                        if (!isPassportExpired(editText_passport_exp)) {
                                            returnFlag = false;

                                        } else {
                                            returnFlag = true;

                                        }
                                    }

                                } else {
                                    returnFlag = true;
                                }
                            }

                        }
                    }

                }

            }
        }
        return returnFlag;
    }

}
