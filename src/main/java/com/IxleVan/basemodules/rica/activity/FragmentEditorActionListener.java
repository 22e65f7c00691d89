/*
 * Routes editor actions by type: 0 calls the static FragmentCreateAgent.onEditorActionFocusDocId
 * and any other code calls moveFocusToSuburb on a FragmentRica. The returned boolean tells the
 * TextView whether the action was consumed.
 */
package com.IxleVan.basemodules.rica.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public final class FragmentEditorActionListener
		implements TextView.OnEditorActionListener {
	public final int type;

	public final Fragment fragment;

	public FragmentEditorActionListener(Fragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override public final boolean onEditorAction(
			TextView textView,
			int actionId,
			KeyEvent keyEvent
	) {
		// A fragment whose class does not match the code fails with ClassCastException at the
		// first action.
		switch (type) {
			case 0:
				return FragmentCreateAgent.onEditorActionFocusDocId(
					(FragmentCreateAgent) fragment, textView, actionId, keyEvent
				);
			default:
				return ((FragmentRica) fragment).moveFocusToSuburb(textView, actionId, keyEvent);
		}
	}
}
