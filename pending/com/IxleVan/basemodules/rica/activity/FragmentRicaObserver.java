/*
 * Feeds each observed value to FragmentRica: type 0 casts it to List for onNetworkOperatorsLoaded,
 * and other types cast it to String for onNoNetworkMessage. A value of the wrong class throws
 * ClassCastException.
 */
package com.IxleVan.basemodules.rica.activity;

import androidx.lifecycle.Observer;

import java.util.List;

public final class FragmentRicaObserver implements Observer {
	public final int type;

	public final FragmentRica rica;

	public FragmentRicaObserver(FragmentRica rica, int type) {
		this.type = type;
		this.rica = rica;
	}

	@Override public final void onChanged(Object obj) {
		switch (type) {
			case 0:
				FragmentRica.onNetworkOperatorsLoaded(
					rica,
					(List) obj
				);
				break;
			default:
				FragmentRica.onNoNetworkMessage(
					rica,
					(String) obj
				);
				break;
		}
	}
}
