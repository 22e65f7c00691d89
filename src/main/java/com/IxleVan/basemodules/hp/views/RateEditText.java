/*
 * Compound input widget that inflates one of two label-plus-field layouts chosen by an XML
 * attribute, adds it as its only child, and exposes the inner field's text and label through
 * simple getters and setters.
 */
package com.IxleVan.basemodules.hp.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxleVan.basemodules.R;

public class RateEditText extends LinearLayout {

  private TextView label;
  private EditText editText;
  private View mainview;

  public RateEditText(Context context) {
    super(context);
    // With a null attribute set nothing is read from XML, so unless the theme supplies the value
    // the layout index falls back to 0 and the normal layout is used.
    init(null, 0);
  }

  public RateEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs, 0);
  }

  public RateEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs, defStyle);
  }

  private void init(AttributeSet attrs, int defStyle) {
    // Attributes that were specified in the XML file
    @SuppressLint("Recycle") TypedArray a =
        getContext().obtainStyledAttributes(attrs, R.styleable.RateEditText, defStyle, 0);

    // First styleable attribute selects the normal or the rotated layout
    if (a.getInt(0, 0) == 0) {
      // Inflated without a parent, so the layout's root layout_ attributes are dropped and addView
      // applies this LinearLayout's default parameters.
      mainview = LayoutInflater.from(getContext()).inflate(R.layout.rate_text_input_normal, null);
    } else {
      mainview = LayoutInflater.from(getContext()).inflate(R.layout.rate_text_input_rotate, null);
    }

    // Both layouts must contain views with these ids; otherwise the fields stay null and the text
    // getters and setters below throw NullPointerException.
    label = mainview.findViewById(R.id.label);
    editText = mainview.findViewById(R.id.value);

    addView(mainview);
    a.recycle();
  }

  public EditText getEditText() {
    return editText;
  }

  public String getLabel() {
    return label.getText().toString();
  }

  public String getValue() {
    return editText.getText().toString();
  }

  public void setLabel(String label) {
    this.label.setText(label);
  }

  public void setValue(String value) {
    this.editText.setText(value);
  }
}
