/*
 * Delegates each text edit to one of two static FragmentRica filters chosen by type: 0 uses
 * filterLettersAndSpaces and any other code uses filterAlphanumeric. As with any InputFilter, the
 * result replaces the inserted text, and null keeps it.
 */
package com.IxleVan.basemodules.rica.activity;

import android.text.InputFilter;
import android.text.Spanned;

public final class FragmentRicaInputFilter implements InputFilter {
	public final int type;

	public FragmentRicaInputFilter(int type) {
		this.type = type;
	}

	@Override public final CharSequence filter(
			CharSequence charSequence,
			int start,
			int end,
			Spanned spanned,
			int dstart,
			int dend
	) {
		switch (type) {
			case 0:
				return FragmentRica.filterLettersAndSpaces(
					charSequence,
					start,
					end,
					spanned,
					dstart,
					dend
				);
			default:
				return FragmentRica.filterAlphanumeric(
					charSequence,
					start,
					end,
					spanned,
					dstart,
					dend
				);
		}
	}
}
