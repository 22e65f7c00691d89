/*
 * Shows one RecyclerView row per MonthlyByCode entry of an EarningsResponse, each with a header of
 * agent id, entry name and MSISDN and up to three monthly earnings cells. onBindViewHolder picks
 * the row's alternating background and passes the entry to MyViewHolder.bind, which reads the
 * agent id and MSISDN from Prefs, sorts the entry's results with ResultItemMonthComparator and
 * fills the month cells through monthPerformance. The holder writes prefs, qid, msisdn,
 * currencySymbol and name into the adapter's own fields, so those fields hold the values of
 * whichever row was bound last.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.adapters;

import com.IxleVan.basemodules.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.performances.dealerPerformance.helpers.ResultItemMonthComparator;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.EarningsResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.MonthlyByCode;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.ResultsItem;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.Collections;
import java.util.List;

public class DealerAgentsEarningsAdapter extends RecyclerView.Adapter<DealerAgentsEarningsAdapter.MyViewHolder> {

  private Context ctx;
  /**
   * Source of rows: getItemCount and onBindViewHolder both read its getItems() list, so row count
   * and positions follow that list directly.
   */
  private EarningsResponse agentEarningsResponse;
  private LayoutInflater inflater;
  private Prefs prefs;
  private String msisdn;
  private String currencySymbol;
  private String name;
  private String qid;

  public DealerAgentsEarningsAdapter(Context ctx, EarningsResponse agentEarningsResponse) {
    this.agentEarningsResponse = agentEarningsResponse;
    this.ctx = ctx;
    // The inflater is only created from a non-null context, and onCreateViewHolder inflates every
    // row with it.
    if (ctx == null) {
      return;
    }
    inflater = LayoutInflater.from(ctx);
  }

  @Override
  public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_agent_earnings, parent, false);
    return new MyViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return agentEarningsResponse.getItems().size();
  }

  @Override
  public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
    // Rows alternate by position parity: positions 0, 2, 4 get white_bg and 1, 3, 5 get
    // row_even_background.
    if (position % 2 == 0) {
      holder.constraintLayoutPerformanceEarningsItems.setBackgroundResource(R.color.white_bg);
    } else {
      holder.constraintLayoutPerformanceEarningsItems
          .setBackgroundResource(R.color.row_even_background);
    }
    MonthlyByCode items = agentEarningsResponse.getItems().get(position);
    holder.bind(items, position);
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {

    View view;
    ConstraintLayout constraintLayoutPerformanceEarningsItemsContainer;
    ConstraintLayout constraintLayoutPerformanceEarningsItems;
    TextView textViewHeader;
    TextView textViewLastMonth;
    TextView textViewPreviousMonth;
    TextView textViewPrePreviousMonth;

    public MyViewHolder(View view) {
      super(view);
      this.view = view;
      textViewHeader = (TextView) view.findViewById(R.id.textViewHeader);
      textViewLastMonth = (TextView) view.findViewById(R.id.textViewLastMonth);
      textViewPreviousMonth = (TextView) view.findViewById(R.id.textViewPreviousMonth);
      textViewPrePreviousMonth = (TextView) view.findViewById(R.id.textViewPrePreviousMonth);
      constraintLayoutPerformanceEarningsItems = view
          .findViewById(R.id.constraintLayoutPerformanceEarningsItems);
      constraintLayoutPerformanceEarningsItemsContainer = view
          .findViewById(R.id.constraintLayoutPerformanceEarningsItemsContainer);
      view.setSelected(true);
    }

    public void bind(MonthlyByCode items, int position) {
      // Agent id, MSISDN and currency symbol come from Prefs and resources rather than from the
      // entry, so every row's header shares the same id and MSISDN and only the name differs.
      prefs = new Prefs(ctx);
      qid = prefs.getQAgentId();
      msisdn = prefs.getMSISDN();
      currencySymbol = ctx.getString(R.string.currency);
      name = items.getName();
      List<ResultsItem> results = items.getResults();
      // An entry with no results returns here, before any TextView is written; otherwise the list
      // returned by getResults is sorted in place below.
      if (results.size() == 0) {
        return;
      }
      // Sort results by month
      Collections.sort(results, new ResultItemMonthComparator());
      // Any empty id, MSISDN or name also returns without writing the row's texts. Otherwise, with
      // five sorted results last is 2 and the cells show results 2, 1 and 0; with two results last
      // is 1 and the third cell gets "-".
      if (qid.equalsIgnoreCase("") || msisdn.equalsIgnoreCase("") || name
          .equalsIgnoreCase("")) {
        return;
      } else {
        // set textViewHeader
        textViewHeader
            .setText(agentEarningsDisplayFormat(qid, name, msisdn));
        // The newest of the first three results is last month; a month an agent has no result
        // for (e.g. a new agent's older months) shows "-".
        int last = Math.min(results.size(), 3) - 1;
        // set textViewLastMonth
        textViewLastMonth.setText(monthPerformance(results, last));
        // set textViewPreviousMonth
        textViewPreviousMonth.setText(monthPerformance(results, last - 1));
        // set textViewPrePreviousMonth
        textViewPrePreviousMonth.setText(monthPerformance(results, last - 2));
      }
    }
  }

  /**
   * An index below zero means the entry has fewer than three results and gives "-"; otherwise the
   * value is prefixed with the currency symbol set in bind, and the %d format needs getValue to
   * return an integral value.
   */
  private String monthPerformance(List<ResultsItem> results, int index) {
    return index < 0 ? "-" : currencySymbol + String.format("%d", results.get(index).getValue());
  }

  /**
   * Joins the parts with " | ", so Q7, North and 12345 become "Q7 | North | 12345".
   */
  private String agentEarningsDisplayFormat(String qid, String name, String msisdn) {
    return qid + " | " + name + " | " + msisdn;
  }
}
