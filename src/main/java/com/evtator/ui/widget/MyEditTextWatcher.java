/*
 * Caps the length of one EditText at max by cutting any insertion that would pass the limit and
 * putting the cursor after the part that was kept.
 */
package com.evtator.ui.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class MyEditTextWatcher implements TextWatcher {

	int max = 0;
	String beforeText = null;
	int selectionPos = 0;
	EditText editText = null;

	public MyEditTextWatcher(int max, EditText editText) {
		this.max = max;
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		beforeText = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Editable text = editText.getText();
		String plusString = "";
		String resultString = "";
		String afterString = "";
		String beforeString = "";
		// Over the limit: keep only as much of the inserted text as still fits
		if (s.length() > max) {
			// Example: with max 5 and text abc, pasting XYZ at start 1 gives s = aXYZbc. The kept
			// part is s.substring(1, 3) = XY, the result is aXYbc and the cursor goes to 3.
			if (beforeText.length() < max) {
				plusString = s.toString().substring(start,
						max + start - beforeText.length());
			}
			afterString = beforeText.substring(0, start);
			beforeString = beforeText.substring(start, beforeText.length());
			resultString = afterString.concat(plusString).concat(beforeString);
			selectionPos = afterString.length() + plusString.length();
			editText.setText(resultString);
		}
		// A pending position of 0 means no move. It is reset so that later edits under the limit
		// leave the cursor alone.
		if (selectionPos != 0) {
			Selection.setSelection(text, selectionPos);
			selectionPos = 0;
		}
	}
}
