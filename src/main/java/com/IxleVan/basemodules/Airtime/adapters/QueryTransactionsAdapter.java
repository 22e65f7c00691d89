/*
 * Fills a ListView of queried voucher purchases, one row per SetGetVoucherPurchase, each with a
 * detail line and a date line, and reports taps by position to onTransactionSelected. The status
 * "success" changes both lines: it drops the "R" prefix from the amount and shows the stored
 * transaction date instead of the formatted numeric timestamp. getItem and getItemId return fixed
 * values, so a listener has to use the position it receives to find the purchase in its own list.
 */
package com.IxleVan.basemodules.Airtime.adapters;

import app.motion.CreationExtrasHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.Airtime.SetGetVoucherPurchase;
import com.IxleVan.basemodules.Airtime.interfaces.onTransactionSelected;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class QueryTransactionsAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<SetGetVoucherPurchase> arrVoucherPurchases;
    /**
     * Replaced on every getView call, so it only points at the holder of the last row built; each
     * row keeps its own holder as its view tag.
     */
    private ViewHolder holder;
    private onTransactionSelected onTransactionSelected;
    private LayoutInflater inflater;

    public QueryTransactionsAdapter(Context context, ArrayList<SetGetVoucherPurchase> arrVoucherPurchases, onTransactionSelected onTransactionSelected) {
        this.mContext = context;
        this.arrVoucherPurchases = arrVoucherPurchases;
        this.onTransactionSelected = onTransactionSelected;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public class ViewHolder {
        TextView text_datetime;
        TextView text_otherdetails;
    }

    @Override
    public int getCount() {
        if (this.arrVoucherPurchases == null || this.arrVoucherPurchases.isEmpty()) {
            return 0;
        } else {
            return this.arrVoucherPurchases.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = inflater.inflate(R.layout.query_trans_list_item_view, parent, false);
        holder = new QueryTransactionsAdapter.ViewHolder();

        holder.text_datetime = vi.findViewById(R.id.text_view_date_time);
        holder.text_otherdetails = vi.findViewById(R.id.text_view_other_details);

        vi.setTag(holder);

        // Detail text is set only when the amount is non-empty. It reads "amount provider type"
        // for success, matched ignoring case, and "R" plus the same text otherwise, e.g. an amount
        // of 10 gives "R10 ...".
        if (arrVoucherPurchases.get(position).getVoucher_amount() != null && !arrVoucherPurchases.get(position).getVoucher_amount().equalsIgnoreCase("")) {

            if(arrVoucherPurchases.get(position).getVoucher_status().equalsIgnoreCase("success")) {
                holder.text_otherdetails.setText(arrVoucherPurchases.get(position).getVoucher_amount() + " " + arrVoucherPurchases.get(position).getVoucher_provider() + " " + arrVoucherPurchases.get(position).getVoucher_type());
            }
            else{
                holder.text_otherdetails.setText("R"+arrVoucherPurchases.get(position).getVoucher_amount() + " " + arrVoucherPurchases.get(position).getVoucher_provider() + " " + arrVoucherPurchases.get(position).getVoucher_type());
            }
        }
        // This check is case-sensitive, unlike the one above, so a status such as "Success" gets
        // no "R" prefix but takes the timestamp branch. An empty transaction date on a success row
        // leaves the date text unset.
        if(arrVoucherPurchases.get(position).getVoucher_status().equals("success")){
        if (arrVoucherPurchases.get(position).getTransaction_date() != null && !arrVoucherPurchases.get(position).getTransaction_date().equalsIgnoreCase("")) {
            holder.text_datetime.setText(arrVoucherPurchases.get(position).getTransaction_date() + "  (" + arrVoucherPurchases.get(position).getVoucher_status() + ")");
        }
        }
        else{
            // HH is the 24-hour clock, so a timestamp of 0 in a UTC default zone shows
            // "1970-01-01 00:00:00".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The timestamp must be epoch milliseconds in decimal and is formatted in the device's
            // default zone; a null or non-numeric value throws NumberFormatException.
            String dateString = (sdf.format(new Date(Long.parseLong(arrVoucherPurchases.get(position).getTimestamp()))));
            // Produces "<date>  (<status>)" with two spaces before the bracket, the same layout as
            // the success branch.
            holder.text_datetime.setText(CreationExtrasHelper.concat(dateString, "  (").append(arrVoucherPurchases.get(position).getVoucher_status()).append(")").toString());
        }
        // The lambda captures position, so the callback receives the index of this row in
        // arrVoucherPurchases.
        vi.setOnClickListener(view -> {
            onTransactionSelected.afterTransactionSelected(position);
        });
        return vi;
    }


}
