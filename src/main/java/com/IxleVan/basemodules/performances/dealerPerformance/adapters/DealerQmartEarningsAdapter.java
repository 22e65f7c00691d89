/*
 * Lists the dealer's earnings records as striped rows, each with a heading and three monthly
 * amounts prefixed by a currency symbol. onBindViewHolder sets the stripe colour, then
 * MyViewHolder.bind clears any highlight left from the holder's last use, sorts the record's
 * results with ResultItemMonthComparator and fills the three value columns. Profit, super and qmob
 * records are highlighted by tinting the container background and whitening the text, and super
 * and qmob also replace the stripe colour. The highlight can be undone because each holder saves
 * its texts' layout colours when it is created.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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
import formatting.TextFormatter;

import java.util.Collections;
import java.util.List;

public class DealerQmartEarningsAdapter
    extends
      RecyclerView.Adapter<DealerQmartEarningsAdapter.MyViewHolder> {
  private EarningsResponse earningsResponse;
  private LayoutInflater inflater;
  private Context ctx;
  private FragmentSwitcher fragmentSwitcher;
  /**
   * Rebuilt from the Qr string plus a space on each bind that reaches the switch, and read by
   * every value cell of that bind.
   */
  private String currencySymbol;

  public DealerQmartEarningsAdapter(Context ctx,
      EarningsResponse earningsResponse,
      FragmentSwitcher fragmentSwitcher) {
    this.earningsResponse = earningsResponse;
    inflater = LayoutInflater.from(ctx);
    this.ctx = ctx;
    this.fragmentSwitcher = fragmentSwitcher;
  }

  @Override
  public DealerQmartEarningsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    View view = inflater.inflate(R.layout.layout_performance_earnings_item,
        parent,
        false);
    DealerQmartEarningsAdapter.MyViewHolder holder =
        new DealerQmartEarningsAdapter.MyViewHolder(view);
    return holder;
  }

  @Override
  public void onBindViewHolder(
      DealerQmartEarningsAdapter.MyViewHolder holder, int position) {
    // Even positions get light bluish, odd ones off-white. This runs before bind, so the
    // COLOR_NRM_BLUISH that bind sets for super and qmob rows wins, and the next bind of that
    // holder resets the stripe.
    if (position % 2 == 0)
      holder.constraintLayoutPerformanceEarningsItems.setBackgroundResource(R.color.colorLightBluish);
    else
      holder.constraintLayoutPerformanceEarningsItems.setBackgroundResource(R.color.COLOR_OFF_WHITE);

    // Position indexes the response items directly; getItemCount reads the same list.
    holder.bind(earningsResponse.getItems()
        .get(position),
        position);
  }

  @Override
  public int getItemCount() {
    return earningsResponse.getItems().size();
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {
    View view;

    TextView textViewHeader;
    TextView textViewLastMonth;
    TextView textViewPreviousMonth;
    TextView textViewPrePreviousMonth;
    ConstraintLayout constraintLayoutPerformanceEarningsItems;
    ConstraintLayout constraintLayoutPerformanceEarningsItemsContainer;
    /**
     * Captured before any overlay is applied, in the order header, first, second, third value,
     * which clearOverlay relies on.
     */
    ColorStateList[] defaultTextColors;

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
      // A ColorStateList keeps every state colour of the layout's text, so restoring it brings
      // back the pressed or selected colours too, not just one colour.
      defaultTextColors = new ColorStateList[]{textViewHeader.getTextColors(),
          textViewLastMonth.getTextColors(), textViewPreviousMonth.getTextColors(),
          textViewPrePreviousMonth.getTextColors()};
      v.setSelected(true);
    }

    /**
     * Tints the given drawable with colorBluish using the given mode and sets all four texts
     * off-white; callers pass SRC_IN, which paints the tint colour only where the drawable already
     * has pixels, so its shape is kept.
     */
    private void addOverlay(Drawable background, PorterDuff.Mode blueish) {
      background.setColorFilter(ctx.getResources().getColor(R.color.colorBluish), blueish);
      textViewHeader.setTextColor(
          ctx.getResources().getColor(R.color.COLOR_OFF_WHITE));
      textViewLastMonth.setTextColor(
          ctx.getResources().getColor(R.color.COLOR_OFF_WHITE));
      textViewPreviousMonth.setTextColor(
          ctx.getResources().getColor(R.color.COLOR_OFF_WHITE));
      textViewPrePreviousMonth.setTextColor(
          ctx.getResources().getColor(R.color.COLOR_OFF_WHITE));
    }

    /**
     * Removes the tint from the container background and restores the texts' layout colours.
     */
    private void clearOverlay() {
      Drawable background = constraintLayoutPerformanceEarningsItemsContainer.getBackground();
      // A container without a background leaves nothing to untint, so only the texts are restored.
      if (background != null)
        background.clearColorFilter();
      textViewHeader.setTextColor(defaultTextColors[0]);
      textViewLastMonth.setTextColor(defaultTextColors[1]);
      textViewPreviousMonth.setTextColor(defaultTextColors[2]);
      textViewPrePreviousMonth.setTextColor(defaultTextColors[3]);
    }

    /**
     * Fewer than three results clear the row and return early, because indexes 0 to 2 are read in
     * every branch.
     */
    @SuppressLint("DefaultLocale")
    public void bind(MonthlyByCode item, final int position) {
        // The code is lowercased here and again at the switch, so any casing of a known code
        // matches; a null code throws before the overlay is cleared.
        String recordCode = item.getCode().toLowerCase();

        List<ResultsItem> resultsItems = item.getResults();

        // Runs before the size check, so a short record does not keep the white text and tint of a
        // highlighted record the holder showed before.
        clearOverlay();

        if (resultsItems.size() < 3)
        {
          textViewHeader.setText("");
          textViewLastMonth.setText("");
          textViewPreviousMonth.setText("");
          textViewPrePreviousMonth.setText("");
          return;
        }

        // Sorts in place the list getResults returned; afterwards every branch puts index 2 in the
        // first value column, 1 in the second and 0 in the third, and entries past index 2 are not
        // shown.
        Collections.sort(resultsItems, new ResultItemMonthComparator());

        // The symbol is written to the adapter field, so all holders share it; it is set before
        // the switch because every branch prefixes its values with it.
        DealerQmartEarningsAdapter.this.currencySymbol = ctx.getString(R.string.Qr) + " ";

        // each value is shown as the currency symbol followed by the formatted amount
        switch (recordCode.toLowerCase()) {
          // Profit rows are highlighted but keep the stripe colour set by onBindViewHolder.
          case "profit":
            textViewHeader.setText(R.string.profitShare);

            // Each call gets a new StringBuilder holding only the symbol, so prefixes do not pile
            // up across the three cells; %d needs an integral value from getValue.
            TextFormatter.setFormattedText("%d",
                new Object[]{resultsItems.get(2)
                    .getValue()},
                new StringBuilder().append(currencySymbol),
                textViewLastMonth);

            TextFormatter.setFormattedText("%d",
                new Object[]{resultsItems.get(1)
                    .getValue()},
                new StringBuilder().append(currencySymbol),
                textViewPreviousMonth);

            TextFormatter.setFormattedText("%d",
                new Object[]{resultsItems.get(0)
                    .getValue()},
                new StringBuilder().append(currencySymbol),
                textViewPrePreviousMonth);

            addOverlay(constraintLayoutPerformanceEarningsItemsContainer.getBackground(), PorterDuff.Mode.SRC_IN);
            break;
          case "super":
            textViewHeader.setText(R.string.super_profit);

            TextFormatter.setFormattedText("%d",
                new Object[]{resultsItems.get(2)
                    .getValue()},
                new StringBuilder().append(currencySymbol),
                textViewLastMonth);
            TextFormatter.setFormattedText("%d",
                new Object[]{resultsItems.get(1)
                    .getValue()},
                new StringBuilder().append(currencySymbol),
                textViewPreviousMonth);

            TextFormatter.setFormattedText("%d",
                new Object[]{resultsItems.get(0)
                    .getValue()},
                new StringBuilder().append(currencySymbol),
                textViewPrePreviousMonth);

            addOverlay(constraintLayoutPerformanceEarningsItemsContainer.getBackground(), PorterDuff.Mode.SRC_IN);
            // Overrides the stripe just set by onBindViewHolder, so super and qmob rows show
            // COLOR_NRM_BLUISH at any position.
            constraintLayoutPerformanceEarningsItems.setBackgroundResource(R.color.COLOR_NRM_BLUISH);
            break;
          case "qmob":
            textViewHeader.setText(R.string.ixlevan_gold_earnings);
            TextFormatter.setFormattedText("%d",
                new Object[]{resultsItems.get(2)
                    .getValue()},
                new StringBuilder().append(currencySymbol),
                textViewLastMonth);
            TextFormatter.setFormattedText("%d",
                new Object[]{resultsItems.get(1)
                    .getValue()},
                new StringBuilder().append(currencySymbol),
                textViewPreviousMonth);

            TextFormatter.setFormattedText("%d",
                new Object[]{resultsItems.get(0)
                    .getValue()},
                new StringBuilder().append(currencySymbol),
                textViewPrePreviousMonth);
            addOverlay(constraintLayoutPerformanceEarningsItemsContainer.getBackground(), PorterDuff.Mode.SRC_IN);
            constraintLayoutPerformanceEarningsItems.setBackgroundResource(R.color.COLOR_NRM_BLUISH);
            break;

          // Commission rows keep the layout text colours and the stripe, since clearOverlay
          // already ran and no overlay is added.
          case "comm":
            textViewHeader.setText(R.string.commission);

            TextFormatter.setFormattedText("%d",
                new Object[]{resultsItems.get(2)
                    .getValue()},
                new StringBuilder().append(currencySymbol),
                textViewLastMonth);
            TextFormatter.setFormattedText("%d",
                new Object[]{resultsItems.get(1)
                    .getValue()},
                new StringBuilder().append(currencySymbol),
                textViewPreviousMonth);

            TextFormatter.setFormattedText("%d",
                new Object[]{resultsItems.get(0)
                    .getValue()},
                new StringBuilder().append(currencySymbol),
                textViewPrePreviousMonth);

            break;

          // Unknown codes show the record's own name and are formatted like commission rows, with
          // no highlight.
          default:
            textViewHeader.setText(
                item.getName()
            );

            TextFormatter.setFormattedText("%d",
                new Object[]{resultsItems.get(2)
                    .getValue()},
                new StringBuilder().append(currencySymbol),
                textViewLastMonth);
            TextFormatter.setFormattedText("%d",
                new Object[]{resultsItems.get(1)
                    .getValue()},
                new StringBuilder().append(currencySymbol),
                textViewPreviousMonth);

            TextFormatter.setFormattedText("%d",
                new Object[]{resultsItems.get(0)
                    .getValue()},
                new StringBuilder().append(currencySymbol),
                textViewPrePreviousMonth);
            break;
        }
    }
  }

}
