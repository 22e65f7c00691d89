/*
 * Bundles a regex with the input view it is meant to check and the TextView meant for that field's
 * message, so a set of these can describe the checks for one form. The class only holds the three
 * references; it does no matching and shows no message itself.
 */
package com.IxleVan.basemodules.donation.model;

import android.view.View;
import android.widget.TextView;

public class BeneficiaryValidationModel {

    private String regex;

    private TextView textView;

    /**
     * Typed as View rather than a text widget, so any view can be stored here.
     */
    private View editText;

    public View getEditText() {
        return editText;
    }

    public String getRegex() {
        return regex;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setEditText(View view) {
        editText = view;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public String toString() {
        // Output runs the regex and editText parts together with no comma between them, as in
        // regex='x'editText='...'.
        StringBuilder sb = new StringBuilder("BeneficiaryValidationModel{regex='");
        sb.append(regex);
        sb.append("'");
        sb.append("editText='");
        sb.append(editText);
        sb.append("'");
        sb.append(", TextView='");
        sb.append(textView);
        sb.append("'");
        sb.append('}');
        return sb.toString();
    }

    public BeneficiaryValidationModel(String regex, View editText, TextView textView) {
        this.regex = regex;
        this.textView = textView;
        this.editText = editText;
    }

    /**
     * Leaves regex, editText and textView all null until their setters run.
     */
    public BeneficiaryValidationModel() {
    }
}
