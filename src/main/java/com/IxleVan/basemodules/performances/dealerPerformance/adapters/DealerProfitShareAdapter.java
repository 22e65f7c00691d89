/*
 * Lists profit-share records as striped rows, each with a heading and three monthly values.
 * onBindViewHolder picks the stripe colour from the position and hands the record to
 * MyViewHolder.bind, which sorts the record's results with ResultItemMonthComparator and writes
 * the three sorted values into the three value columns. Known codes get a fixed heading string;
 * other codes show the record's own name.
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
import com.IxleVan.basemodules.performances.dealerPerformance.helpers.ResultItemMonthComparator;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DealerProfitShareResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.Item;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.ResultsItem;

import java.util.Collections;
import java.util.List;

public class DealerProfitShareAdapter
    extends RecyclerView.Adapter<DealerProfitShareAdapter.MyViewHolder> {
  /**
   * Supplies every row: getItems() gives both the row count and the record for each position.
   */
  private DealerProfitShareResponse dealerProfitShareResponse;
  private LayoutInflater inflater;
  private Context ctx;

  public DealerProfitShareAdapter(Context ctx,
      DealerProfitShareResponse dealerProfitShareResponse) {
    this.dealerProfitShareResponse = dealerProfitShareResponse;
    inflater = LayoutInflater.from(ctx);
    this.ctx = ctx;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    View view = inflater.inflate(R.layout.layout_performance_earnings_item,
        parent,
        false);
    return new MyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {
    // Stripes alternate by position: 0, 2, 4 get light bluish and 1, 3, 5 off-white. The colour is
    // set on every bind because holders are reused across positions.
    if (position % 2 == 0)
      holder.constraintLayoutPerformanceEarningsItems.setBackgroundResource(
          R.color.colorLightBluish);
    else
      holder.constraintLayoutPerformanceEarningsItems.setBackgroundResource(
          R.color.COLOR_OFF_WHITE);

    // Position indexes the response items directly, so the items list must not change size without
    // a matching notify call.
    holder.bind(dealerProfitShareResponse.getItems()
        .get(position),
        position);
  }

  @Override
  public int getItemCount() {
    return dealerProfitShareResponse.getItems().size();
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {
    View view;

    TextView textViewHeader;
    TextView textViewLastMonth;
    TextView textViewPreviousMonth;
    TextView textViewPrePreviousMonth;
    ConstraintLayout constraintLayoutPerformanceEarningsItems;
    ConstraintLayout constraintLayoutPerformanceEarningsItemsContainer;

    public MyViewHolder(View v) {
      super(v);
      view = v;
      textViewHeader =
          (TextView) v.findViewById(R.id.text_view_performance_earning_header);
      textViewLastMonth = (TextView) view.findViewById(
          R.id.text_view_performance_earning_first_value);
      textViewPreviousMonth = (TextView) view.findViewById(
          R.id.text_view_performance_earning_second_value);
      textViewPrePreviousMonth = (TextView) view.findViewById(
          R.id.text_view_performance_earning_third_value);
      constraintLayoutPerformanceEarningsItems =
          view.findViewById(R.id.constraint_layout_performance_earnings_items);
      constraintLayoutPerformanceEarningsItemsContainer =
          view.findViewById(R.id.constraint_layout_performance_earnings_items_container);
      // Selected once at creation; bind never changes this state.
      v.setSelected(true);
    }

    /**
     * An item with fewer than three results (e.g. a new dealer's) clears the header and values of
     * this recycled holder, because indexes 0 to 2 are read in every branch.
     */
    public void bind(Item item, final int position) {
        // The code is lowercased before the switch, so "TARGET" and "target" both match; a null
        // code throws here before any text is set.
        String recordCode = item.getCode().toLowerCase();

        List<ResultsItem> resultsItems = item.getResults();

        if (resultsItems.size() < 3) {
          textViewHeader.setText("");
          textViewLastMonth.setText("");
          textViewPreviousMonth.setText("");
          textViewPrePreviousMonth.setText("");
          return;
        }

        // Sorting is done in place on the list getResults returned, and only after the size check,
        // so it runs only when at least three entries exist.
        Collections.sort(resultsItems, new ResultItemMonthComparator());

        switch (recordCode.toLowerCase()) {
          // For each code the result at sorted index 2 goes to the first value column, 1 to the
          // second and 0 to the third; with four results, index 3 is never shown.
          case "target":

            textViewHeader.setText(R.string.target_sales);

            // %d needs an integral value from getValue; a floating-point value would make
            // String.format throw an IllegalFormatConversionException.
            textViewLastMonth.setText(String.format("%d",
                     resultsItems.get(2)
                        .getValue()));

            textViewPreviousMonth.setText(String.format("%d",
                    resultsItems.get(1)
                        .getValue()));

            textViewPrePreviousMonth.setText(String.format("%d",
                    resultsItems.get(0)
                        .getValue()));

            break;
          case "profit":

            textViewHeader.setText(R.string.profit);

            textViewLastMonth.setText(String.format("%d",
                     resultsItems.get(2)
                        .getValue()));
            textViewPreviousMonth.setText(String.format("%d",
               resultsItems.get(1)
                        .getValue()));

            textViewPrePreviousMonth.setText(String.format("%d",
               resultsItems.get(0)
                        .getValue()));
            break;

          default:

            // Codes other than target and profit fall back to the name the record carries.
            textViewHeader.setText(
                item.getName()
            );

            textViewLastMonth.setText(String.format("%d",
                     resultsItems.get(2)
                            .getValue()));
            textViewPreviousMonth.setText(String.format("%d",
                         resultsItems.get(1)
                            .getValue()));
            textViewPrePreviousMonth.setText(String.format("%d",
                      resultsItems.get(0)
                            .getValue()));
          break;
        }
    }
  }
}
