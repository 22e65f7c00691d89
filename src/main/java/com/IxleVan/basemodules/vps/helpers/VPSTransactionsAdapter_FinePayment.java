/*
 * Fills fine-payment history rows from TransactionItemforFP records using a dedicated layout. Each
 * row gets the fixed badge "F", the product name, the type line "Fine Payment" and an "R"-prefixed
 * amount. The stored "yyyy-MM-dd HH:mm:ss" date is shown as "dd MMM yyyy", or "N/A" when it will
 * not parse. A "Failed" status, matched without regard to case, replaces the type line with
 * "FinePayment - Failed". Rows are recycled through a TagHolder held in each view's tag.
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
import com.IxleVan.basemodules.vps.models.TransactionItemforFP;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class VPSTransactionsAdapter_FinePayment extends BaseAdapter {

    private ArrayList<TransactionItemforFP> data;
    private LayoutInflater layoutInflater;

    /**
     * Reused for every row, so binding must stay on a single thread because SimpleDateFormat is
     * stateful.
     */
    private SimpleDateFormat sdf;
    private SimpleDateFormat newFormat;

    public VPSTransactionsAdapter_FinePayment(Context context, ArrayList<TransactionItemforFP> transactionItems) {
        this.data = transactionItems;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        newFormat = new SimpleDateFormat("dd MMM yyyy");
    }

    @Override
    public int getCount() {
        // Null data is treated as an empty list.
        if (data == null)
            return 0;
        return data.size();
    }

    @Override
    public TransactionItemforFP getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, which does not identify a fine across list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        TagHolder tagHolder;

        if (view == null) {
            // Inflated without attaching to the parent, so the list widget controls placement. The
            // lookups below run once per new row.
            view = layoutInflater.inflate(R.layout.vps_row_item_purchases_fp, parent, false);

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

        TransactionItemforFP itemforFP = getItem (position);
        // A constant badge, unlike the electricity adapter, which takes the name's first letter.
        tagHolder.vps_label.setText("F");
        tagHolder.vps_provider.setText(itemforFP.getProductName());
        // Reset on each bind before the status test, so a reused row that showed a failure
        // reverts.
        tagHolder.vps_providertype.setText("Fine Payment");
        tagHolder.vps_amount.setText("R" + itemforFP.getAmount());

        // Status must be non-null, because equalsIgnoreCase is called on it.
        if (itemforFP.getStatus().equalsIgnoreCase("Failed"))
        {
            tagHolder.vps_providertype.setText("FinePayment - Failed");
        }

            try {

                // The parse keeps only the date part for display. For example, any "yyyy-MM-dd
                // HH:mm:ss" value loses its hours, minutes and seconds.
                tagHolder.vps_trans_date.setText(newFormat.format(sdf.parse(itemforFP.getDateCreated())));
            } catch (ParseException e) {
                // Falls back to "N/A" so a bad date does not stop the row from binding.
                tagHolder.vps_trans_date.setText("N/A");
                AppLogger.debug ("", e.getMessage());
            }

        return view;
    }




    /**
     * Keeps references to the row's TextViews so each bind only sets text.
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
