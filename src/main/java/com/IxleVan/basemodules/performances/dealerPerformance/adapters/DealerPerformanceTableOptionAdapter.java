/*
 * Shows a list of option labels as header and sub-header cards and, on tap, opens the matching
 * fragment through the shared FragmentSwitcher while sending an analytics event. MyViewHolder.bind
 * turns each label into card text and also attaches the click listener, so the label decides both
 * what a row shows and where a tap goes. The EarningsResponse given at construction is only handed
 * on to the earnings fragment; the performance fragment gets just the switcher.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.adapters;

import analytics.AnalyticsTracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.performances.dealerPerformance.fragments.DealerEarningsTableFragment;
import com.IxleVan.basemodules.performances.dealerPerformance.fragments.DealerPerformanceFragment;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.EarningsResponse;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

public class DealerPerformanceTableOptionAdapter
    extends RecyclerView.Adapter<DealerPerformanceTableOptionAdapter.MyViewHolder> {
  /**
   * Labels drive both the row count and each row's content; bind matches them by exact case, while
   * onItemClick lowercases them first.
   */
  private List<String> dealerPerformanceTableInformationList;
  private Context context;
  private LayoutInflater inflater;
  private FragmentSwitcher fragmentSwitcher;
  private EarningsResponse earningsResponse;

  private String eventActionPerformance = "Performance Section Button Click";
  private String eventActionEarnings = "Earnings Section Button Click";

  public DealerPerformanceTableOptionAdapter(Context ctx,
      List<String> dealerPerformanceTableInformationList,
      FragmentSwitcher fragmentSwitcher,
      EarningsResponse earningsResponse) {
    this.dealerPerformanceTableInformationList =
        dealerPerformanceTableInformationList;
    this.context = ctx;
    this.inflater = LayoutInflater.from(ctx);
    this.fragmentSwitcher = fragmentSwitcher;
    this.earningsResponse = earningsResponse;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    View view = inflater.inflate(R.layout.common_total_earnings_holder_layout,
        parent,
        false);
    return new MyViewHolder(view);
  }

  /**
   * Sends one event whose category is the dealer_portal string plus " - UI/UX" and whose action is
   * the given name; with no context nothing is sent, since both Prefs and the tracker are built
   * from it.
   */
  private void captureAnalyticEvents(String action) {

    if (context == null)
    {return;}

    Prefs prefs = new Prefs(context);
    Tracker tracker = Helper.getTracker(context);
    AnalyticsTracker.sendEvent(prefs, new HitBuilders.EventBuilder()
            .setCategory(context.getResources().getString(R.string.dealer_portal) + " - UI/UX")
            .setAction(action), tracker);
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {
    holder.bind(dealerPerformanceTableInformationList.get(position), position);
  }

  @Override
  public int getItemCount() {
    return dealerPerformanceTableInformationList.size();
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {
    View view;

    TextView textViewHeader;
    TextView textViewSubHeader;

    public MyViewHolder(View v) {
      super(v);
      view = v;
      textViewHeader = (TextView) v.findViewById(
          R.id.total_earnings_holder_text_header);
      textViewSubHeader = (TextView) view.findViewById(
          R.id.total_earnings_holder_text_sub_header);

      // Marks the row selected once, when the holder is created; bind does not change this state.
      v.setSelected(true);
    }

    /**
     * Rebinds every row, then compares the label case-insensitively, so "Earnings" and "EARNINGS"
     * both open the earnings table; any other label still triggers the rebind but opens nothing
     * and logs no event.
     */
    private void onItemClick(String option,
        View view) {

      notifyDataSetChanged();

      switch (option.toLowerCase()) {
        case "earnings":
          // A new earnings fragment is built on each tap from the switcher and the response this
          // adapter was built with; the analytics event is sent before the fragment opens.
          DealerEarningsTableFragment dealerEarningsTableFragment =
              DealerEarningsTableFragment.getInstance(fragmentSwitcher,
                  earningsResponse);
          captureAnalyticEvents(eventActionEarnings);
          fragmentSwitcher.openFragment(dealerEarningsTableFragment);
          break;
        case "performance":
          DealerPerformanceFragment performanceFragment =
              DealerPerformanceFragment.getInstance(fragmentSwitcher);
          captureAnalyticEvents(eventActionPerformance);
          fragmentSwitcher.openFragment(performanceFragment);
          break;
      }
    }

    /**
     * Matches the label exactly, so only "Earnings" and "Performance" set text; any other label
     * leaves the text from the holder's previous use. The listener is replaced on each bind, so a
     * recycled view always navigates by its current label.
     */
    public void bind(String item, final int position) {
      switch (item) {
        case "Earnings":
          textViewHeader.setText(
              view.getResources().getString(R.string.earnings));
          textViewSubHeader.setText(
              view.getResources().getString(R.string.dealer_earning_details));

          break;
        case "Performance":
          textViewHeader.setText(
              view.getResources().getString(R.string.official_header));
          textViewSubHeader.setText(
              view.getResources().getString(R.string.qatar_energy_gasoline));
          break;
      }

      view.setOnClickListener(v -> onItemClick(item, v));
    }
  }
}
