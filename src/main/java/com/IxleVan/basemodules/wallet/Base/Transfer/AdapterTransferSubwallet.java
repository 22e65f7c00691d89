/*
 * Lists linked sub-wallets as checkable text rows and reports the tapped row to the caller.
 * getView inflates a row or reuses one, stores the row position as the tag of its text view, and
 * labels the row with the sub-wallet's agent id and balance. A row whose agent id equals the
 * logged-in agent id in Prefs is labelled as the user's own wallet, with the balance from Prefs. A
 * click goes through handleRowClick to selectRow, which reads the tag back to find the item and
 * passes it to the OnRowSelected callback.
 */
package com.IxleVan.basemodules.wallet.Base.Transfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.IxleVan.basemodules.OnRowSelected;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.wallet.Base.Transfer.Setget.SubwalletTransferSetGet;

import java.util.ArrayList;

@SuppressWarnings("all")
public class AdapterTransferSubwallet extends BaseAdapter {
	private Context context = null;
	private ArrayList<SubwalletTransferSetGet> arr = null;
	private OnRowSelected onRowSelected;
	private LayoutInflater inflater = null;
	/**
	 * One holder field is shared by all getView calls and reassigned on each, so it only ever
	 * refers to the row currently being bound.
	 */
	private ViewHolder holder = null;
	private Prefs pref;

	// constructor
	public AdapterTransferSubwallet(Context context, ArrayList<SubwalletTransferSetGet> arr, OnRowSelected onRowSelected) {
		this.context = context;
		this.arr = arr;
		pref = new Prefs(context);
		this.onRowSelected = onRowSelected;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		notifyDataSetChanged();
	}

	public int getCount() {
		return arr.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// With no recycled row, inflate one and cache its text view in a ViewHolder tag so later
		// reuse skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_transfer_subwallets, null);
			holder.setTxt((CheckedTextView) convertView.findViewById(R.id.ChTxtSubwallets));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The position goes on the text view itself because a recycled row is rebound to other
		// positions; selectRow reads this tag back.
		holder.getTxt().setTag(position);
		SubwalletTransferSetGet setGet = arr.get(position);
		// Example: with agent id A1 in Prefs, an item whose id is A1 shows the Prefs balance,
		// while any other id shows that item's own sub-balance.
		if (!setGet.getSubQAgentId().equals(pref.getQAgentId())) {
			holder.getTxt().setText("( " + setGet.getSubQAgentId() + " ) SubWaller " + position + " - R " + setGet.getSubBalance());
		} else {
			holder.getTxt().setText("( " + setGet.getSubQAgentId() + " ) My Wallet " + position + " - R " + pref.getBalance());
		}

		holder.getTxt().setOnClickListener(v -> handleRowClick(AdapterTransferSubwallet.this, v));

		return convertView;

	}

	// Entry point used by the row click listener
	public static void handleRowClick(com.IxleVan.basemodules.wallet.Base.Transfer.AdapterTransferSubwallet AdapterTransferSubwallet, View view) {
		AdapterTransferSubwallet.selectRow(view);
	}

	private void selectRow(View v) {

		// getView set this tag to the boxed row position, so the cast to Integer matches.
		int pos = (Integer) v.getTag();
		SubwalletTransferSetGet setGet = arr.get(pos);

		String msIsdn = setGet.getSubMsisdn();
		String qagentId = setGet.getSubQAgentId();

		onRowSelected.onSelected(setGet);

	}

	public class ViewHolder {

		private CheckedTextView txt;

		public CheckedTextView getTxt() {
			return ViewHolder.this.txt;
		}

		public void setTxt(CheckedTextView txt) {
			ViewHolder.this.txt = txt;
		}

	}

}
