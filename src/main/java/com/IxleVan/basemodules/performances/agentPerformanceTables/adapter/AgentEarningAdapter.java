/*
 * Shows a fixed seven-row earnings table in a RecyclerView, built once from a
 * DashboardPerformanceResponse when the adapter is created. getAgentEarningList pairs each row
 * label with its values for three months by shared index. The view holder writes them into four
 * text views, and a tap on a row is passed to the ViewSimDetails listener with that row and its
 * position. Because the rows are built in the constructor, later changes to the response object
 * are not shown unless a new adapter is made.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.performances.model.AgentEarning;
import com.IxleVan.basemodules.performances.model.DashboardPerformanceResponse;

import java.util.ArrayList;
import java.util.List;

public class AgentEarningAdapter extends RecyclerView.Adapter<AgentEarningAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private DashboardPerformanceResponse agentEarning;
    List<AgentEarning> agentEarningList;
    private ViewSimDetails listener;

    public AgentEarningAdapter(Context context, ViewSimDetails listener, DashboardPerformanceResponse agentEarning) {
        inflater = LayoutInflater.from(context);
        // agentEarning must be set before getAgentEarningList runs, since that method reads every
        // value from it.
        this.agentEarning = agentEarning;
        this.agentEarningList = getAgentEarningList();
        this.listener = listener;
    }


    /**
     * Implemented by the host to react when a table row is tapped.
     */
    public interface ViewSimDetails{
        void onItemClick(AgentEarning sim, int pos);
    }

    /**
     * The four lists are index-aligned: entry i of each month list belongs to label i, so adding
     * or reordering a row means changing all four at the same index. The second row has no source
     * in the response and holds "-" for every month.
     */
    private List<AgentEarning> getAgentEarningList() {
        List<AgentEarning> simEarnings;
        List<String> networks = new ArrayList<>();
        networks.add("Sims Earnings");
        networks.add("Sims Performance");
        networks.add("Prepaid Airtime");
        networks.add("HP Transaction Assist");
        networks.add("Prepaid Electricity");
        networks.add("Bill Payments");
        networks.add("Traffic Fines");

        List<String> valuesOfMonthsAgo = new ArrayList<>();
        valuesOfMonthsAgo.add(agentEarning.getPrepaidsims_second_last_month());
        valuesOfMonthsAgo.add("-");
        valuesOfMonthsAgo.add(agentEarning.getAirtime_second_last_month());
        valuesOfMonthsAgo.add(agentEarning.getHp_second_last_month());
        valuesOfMonthsAgo.add(agentEarning.getElectricity_second_last_month());
        valuesOfMonthsAgo.add(agentEarning.getBill_second_last_month());
        valuesOfMonthsAgo.add(agentEarning.getFine_second_last_month());
        List<String> valuesOfLastMonth = new ArrayList<>();
        valuesOfLastMonth.add(agentEarning.getPrepaidsims_last_month());
        valuesOfLastMonth.add("-");
        valuesOfLastMonth.add(agentEarning.getAirtime_last_month());
        valuesOfLastMonth.add(agentEarning.getHp_last_month());
        valuesOfLastMonth.add(agentEarning.getElectricity_last_month());
        valuesOfLastMonth.add(agentEarning.getBill_last_month());
        valuesOfLastMonth.add(agentEarning.getFine_last_month());

        List<String> valuesOfMonth = new ArrayList<>();
        valuesOfMonth.add(agentEarning.getPrepaidsims_current_month());
        valuesOfMonth.add("-");
        valuesOfMonth.add(agentEarning.getAirtime_current_month());
        valuesOfMonth.add(agentEarning.getHp_current_month());
        valuesOfMonth.add(agentEarning.getElectricity_current_month());
        valuesOfMonth.add(agentEarning.getBill_current_month());
        valuesOfMonth.add(agentEarning.getFine_current_month());

        simEarnings = new ArrayList<>();
        // The loop stops at the shortest list, so a month list one entry short would drop the last
        // row without error; with the lists as built, all seven rows are made.
        for (int i = 0; i < networks.size()  && i< valuesOfMonthsAgo.size() && i<valuesOfLastMonth.size() && i<valuesOfMonth.size(); i++) {
            simEarnings.add(new AgentEarning(networks.get(i), valuesOfMonthsAgo.get(i), valuesOfLastMonth.get(i), valuesOfMonth.get(i)));
        }

        return simEarnings;
    }

    @Override
    public int getItemCount() {
        return agentEarningList.size();
    }

    @Override
    public long getItemId(int pos) {

        return super.getItemId(pos);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(agentEarningList.get(position), position);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.table_layout, parent, false);
        return new MyViewHolder(view, listener);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView simName, monthAgo, lastMonth, currMonth, arrow;
        ViewSimDetails listener;

        public MyViewHolder(View v, ViewSimDetails listener) {
            super(v);
            this.listener = listener;
            simName = v.findViewById(R.id.table_name);
            monthAgo = v.findViewById(R.id.table_sec_last_val);
            lastMonth = v.findViewById(R.id.table_last_val);
            currMonth = v.findViewById(R.id.table_current_val);
            arrow = v.findViewById(R.id.table_arrow);
        }

        /**
         * Null values from the response show as "-" per cell, so a row can mix numbers and dashes.
         */
        public void bind(AgentEarning sims, int position) {
            simName.setText(sims.getNetwork());
            // The Sims Performance row always shows dashes, whatever values it holds.
            if (sims.getNetwork().equals("Sims Performance")) {
                monthAgo.setText("-");
                lastMonth.setText("-");
                currMonth.setText("-");
            } else {
                if (sims.getPre_prev_values() != null) {
                    monthAgo.setText(sims.getPre_prev_values());
                } else {
                    monthAgo.setText("-");
                }
                if (sims.getPrev_values() != null) {
                    lastMonth.setText(sims.getPrev_values());
                } else {
                    lastMonth.setText("-");
                }
                if (sims.getCurrent_values() != null) {
                    currMonth.setText(sims.getCurrent_values());
                } else {
                    currMonth.setText("-");
                }
            }

            // The click listener is set again on every bind, so a recycled row view reports the
            // row and position from its latest bind.
            itemView.setOnClickListener(v -> listener.onItemClick(sims, position));
        }
    }


}
