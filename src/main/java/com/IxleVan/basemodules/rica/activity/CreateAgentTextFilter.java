/*
 * Stateless InputFilter that hands each edit to FragmentCreateAgent.filterLettersOnly and returns
 * its result as the text to insert in place of the typed characters.
 */
package com.IxleVan.basemodules.rica.activity;

import android.text.InputFilter;
import android.text.Spanned;

public final class CreateAgentTextFilter implements InputFilter {
	@Override public final CharSequence filter(
			CharSequence charSequence,
			int start,
			int end,
			Spanned spanned,
			int dstart,
			int dend
	) {
		return FragmentCreateAgent.filterLettersOnly(
			charSequence,
			start,
			end,
			spanned,
			dstart,
			dend
		);
	}
}
