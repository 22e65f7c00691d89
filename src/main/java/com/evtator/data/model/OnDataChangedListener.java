/*
 * Callback a model calls, in registration order, after its data changes.
 */
package com.evtator.data.model;

public  interface OnDataChangedListener {
	public void onDataChanged();
}
