package com.evtator.ui.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a comment on one line: line breaks typed or pasted into it are dropped.
 */
public class MyEditLinstene implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String text = source.subSequence(start, end).toString();
		if (text.indexOf('\n') < 0 && text.indexOf('\r') < 0) {
			return null;
		}
		return text.replace("\r", "").replace("\n", "");
	}
}
