package com.evtator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters of the WiFi share screens: the rows are the list's objects, and a
 * subclass makes each row's view from its object.
 */
public abstract class ApplicationAdapter extends BaseAdapter {

	protected Context context;
	protected List<? extends Object> list;

	public ApplicationAdapter(Context context, List<? extends Object> list) {
		this.context = context;
		this.list = list;
	}

	public abstract View getView(Context context, View convertView, int position, List<? extends Object> list);

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getView(context, convertView, position, list);
	}
}
