/*
 * Shows one RecyclerView row per MonthlyByCode in an EarningsResponse, each row holding a header
 * and three monthly amounts prefixed with a currency string. onCreateViewHolder inflates the row
 * layout. onBindViewHolder sets an alternating background and passes the item at that position to
 * MyViewHolder.bind. bind sorts the item's results, picks a header from the code and fills the
 * three month texts. The currency prefix is kept in an adapter field that bind sets from a string
 * resource before it reads it, so the field is shared by all holders.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.performances.dealerPerformance.helpers.ResultItemMonthComparator;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.EarningsResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.MonthlyByCode;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.ResultsItem;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class DealerCodeEarningsPerformanceAdapter
        extends RecyclerView.Adapter<DealerCodeEarningsPerformanceAdapter.MyViewHolder> {


    private static final String TAG = "com.IxleVan.basemodules.performances.dealerPerformance.adapters.DealerCodeEarningsPerformanceAdapter";

    /**
     * Held as passed in; both getItemCount and onBindViewHolder read getItems() on each call, so
     * the response and its items list must be non-null.
     */
    private EarningsResponse earningsResponse;
    private LayoutInflater inflater;
    private Context ctx;
    /**
     * Stays null until the first bind that reaches the switch, and bind assigns it again before
     * each row's amounts are formatted.
     */
    private String currencySymbol;

    private FragmentSwitcher fragmentSwitcher;


    /**
     * The context is kept for two uses: inflating rows through the inflater and reading the
     * currency string resource inside bind.
     */
    public DealerCodeEarningsPerformanceAdapter(Context ctx, EarningsResponse earningsResponse, FragmentSwitcher fragmentSwitcher) {
        this.earningsResponse = earningsResponse;
        this.inflater = LayoutInflater.from(ctx);
        this.ctx = ctx;
        this.fragmentSwitcher = fragmentSwitcher;
    }

    @Override
    public int getItemCount() {
        return earningsResponse.getItems().size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The background is set on every bind because a recycled row keeps its earlier one;
        // positions 0, 2, 4 get light blue and 1, 3, 5 get light white.
        if (position % 2 == 0)
            holder.constraintLayoutPerformanceEarningsItems.setBackgroundResource(R.color.bg_light_blue);
        else
            holder.constraintLayoutPerformanceEarningsItems.setBackgroundResource(R.color.color_light_white);

        // The row shows the item at the same index, so the row order is the order of getItems().
        MonthlyByCode monthlyByCode = earningsResponse.getItems().get(position);
        holder.bind(monthlyByCode, position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_performance_earnings_items, parent, false);
        return new MyViewHolder(view);
    }

    public class
    MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView textViewHeader;
        TextView textViewLastMonth;
        TextView textViewPreviousMonth;
        TextView textViewPrePreviousMonth;
        ConstraintLayout constraintLayoutPerformanceEarningsItemsContainer;
        ConstraintLayout constraintLayoutPerformanceEarningsItems;

        /**
         * The view references are looked up once, when the holder is created, and reused on every
         * later bind.
         */
        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            textViewHeader = view.findViewById(R.id.textViewPerformanceInfosTitle);
            textViewLastMonth = this.view.findViewById(R.id.textViewLastMonthValue);
            textViewPreviousMonth = this.view.findViewById(R.id.textViewPreviousMonthValue);
            textViewPrePreviousMonth = this.view.findViewById(R.id.textViewPerformanceEarningsPrePreviousMonth);

            constraintLayoutPerformanceEarningsItems = this.view.findViewById(R.id.constraintLayoutPerformanceEarningsItems);
            constraintLayoutPerformanceEarningsItemsContainer = this.view.findViewById(R.id.constraintLayoutPerformanceEarningsItemsContainer);

            view.setSelected(true);
        }

        public void bind(MonthlyByCode monthlyByCode, int position) {

            Objects.toString(monthlyByCode);
            // A null code throws NullPointerException here, and that happens before the size check
            // below.
            String code = monthlyByCode.getCode().toLowerCase();

            List<ResultsItem> resultsItems = monthlyByCode.getResults();
            // Fewer than three results (e.g. a new dealer's code) clear the texts and return,
            // because indexes 0 to 2 are read below.
            if (resultsItems.size() < 3) {
                textViewHeader.setText("");
                textViewLastMonth.setText("");
                textViewPreviousMonth.setText("");
                textViewPrePreviousMonth.setText("");
                return;
            }
            // Sorting comes before any index is read, so that positions 0 to 2 follow the
            // comparator's month order rather than the order the server sent.
            Collections.sort(resultsItems, new ResultItemMonthComparator());
            // The prefix is the format_ixlevan_currency string followed by one space. For example,
            // if that resource were "$", a value of 1500 would show as "$ 1500".
            setCurrencySymbol(ctx.getString(R.string.format_ixlevan_currency) + " ");


            // Three fixed codes map to string resources, and any other code uses the item's own
            // name as the header. Indices 0, 1 and 2 (oldest first) go to pre-previous, previous
            // and last month, as in DealerPerformanceAdapter and the screen's month titles.
            switch (code.toLowerCase()){
                case "ixlevan":
                    textViewHeader.setText(R.string.fragment_dealerMonthlyPerformance_rowView_IxleVan);
                    // "%d" needs getValue() to return an integral type; any other type throws
                    // IllegalFormatConversionException when the row is bound.
                    textViewLastMonth.setText(
                            currencySymbol + String.format("%d", resultsItems.get(2).getValue())
                    );
                    textViewPreviousMonth.setText(
                            currencySymbol + String.format("%d", resultsItems.get(1).getValue())

                    );
                    textViewPrePreviousMonth.setText(
                            currencySymbol + String.format("%d", resultsItems.get(0).getValue())

                    );
                    break;

                case "sim":
                    // As in the other fixed cases, the header comes from a string resource and the
                    // code's name is not used.
                    textViewHeader.setText(R.string.fragment_dealerMonthlyPerformance_rowView_SIM);
                    textViewLastMonth.setText(
                            currencySymbol + String.format("%d", resultsItems.get(2).getValue())
                    );
                    textViewPreviousMonth.setText(
                            currencySymbol + String.format("%d", resultsItems.get(1).getValue())

                    );
                    textViewPrePreviousMonth.setText(
                            currencySymbol + String.format("%d", resultsItems.get(0).getValue())

                    );
                    break;
                case "agent":
                    // This branch differs from the "ixlevan" and "sim" branches only in the header
                    // resource; the three amount texts are formatted the same way.
                    textViewHeader.setText(R.string.fragment_dealerMonthlyPerformance_rowView_Agent);
                    textViewLastMonth.setText(
                            currencySymbol + String.format("%d", resultsItems.get(2).getValue())
                    );
                    textViewPreviousMonth.setText(
                            currencySymbol + String.format("%d", resultsItems.get(1).getValue())

                    );
                    textViewPrePreviousMonth.setText(
                            currencySymbol + String.format("%d", resultsItems.get(0).getValue())

                    );
                    break;
                default:
                    // Every code not matched above uses the server-supplied name. Since this is
                    // the last branch, it needs no break.
                    textViewHeader.setText(monthlyByCode.getName());
                    textViewLastMonth.setText(
                            currencySymbol + String.format("%d", resultsItems.get(2).getValue())
                    );
                    textViewPreviousMonth.setText(
                            currencySymbol + String.format("%d", resultsItems.get(1).getValue())
                    );
                    textViewPrePreviousMonth.setText(
                            currencySymbol + String.format("%d", resultsItems.get(0).getValue())
                    );

            }

        }
    }
    /**
     * This is called only from bind, so the prefix is refreshed for each row that has at least
     * three results.
     */
    private void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

}
