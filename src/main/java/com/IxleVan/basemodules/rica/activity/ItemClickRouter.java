/*
 * Dispatches list item clicks by type: 0 goes to the static
 * FragmentCreateAgent.onAdapterItemClicked and any other code to FragmentRica.onCitySelected, each
 * receiving the adapter view, clicked view, position and row id.
 */
package com.IxleVan.basemodules.rica.activity;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

public final class ItemClickRouter implements AdapterView.OnItemClickListener {
	public final int type;

	public final Fragment fragment;

	public ItemClickRouter(Fragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// The fragment is cast on each click and must match its type code.
		switch (type) {
			case 0:
				FragmentCreateAgent.onAdapterItemClicked(
					(FragmentCreateAgent) fragment, adapterView, view, position, id
				);
				break;
			default:
				((FragmentRica) fragment).onCitySelected(adapterView, view, position, id);
				break;
		}
	}
}
