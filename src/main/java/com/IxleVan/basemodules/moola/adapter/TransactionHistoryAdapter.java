/*
 * Shows a list of QmoolaTransaction records as RecyclerView rows inflated from
 * transaction_history_items. The adapter keeps the list it was given, and each row reads its item
 * by position. Each MyViewHolder looks up its child views once in its constructor, and bind then
 * fills them from one transaction. The transaction date must be a hyphen-separated year-month-day
 * string. bind takes the day number from it, getDayOfWeek parses it with yyyy-MM-dd for the
 * weekday name, and getMonthName turns the month number into an English name for the month_year
 * view.
 */
package com.IxleVan.basemodules.moola.adapter;

import logging.AppLogger;

import logging.BarcodeLogger;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.moola.model.QmoolaTransaction;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.MyViewHolder> {
    /**
     * Stored as passed, not copied, so rows always read the caller's current list by index.
     */
    List<QmoolaTransaction> transactionList;
    private LayoutInflater inflater;

    // data is passed into the constructor
    public TransactionHistoryAdapter(Context context, List<QmoolaTransaction> transactionsList) {
        // One inflater, taken from the constructor's context, inflates every row.
        this.inflater = LayoutInflater.from(context);
        this.transactionList = transactionsList;
    }

    // inflates the row layout from xml when needed
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent lets the row's layout params resolve, and false leaves attaching the row
        // to the RecyclerView.
        View view = inflater.inflate(R.layout.transaction_history_items, parent, false);
        return new MyViewHolder(view);
    }


    // binds the data to the text description in each row
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position indexes the list directly, so the list's size must match what the adapter last
        // reported.
        holder.bind(transactionList.get(position), position);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        if (transactionList.isEmpty()) {
            return 0;
        }
        return transactionList.size();
    }

    /**
     * Defers to the base class, which gives RecyclerView.NO_ID unless stable ids are set up.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Caches the row's views so binding does not search the view tree for every row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView date, day, month_year, qm_amount, r_amount, product_cost, shipping_cost;
        private TextView product_title, product_rann_amount, product_qm_amount, product_detail, product_color;
        private ImageView img_product, fillColor;

        public MyViewHolder(View view) {
            super(view);

            date = view.findViewById(R.id.txtDate);
            day = view.findViewById(R.id.txtDay);
            month_year = view.findViewById(R.id.txtMonthYear);
            qm_amount = view.findViewById(R.id.txtQmAmount);
            r_amount = view.findViewById(R.id.txtRannAmount);
            img_product = view.findViewById(R.id.imgProduct);
            product_title = view.findViewById(R.id.txtProductTitle);
            product_rann_amount = view.findViewById(R.id.txtProductRannAmount);
            product_qm_amount = view.findViewById(R.id.txtProductQmAmount);
            product_detail = view.findViewById(R.id.txtProductDetail);
            product_color = view.findViewById(R.id.textColour);
            fillColor = view.findViewById(R.id.colourView);
            product_cost = view.findViewById(R.id.cost);
            shipping_cost = view.findViewById(R.id.shipping_cost);
        }

        /**
         * Expects getDate() in the form "2021-03-07": the split gives ["2021", "03", "07"], so the
         * date view shows "07". A date with fewer than two hyphens throws
         * ArrayIndexOutOfBoundsException here.
         */
        public void bind(QmoolaTransaction transaction, int position) {
            String[] stringArray = transaction.getDate().split("-");

            this.date.setText(stringArray[2].trim());
            this.getDayOfWeek(transaction, position);
            this.getMonthName(transaction, position);

            this.qm_amount.setText(transaction.getTotalQMAmount());
            this.r_amount.setText(transaction.getTotalRannAmount());

            //TODO: Replace product dummy data with actual data
            this.img_product.setImageDrawable(itemView.getResources().getDrawable(R.drawable.dummy_product));
            this.product_title.setText(transaction.getProductTitle());
            this.product_rann_amount.setText(transaction.getProductRannAmount());
            this.product_qm_amount.setText(transaction.getProductQmAmount());
            this.product_detail.setText("SKU: " + transaction.getProductSKU());
            this.product_color.setText("Colour: " + transaction.getProductColor());
            // Color.parseColor throws IllegalArgumentException if the fill colour string is not a
            // colour it recognises, such as "#FF0000".
            this.fillColor.setColorFilter(Color.parseColor(transaction.getProductFillColor()));

            this.product_cost.setText(transaction.getTotalPRoductCost());
            this.shipping_cost.setText(transaction.getTotalShippingCost());

        }

        /**
         * "2021-03-07" parses to a Date and formats with EEEE as "Sunday" in the default locale.
         * On a ParseException only a debug log is written, so a reused row keeps the day text from
         * its previous binding.
         */
        public void getDayOfWeek(QmoolaTransaction transaction, int position) {
            String passedDate = transaction.getDate();
            DateFormat parser = new SimpleDateFormat("yyyy-MM-dd");
            Date convertedDate;

            try {
                convertedDate = parser.parse(passedDate);
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE");
                String dayOfWeek = (simpleDateformat.format(convertedDate));

                this.day.setText(dayOfWeek);

            } catch (ParseException ex) {
                AppLogger.d("Date formatting", "ParseException " + ex.getMessage());
            }
        }

        /**
         * For "2021-03-07" m is 3, so "March " and "2021" go to BarcodeLogger.setMonthYear with
         * the month_year view. A month outside 1 to 12 matches no case and leaves the view
         * untouched, and a non-numeric month throws NumberFormatException.
         */
        public void getMonthName(QmoolaTransaction transaction, int position) {
            String [] monthYearArray = transaction.getDate().split("-");
            String year = monthYearArray[0];

            int m = Integer.parseInt(monthYearArray[1].trim());
            switch (m) {
                case 1:
                    BarcodeLogger.setMonthYear("January ", year, this.month_year);
                    break;
                case 2:
                    BarcodeLogger.setMonthYear("February ", year, this.month_year);
                    break;
                case 3:
                    BarcodeLogger.setMonthYear("March ", year, this.month_year);
                    break;
                case 4:
                    BarcodeLogger.setMonthYear("April ", year, this.month_year);
                    break;
                case 5:
                    BarcodeLogger.setMonthYear("May ", year, this.month_year);
                    break;
                case 6:
                    BarcodeLogger.setMonthYear("June ", year, this.month_year);
                    break;
                case 7:
                    BarcodeLogger.setMonthYear("July ", year, this.month_year);
                    break;
                case 8:
                    BarcodeLogger.setMonthYear("August ", year, this.month_year);
                    break;
                case 9:
                    BarcodeLogger.setMonthYear("September ", year, this.month_year);
                    break;
                case 10:
                    BarcodeLogger.setMonthYear("October ", year, this.month_year);
                    break;
                case 11:
                    BarcodeLogger.setMonthYear("November ", year, this.month_year);
                    break;
                case 12:
                    BarcodeLogger.setMonthYear("December ", year, this.month_year);
                    break;
            }

        }
    }

}
