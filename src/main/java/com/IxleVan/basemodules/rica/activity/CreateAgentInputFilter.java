/*
 * Stateless InputFilter that delegates each edit to FragmentCreateAgent.filterAlphaSpaces; the
 * returned sequence replaces the inserted text, and null leaves it unchanged.
 */
package com.IxleVan.basemodules.rica.activity;

import android.text.InputFilter;
import android.text.Spanned;

public final class CreateAgentInputFilter implements InputFilter {
	@Override public final CharSequence filter(
			CharSequence charSequence,
			int start,
			int end,
			Spanned spanned,
			int dstart,
			int dend
	) {
		return FragmentCreateAgent.filterAlphaSpaces(
			charSequence,
			start,
			end,
			spanned,
			dstart,
			dend
		);
	}
}
