/*
 * Stateless InputFilter that passes every edit to FragmentRica.filterLettersOrDigits and returns
 * its result, which replaces the inserted text, or null to keep it.
 */
package com.IxleVan.basemodules.rica.activity;

import android.text.InputFilter;
import android.text.Spanned;

public final class FragmentRicaTextFilter implements InputFilter {
	@Override public final CharSequence filter(
			CharSequence charSequence,
			int start,
			int end,
			Spanned spanned,
			int dstart,
			int dend
	) {
		return FragmentRica.filterLettersOrDigits(
			charSequence,
			start,
			end,
			spanned,
			dstart,
			dend
		);
	}
}
