/*
 * Turns a list of TransactionItem records into purchase-history rows. Each row shows the product
 * name's first letter upper-cased, the name, a fixed "Pre-Paid Electricity" type line, and the
 * amount prefixed with "R". It also shows the creation date rewritten from "yyyy-MM-dd HH:mm:ss"
 * to "dd MMM yyyy". A status equal to "Failed", in any case, switches the type line to its failed
 * text, and an unparseable date shows "N/A". Rows are recycled through a TagHolder that caches the
 * five TextViews.
 */
package com.IxleVan.basemodules.vps.helpers;

import logging.AppLogger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.vps.models.TransactionItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class VPSTransactionsAdapter extends BaseAdapter {

    private ArrayList<TransactionItem> data;
    private LayoutInflater layoutInflater;

    /**
     * One parser and one formatter are shared by all rows. SimpleDateFormat is not thread-safe, so
     * binding must stay on one thread.
     */
    private SimpleDateFormat sdf;
    private SimpleDateFormat newFormat;

    public VPSTransactionsAdapter(Context context, ArrayList<TransactionItem> transactionItems) {
        this.data = transactionItems;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        newFormat = new SimpleDateFormat("dd MMM yyyy");

    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (data == null)
            return 0;
        return data.size();
    }

    @Override
    public TransactionItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        TagHolder tagHolder;

        if (view == null) {
            // Uses the electricity purchase row layout. The holder is built only for a fresh row.
            view = layoutInflater.inflate(R.layout.vps_row_item_purchases, parent, false);

            tagHolder = new TagHolder();
            tagHolder.vps_label = view.findViewById(R.id.vps_label);
            tagHolder.vps_provider = view.findViewById(R.id.vps_provider);
            tagHolder.vps_providertype = view.findViewById(R.id.vps_providertype);
            tagHolder.vps_trans_date = view.findViewById(R.id.vps_trans_date);
            tagHolder.vps_amount = view.findViewById(R.id.vps_amount);

            view.setTag(tagHolder);
        }
        else
            tagHolder = (TagHolder)view.getTag();

        TransactionItem transactionItem = getItem (position);
        // The product name must be non-empty, because substring(0,1) on "" throws. For example,
        // "abc power" shows "A".
        tagHolder.vps_label.setText(transactionItem.getProductName().toUpperCase().substring(0,1));
        tagHolder.vps_provider.setText(transactionItem.getProductName());
        // Set on every bind so a recycled row that showed a failure is reset before the status
        // check.
        tagHolder.vps_providertype.setText("Pre-Paid Electricity");
        tagHolder.vps_amount.setText("R" + transactionItem.getAmount());

        // The comparison ignores case, so "FAILED" and "failed" also switch the label.
        if (transactionItem.getStatus().equalsIgnoreCase("Failed"))
        {
            tagHolder.vps_providertype.setText("Pre-Paid Electricity - Failed");
        }


        try {

            // The time of day is dropped: only day, short month name and year remain, in the
            // default locale.
            tagHolder.vps_trans_date.setText(newFormat.format(sdf.parse(transactionItem.getDateCreated())));
        } catch (ParseException e) {
            // The row still binds when the stored date text does not fit the expected pattern.
            tagHolder.vps_trans_date.setText("N/A");
            AppLogger.debug("getView ", e.getMessage());
        }

        return view;
    }




    /**
     * Caches one row's five TextViews. It is stored as the row's tag so recycled rows skip
     * findViewById.
     */
    public class TagHolder
    {
        TextView vps_provider;
        TextView vps_label;
        TextView vps_providertype;
        TextView vps_trans_date;
        TextView vps_amount;
    }
}
