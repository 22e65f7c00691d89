/*
 * Backs the dashboard RecyclerView with four fixed rows followed by one row per news feed entry.
 * getItemViewType maps a position to a row type, and onCreateViewHolder inflates the matching
 * layout and holder. onBindViewHolder fills news rows from the feeds list, but header rows are
 * refreshed only when Definitions.refresh_clicked is set. The feeds list is held by reference, so
 * its current size is read on every count.
 */
package com.IxleVan.basemodules.dashboard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Definitions;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.dashboard.entities.DashboardFeed;
import com.IxleVan.basemodules.dashboard.entities.IDashboardFragment;
import com.IxleVan.basemodules.dashboard.viewholders.BalanceViewHolder;
import com.IxleVan.basemodules.dashboard.viewholders.DashboardNewsHeaderView;
import com.IxleVan.basemodules.dashboard.viewholders.DashboardNewsView;
import com.IxleVan.basemodules.dashboard.viewholders.GraphHeaderView;
import com.IxleVan.basemodules.dashboard.viewholders.MSISDNViewHolder;

import java.util.ArrayList;

public class DashboardAdapter extends RecyclerView.Adapter {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public final static int TYPE_BALANCE_HEADER = 10;
    public final static int TYPE_GRAPH = 11;
    public final static int TYPE_NAVIGATION = 12;
    public final static int TYPE_NEWS_HEADER = 13;
    public final static int TYPE_NEWS = 14;
    public final static int TYPE_MSISDN_HEADER = 15;
    /**
     * The caller's list itself, not a copy, so size changes show up at the next getItemCount call.
     */
    private ArrayList<DashboardFeed> feeds;
    private FragmentSwitcher fragmentSwitcher;
    /**
     * Overwritten by each onCreateViewHolder call, so it only holds the most recently inflated
     * row.
     */
    private View view;
    private IDashboardFragment iDashboardListener;

    public DashboardAdapter(ArrayList<DashboardFeed> feeds, FragmentSwitcher fragmentSwitcher, IDashboardFragment iDashboardFragment) {
        this.feeds = feeds;
        this.fragmentSwitcher = fragmentSwitcher;
        this.iDashboardListener = iDashboardFragment;
    }

    @Override
    public int getItemCount() {
        // The 4 covers the MSISDN, balance, graph and news header rows; with 3 feeds the list has
        // 7 rows.
        return feeds.size() + 4;
    }

    @Override
    public int getItemViewType(int position) {

        // 0 is MSISDN, 1 balance, 2 graph and 3 news header. Every other position is
        // TYPE_NEWS. TYPE_NAVIGATION is never returned.
        if (position == 0)
            return TYPE_MSISDN_HEADER;
        else if (position == 1)
            return TYPE_BALANCE_HEADER;
        else if (position == 2)
            return TYPE_GRAPH;
        else if (position == 3)
            return TYPE_NEWS_HEADER;
        else
            return TYPE_NEWS;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int nseed = getItemViewType(position);

        // news_startIndex always works out to 4, the number of fixed rows, because the count is
        // feeds.size() + 4.
        int total_size = getItemCount();
        int news_startIndex = total_size - feeds.size();
        if (position < news_startIndex) {
            // Fixed rows are left as created unless a refresh was requested, and even then only
            // the balance header at position 1 gets refresh().
            if (!Definitions.refresh_clicked) return;

            if (position == 1) {    // balance header view
                BalanceViewHolder viewHolder = (BalanceViewHolder) holder;
                viewHolder.refresh();
            }
        } else {
            if (getItemViewType(position) == TYPE_NEWS) {
                DashboardNewsView viewHolder = (DashboardNewsView) holder;
                // Shifts past the fixed rows, so position 6 reads feeds.get(2).
                viewHolder.setContent(feeds.get(position - news_startIndex));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // TYPE_NAVIGATION and any unknown type match no case, so null is returned for them.
        switch (viewType) {
            case TYPE_BALANCE_HEADER:
                // The reload icon is set as the right-hand compound drawable of txtReloadInfo
                // here, so it is applied once per holder rather than on every bind.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_dashboard_balance, parent, false);
                ((TextView) view.findViewById(R.id.txtReloadInfo)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_reload, 0);
                viewHolder = new BalanceViewHolder(view);
                break;
            case TYPE_GRAPH:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_dashboard_graph, parent, false);
                // Only the graph row receives the IDashboardFragment listener.
                GraphHeaderView graphViewHolder = new GraphHeaderView(view, iDashboardListener);
                graphViewHolder.setIsRecyclable(true);
                viewHolder = graphViewHolder;
                break;
            case TYPE_NEWS_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_dashboard_news_header, parent, false);
                viewHolder = new DashboardNewsHeaderView(view);
                break;
            case TYPE_NEWS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_dashboard_news, parent, false);
                viewHolder = new DashboardNewsView(view);
                break;
            case TYPE_MSISDN_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_dashboard_msisdn, parent, false);
                viewHolder = new MSISDNViewHolder(view);
        }

        return viewHolder;
    }
}
