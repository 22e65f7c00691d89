/*
 * Backs a RecyclerView with one row per network result taken from a performance response. Each row
 * shows a provider logo, the network name, and first and second recharge figures. The week values
 * given to the constructor decide whether rand amounts are appended to the recharge counts. The
 * inner ViewHolder reads the adapter's context, week fields and list directly.
 */
package com.IxleVan.basemodules.xtendaBonus.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaPerformanceResponse;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaperformanceresponseResults;

import java.util.List;

public class XtendaNetworkProviderAdapter extends RecyclerView.Adapter<XtendaNetworkProviderAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * When currentWeek and weekNumber differ, each row appends the recharge amounts to the counts.
     * When they are equal, only the counts are shown.
     */
    private int currentWeek;
    private int weekNumber;
    private List<XtendaperformanceresponseResults> xtendaperformanceresponseResultsList;

    public XtendaNetworkProviderAdapter(Context context, XtendaPerformanceResponse xtendaPerformanceResponse, int currentWeek, int weekNumber) {
        this.currentWeek = currentWeek;
        this.weekNumber = weekNumber;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The results list may be null. getItemCount then returns 0, so onBindViewHolder is never
        // called on it.
        this.xtendaperformanceresponseResultsList = xtendaPerformanceResponse.getResults();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.row_layout_xtenda_competitions, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        viewHolder.bind(this.xtendaperformanceresponseResultsList.get(position),position);

    }

    @Override
    public int getItemCount() {

        if (this.xtendaperformanceresponseResultsList == null) {
            return 0;
        } else {
            return this.xtendaperformanceresponseResultsList.size();
        }

    }


    /**
     * A non-static inner class, so that bind can reach currentWeek, weekNumber, context and the
     * result list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        private ImageView imageViewNetworkProvider;
        private TextView textViewNetworkProviderName;
        private TextView textViewFirstRechargeAmount;
        private TextView textViewSecondRechargeAmount;
        private ConstraintLayout constraintLayoutGrayLine;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            imageViewNetworkProvider = view.findViewById(R.id.image_view_network_provider);
            textViewNetworkProviderName = view.findViewById(R.id.text_view_network_provider_name);
            textViewFirstRechargeAmount = view.findViewById(R.id.text_view_first_recharge_amount);
            textViewSecondRechargeAmount = view.findViewById(R.id.text_view_second_recharge_amount);
            constraintLayoutGrayLine=view.findViewById(R.id.constraint_Layout_gray_line);
        }

        private void setDisplayInformation(String networkDisplayName, String firstRechargeCount, String firstRechargeAmount, String secondRechargeCount, String secondRechargeAmount) {
            textViewNetworkProviderName.setText(networkDisplayName);

            // For example, count "3" with amount "150" becomes "3 (", then the poupp_rand string,
            // then "150)". Equal weeks leave just "3".
            if (currentWeek != weekNumber) {
                firstRechargeCount = firstRechargeCount+" ("+context.getResources().getString(R.string.poupp_rand)+firstRechargeAmount+")";
                secondRechargeCount = secondRechargeCount+" ("+context.getResources().getString(R.string.poupp_rand)+secondRechargeAmount+")";
            }
            textViewFirstRechargeAmount.setText(firstRechargeCount);
            textViewSecondRechargeAmount.setText(secondRechargeCount);
        }

        public void bind(final XtendaperformanceresponseResults data,int position) {

            // Names are matched exactly and case-sensitively. Any unlisted name gets the
            // default_sim image, and a null name throws NullPointerException from the string
            // switch.
            switch (data.getNetworkDisplayName()){
                case "Hello Mobile":
                    imageViewNetworkProvider.setImageDrawable(context.getResources().getDrawable(R.drawable.hello_mobile));
                    break;

                case "Telkom Mobile":
                    imageViewNetworkProvider.setImageDrawable(context.getResources().getDrawable(R.drawable.telkom_mobile));
                    break;

                case "Cell C":
                    imageViewNetworkProvider.setImageDrawable(context.getResources().getDrawable(R.drawable.cellc));
                    break;

                case "Vodacom":
                    imageViewNetworkProvider.setImageDrawable(context.getResources().getDrawable(R.drawable.vodacom_image));
                    break;

                case "MTN":
                    imageViewNetworkProvider.setImageDrawable(context.getResources().getDrawable(R.drawable.mtn_image));
                    break;

                default:
                    imageViewNetworkProvider.setImageDrawable(context.getResources().getDrawable(R.drawable.default_sim));
                    break;

            }

            // Counts and amounts are turned to text with String.valueOf, so numbers appear in
            // their default string form.
            setDisplayInformation(data.getNetworkDisplayName(), String.valueOf(data.getFirstRechargeCount()), String.valueOf(data.getFirstRechargeAmount()), String.valueOf(data.getSecondRechargeCount()), String.valueOf(data.getSecondRechargeAmount()));

            // Only the row at the final index hides its gray separator line.
            if (position == xtendaperformanceresponseResultsList.size() - 1) {
                constraintLayoutGrayLine.setVisibility(View.GONE);
            }

        }
    }
}
