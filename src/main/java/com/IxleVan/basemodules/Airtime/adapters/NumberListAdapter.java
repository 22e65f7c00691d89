/*
 * Feeds a ListView of previously transacted airtime numbers. Each row is filled with a label,
 * country, network, product and date time from the matching AirtimeTransactedNumber. A new row
 * view is inflated on every getView call, and positions double as item ids.
 */
package com.IxleVan.basemodules.Airtime.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.Airtime.AirtimeTransactedNumber;

import java.util.List;

public class NumberListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<AirtimeTransactedNumber> arrNumber;

    public NumberListAdapter(Context context, List<AirtimeTransactedNumber> numberList) {
        inflater = LayoutInflater.from(context);
        this.arrNumber = numberList;
    }

    @Override
    public View getView(final int position, View vi, ViewGroup parent) {
        vi = inflater.inflate(R.layout.trans_report_list_item_view, null);

        TextView txtLabel = (TextView) vi.findViewById(R.id.label_textview);
        TextView txtDateTime = (TextView) vi.findViewById(R.id.datetime_textview);
        TextView txtCountry = (TextView) vi.findViewById(R.id.country_textview);
        TextView txtNetwork = (TextView) vi.findViewById(R.id.network_textview);
        TextView txtProduct = (TextView) vi.findViewById(R.id.product_textview);

        AirtimeTransactedNumber number = arrNumber.get(position);

        // A non-empty label longer than 10 characters is cut to its first 10 plus "...", e.g.
        // "Office phone" (12 characters) shows "Office pho...". A null or empty label falls back
        // to the number itself.
        if (number.getLabel() != null && number.getLabel().length() != 0) {

            if (number.getLabel().length() > 10) {
                txtLabel.setText(number.getLabel().substring(0, 10) + "...");
            } else {
                txtLabel.setText(number.getLabel());
            }

        } else {
            txtLabel.setText(number.getNumber());
        }
        txtCountry.setText(number.getCountryName());
        txtNetwork.setText(number.getNetwork());
        txtProduct.setText(number.getProduct());
        txtDateTime.setText(number.getDateTime());
        return vi;

    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView and getItem are not called for it.
        if (arrNumber == null)
            return 0;
        else
            return arrNumber.size();
    }

    @Override
    public AirtimeTransactedNumber getItem(int position) {
        return arrNumber.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
