/*
 * Lets screens share one focus-listener class by switching on a type code. Code 0 calls
 * onSurnameFocusChanged and code 1 calls onDocIdFocusChanged on a FragmentRica, while any other
 * code calls the static RegistrationActivity.onDocIdFocusChanged.
 */
package com.IxleVan.basemodules.rica.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.registration.RegistrationActivity;

public final class FocusChangeRouter implements View.OnFocusChangeListener {
	public final int type;

	public final Fragment fragment;

	public FocusChangeRouter(Fragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override public final void onFocusChange(View view, boolean hasFocus) {
		// The stored fragment is cast on each focus change, so its real class must match the type
		// code or ClassCastException is thrown.
		switch (type) {
			case 0:
				((FragmentRica) fragment).onSurnameFocusChanged(view, hasFocus);
				break;
			case 1:
				((FragmentRica) fragment).onDocIdFocusChanged(view, hasFocus);
				break;
			default:
				RegistrationActivity.onDocIdFocusChanged(
					(RegistrationActivity) fragment, view, hasFocus
				);
				break;
		}
	}
}
