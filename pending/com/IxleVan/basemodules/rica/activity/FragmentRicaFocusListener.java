/*
 * Forwards focus changes to a static FragmentRica handler chosen by type: 0 calls onFocusRefreshId
 * and any other code calls onSuburbFocusChanged, each given the stored fragment, the view and the
 * new focus state.
 */
package com.IxleVan.basemodules.rica.activity;

import android.view.View;

public final class FragmentRicaFocusListener
		implements View.OnFocusChangeListener {
	public final int type;

	public final FragmentRica rica;

	public FragmentRicaFocusListener(FragmentRica rica, int type) {
		this.type = type;
		this.rica = rica;
	}

	@Override public final void onFocusChange(View view, boolean hasFocus) {
		switch (type) {
			case 0:
				FragmentRica.onFocusRefreshId(rica, view, hasFocus);
				break;
			default:
				FragmentRica.onSuburbFocusChanged(rica, view, hasFocus);
				break;
		}
	}
}
