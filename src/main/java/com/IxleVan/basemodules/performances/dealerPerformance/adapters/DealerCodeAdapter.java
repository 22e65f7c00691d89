/*
 * Lists dealer codes in a RecyclerView, marks the code saved in Prefs with a green tick, and lets
 * the user choose another code by tapping its row. A tap stores the row's code through Prefs,
 * sends an analytics event labelled with the dealer_selection string and broadcasts a local
 * "DealerFragment" intent so other components can react. The tick is decided only when a row is
 * bound, and this adapter does not itself rebind rows after a tap.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.adapters;

import com.IxleVan.basemodules.R;
import analytics.AnalyticsTracker;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DetailsObj;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

public class DealerCodeAdapter extends RecyclerView.Adapter<DealerCodeAdapter.MyViewHolder> {

  private List<DetailsObj> listOfDealerCodes;
  private LayoutInflater layoutInflater;
  private Context context;
  /**
   * Overwritten from Prefs by every bind; one field shared by all holders.
   */
  private String selectedDealerCode;
  /**
   * Assigned in bind before the click listener is set, and onDealerCodeClicked uses it to save the
   * tapped code, so it is set by the time any row can be clicked.
   */
  private Prefs prefs;

  public DealerCodeAdapter(Context context, List<DetailsObj> listOfDealerCodes) {
    this.listOfDealerCodes = listOfDealerCodes;
    this.layoutInflater = LayoutInflater.from(context);
    this.listOfDealerCodes = listOfDealerCodes;
    this.context = context;
  }

  @Override
  public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = layoutInflater.inflate(R.layout.item_layout_dealers, parent, false);
    return new MyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
    DetailsObj details = listOfDealerCodes.get(position);
    holder.bind(details, position);
  }

  @Override
  public int getItemCount() {
    return listOfDealerCodes.size();
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {

    View view;
    TextView textViewDealerCode;
    ImageView imageViewGreenTick;

    public MyViewHolder(View view) {
      super(view);
      this.view = view;
      textViewDealerCode = view.findViewById(R.id.textViewDealerCode);
      imageViewGreenTick = this.view.findViewById(R.id.imageViewGreenTick);
      view.setSelected(true);
    }

    public void bind(DetailsObj details, int position) {
      // set text textViewDealerCode
      textViewDealerCode.setText(details.getDealerCode());
      // Without a context the row shows only its code: no tick state and no click listener are
      // set, so that row cannot change the selection.
      if (context == null) {
        return;
      }
      prefs = new Prefs(context);
      selectedDealerCode = prefs.getSelectedDealerCode();
      // show a greenTick in Dealer Code list if it is selected
      if (selectedDealerCode != null && selectedDealerCode
          .equalsIgnoreCase(details.getDealerCode())) {
        imageViewGreenTick.setVisibility(View.VISIBLE);
      } else {
        imageViewGreenTick.setVisibility(View.GONE);
      }

      // The listener is replaced on each bind so a recycled holder acts on the entry it currently
      // shows.
      view.setOnClickListener(v -> onDealerCodeClicked(details, v));
    }

    private void onDealerCodeClicked(DetailsObj details, View v) {
      prefs.setSelectedDealerCode(details.getDealerCode());
      captureAnalyticClickEvent(context.getResources().getString(R.string.dealer_selection));
      // Notify listeners that the selected dealer code changed
      Intent intent = new Intent("DealerFragment");
      LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
  }

  /**
   * Builds an event whose category is the mobile_performance_tab string followed by " - UI/UX" and
   * whose action is the given label, then passes it with a fresh Prefs and the tracker from Helper
   * to AnalyticsTracker.sendEvent; a null context sends nothing.
   */
  private void captureAnalyticClickEvent(String clickEventLabel) {
    if (context == null) {
      return;
    }
    Prefs prefs = new Prefs(context);
    Tracker tracker = Helper.getTracker(context);
    AnalyticsTracker.sendEvent(prefs, new HitBuilders.EventBuilder()
        .setCategory(context.getResources().getString(R.string.mobile_performance_tab) + " - UI/UX")
        .setAction(clickEventLabel), tracker);
  }
}
