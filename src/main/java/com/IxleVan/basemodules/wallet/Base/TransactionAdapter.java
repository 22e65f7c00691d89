/*
 * List adapter that renders a mixed list of date headers and transaction rows, distinguished by
 * SectionType. getView inflates a layout per row kind and caches its child views in a holder
 * stored as the view tag. A recycled view whose holder is for the other kind is replaced by
 * recursing with a null convertView. Header rows are reported as disabled, so only transactions
 * respond to taps. The context must be an Activity, because layouts are inflated through its
 * inflater.
 */
package com.IxleVan.basemodules.wallet.Base;

import android.app.Activity;
import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.IxleVan.R;
import com.IxleVan.basemodules.core.Helper;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TransactionAdapter extends BaseAdapter{

	private Context ctx;
	/**
	 * List supplied by the caller and mutated in place by addItems, so the caller's list changes
	 * too.
	 */
	private List<SectionType> items;
	
	public class DateHolder {
		public TextView dateView;
	}
	
	public class TagHolder {
		
		TextView line1;
		TextView line2;
		TextView line3;
		ImageView img;
		TextView status;
	}
	
	
	public TransactionAdapter(Context context, List<SectionType> items)
	{
		this.items = items;
		this.ctx = context;
	}

	/**
	 * Formats a number using the default locale's country code and falls back to the raw input
	 * when formatting returns null or throws.
	 */
	private String formatPhoneNumber(String number)
	{
		try {
			String phoneNumber = PhoneNumberUtils.formatNumber(number, Locale.getDefault().getISO3Country());
			if(phoneNumber!=null) {
				return phoneNumber;
			} else {
				return number;
			}
		} catch(Exception e){
			e.toString();
			return number;
		}
	}
	/**
	 * Replaces contents in place without notifying observers; callers need to call
	 * notifyDataSetChanged afterwards for the list to redraw.
	 */
	public void addItems(List<SectionType> items)
	{
		this.items.clear();
		this.items.addAll(items);
	}
	@Override
	public int getCount() {
		// A null list is treated as empty rather than failing.
		if(items == null)
		return 0;
		
		return items.size();
	}

	@Override
	public SectionType getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only SECTION_ITEM rows are clickable; date headers are not selectable.
	 */
	@Override
	public boolean isEnabled(int position) {
		return getItem(position).getSectionType() == SectionType.SECTION_ITEM;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		SectionType currentItem = getItem(position);

		if(view == null)
		{
			if(currentItem.getSectionType() == SectionType.SECTION_HEADER)
			{
				view = ((Activity)ctx).getLayoutInflater().inflate(R.layout.date_item, parent, false);
				DateHolder dateHolder = new DateHolder();
				dateHolder.dateView = (TextView)view.findViewById(R.id.date);
				view.setTag(dateHolder);
			} else {
				view = ((Activity)ctx).getLayoutInflater().inflate(R.layout.qwallettransactionsingleitem, parent, false);
				TagHolder tagHolder = new TagHolder();
				tagHolder.line1 = (TextView)view.findViewById(R.id.MSISDN);
				tagHolder.line2 = (TextView)view.findViewById(R.id.Date);
				tagHolder.line3 = (TextView)view.findViewById(R.id.Amount);
				tagHolder.status = (TextView) view.findViewById(R.id.txn_status);
				tagHolder.img = (ImageView)view.findViewById(R.id.transstatusviewicon);
				view.setTag(tagHolder);
			}
		}
		
		if(currentItem.getSectionType() == SectionType.SECTION_HEADER)
		{
			// The recycled view may carry a TagHolder from a transaction row; in that case the
			// recursive call inflates a fresh date layout instead.
			if(view.getTag() instanceof DateHolder) {
				DateHolder dateHolder = (DateHolder) view.getTag();
				dateHolder.dateView.setText(((DateHeader)currentItem).getHeader());
			} else {
				view = getView(position, null, parent);
			}
		}
		else {
			if(view.getTag() instanceof TagHolder) {
				TagHolder tagHolder = (TagHolder) view.getTag();
				
				tagHolder.line1.setText(formatPhoneNumber(((TransactionItem)currentItem).getRecipient()));
				
				
				String tempLine2;
				
				// Second line is the short date, plus " | Ref:<ref>" when the reference is
				// non-empty; the reference must not be null.
				tempLine2 = Helper.getSimpleFormattedDate(new Date(((TransactionItem)currentItem).getTransactionDate()));
				tempLine2 += (((TransactionItem) currentItem).getRefNumber().equalsIgnoreCase("") ?
								"": (" | Ref:" + ((TransactionItem) currentItem).getRefNumber()));
				tagHolder.line2.setText(tempLine2);
				
				
				String tempLine3 = "";
				
				// String.valueOf turns a null link into the text "null". Example: link "Main" with
				// amount 50.0 shows "Main | Voucher: R50.0"; with amount 0 only "Main" is shown.
				tempLine3 = String.valueOf(((TransactionItem)currentItem).getLinkedto());
				
				
				if(((TransactionItem)currentItem).getAmount()!=0)
					tempLine3 +=" | Voucher: R" +((TransactionItem)currentItem).getAmount();
				tagHolder.line3.setText(tempLine3);
				
				tagHolder.status.setText(((TransactionItem) currentItem).getTransactionStatus());
				
				// The status icon shows only for a case-insensitive "success"; the status must not
				// be null.
				if(((TransactionItem) currentItem).getTransactionStatus().equalsIgnoreCase("success"))	
					tagHolder.img.setVisibility(View.VISIBLE);
					
				else
					tagHolder.img.setVisibility(View.GONE);
			} else {
				view = getView(position, null, parent);
			}
		}
		
		return view;
	}

}
