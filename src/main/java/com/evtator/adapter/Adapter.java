/*
 * Contract for building or reusing a row view for one position of a data list.
 */
package com.evtator.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface Adapter {
	View getView(Context context, View convertView,
				 int position, List<? extends Object> datas);
}
