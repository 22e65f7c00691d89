/*
 * Routes each editor action to one of two static FragmentRica handlers, picked by the type code
 * fixed at construction, and returns the handler's boolean as the consumed result.
 */
package com.IxleVan.basemodules.rica.activity;

import android.view.KeyEvent;
import android.widget.TextView;

public final class FragmentRicaEditorActionListener
		implements TextView.OnEditorActionListener {
	public final int type;

	public final FragmentRica rica;

	public FragmentRicaEditorActionListener(FragmentRica rica, int type) {
		this.type = type;
		this.rica = rica;
	}

	@Override public final boolean onEditorAction(
			TextView textView,
			int actionId,
			KeyEvent keyEvent
	) {
		switch (type) {
			case 0:
				return FragmentRica.moveFocusToStreetName(
					rica, textView, actionId, keyEvent
				);
			// Every code other than 0 lands here, not only 1.
			default:
				return FragmentRica.moveFocusToStreetNumber(
					rica, textView, actionId, keyEvent
				);
		}
	}
}
