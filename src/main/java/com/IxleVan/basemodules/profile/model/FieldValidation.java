/*
 * Server-described rule for one form field, mapped with Gson, plus static helpers that check input
 * against the rule's regex and format phone numbers. validate is the entry point. It returns true
 * whenever there is nothing to check, and otherwise trims the input and requires the whole string
 * to match. equals, hashCode and toString each cover all six fields.
 */
package com.IxleVan.basemodules.profile.model;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import com.google.gson.annotations.SerializedName;

public class FieldValidation {
    @SerializedName("title")
    private String title = null;

    @SerializedName("value")
    private String value = null;

    /**
     * isValid and isRequired default to false, and validate reads neither.
     */
    @SerializedName("is_valid")
    private Boolean isValid = false;

    @SerializedName("is_required")
    private Boolean isRequired = false;

    @SerializedName("regex")
    private String regex = null;

    @SerializedName("message")
    private String message = null;

    /**
     * Hands the number entirely to Android's PhoneNumberUtils.
     */
    public static String formatPhoneNumber(String phoneNumber){
        return  PhoneNumberUtils.formatNumber(phoneNumber);
    }
    /**
     * Checks run in order and the first that applies wins. With no rule or no regex, input passes.
     * Empty input passes only when the stored value is also empty, so clearing a field that had a
     * value fails. Otherwise the trimmed input must match. Example: regex [0-9]{3} with input "
     * 123 " trims to "123" and passes, while "1234" fails.
     */
    public static boolean validate(String newString, FieldValidation fieldValidation) {
        if (fieldValidation == null) return true;
        if (TextUtils.isEmpty(fieldValidation.regex))
            return true;

        if (TextUtils.isEmpty(newString) && TextUtils.isEmpty(fieldValidation.getValue()))
            return true;

        // Whitespace-only input gets past this check, trims to empty, and validateUsingRegex then
        // rejects it.
        if (TextUtils.isEmpty(newString)) return false;
        String stringToBeValidated = newString.trim();
        return validateUsingRegex(stringToBeValidated, fieldValidation.regex);
    }

    /**
     * Repeats the empty checks so it stands on its own, and compiles the pattern afresh on each
     * call.
     */
    private static boolean validateUsingRegex(String stringToBeValidated, String regex) {
        if (TextUtils.isEmpty(regex)) return false;
        if (TextUtils.isEmpty(stringToBeValidated)) return false;
        try {
            Pattern r = Pattern.compile(regex);
            Matcher m = r.matcher(stringToBeValidated);
            // matches requires the entire string to fit, so regex [0-9]+ accepts "42" but not
            // "42a".
            return m.matches();
        } catch (PatternSyntaxException px) {
            // A malformed regex is logged and counted as a failed match instead of being thrown.
            px.printStackTrace();
        }
        return false;
    }

    /**
     * Get isValid
     *
     * @return isValid
     **/
    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    /**
     * Get isRequired
     *
     * @return isRequired
     **/
    public Boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(Boolean isRequired) {
        this.isRequired = isRequired;
    }

    /**
     * Get regex
     *
     * @return regex
     **/
    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    /**
     * Get message
     *
     * @return message
     **/
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Get title
     *
     * @return title
     **/
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Get value
     *
     * @return value
     **/
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FieldValidation fieldValidation = (FieldValidation) o;

        // Each field is compared null-safely: two nulls are equal, and a null against a value is
        // unequal.
        return (this.title == null ? fieldValidation.title == null : this.title.equals(fieldValidation.title))
                && (this.value == null ? fieldValidation.value == null : this.value.equals(fieldValidation.value))
                && (this.isValid == null ? fieldValidation.isValid == null : this.isValid.equals(fieldValidation.isValid))
                && (this.isRequired == null ? fieldValidation.isRequired == null : this.isRequired.equals(fieldValidation.isRequired))
                && (this.regex == null ? fieldValidation.regex == null : this.regex.equals(fieldValidation.regex))
                && (this.message == null ? fieldValidation.message == null : this.message.equals(fieldValidation.message));
    }

    @Override
    public int hashCode() {
        // Uses the usual 17 and 31 accumulation over the same six fields that equals compares, so
        // equal objects hash equally, and overflow wraps in int arithmetic.
        int result = 17;
        result = 31 * result + (title == null ? 0 : this.title.hashCode());
        result = 31 * result + (value == null ? 0 : this.value.hashCode());
        result = 31 * result + (isValid == null ? 0 : this.isValid.hashCode());
        result = 31 * result + (isRequired == null ? 0 : this.isRequired.hashCode());
        result = 31 * result + (regex == null ? 0 : this.regex.hashCode());
        result = 31 * result + (message == null ? 0 : this.message.hashCode());

        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class FieldValidation {\n");

        sb.append("  title: ").append(title).append("\n");
        sb.append("  value: ").append(value).append("\n");
        sb.append("  isValid: ").append(isValid).append("\n");
        sb.append("  isRequired: ").append(isRequired).append("\n");
        sb.append("  regex: ").append(regex).append("\n");
        sb.append("  message: ").append(message).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
