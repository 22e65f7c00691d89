/*
 * Feeds PerformanceData rows into a list, one performance_list_item row each with a title, four
 * per-network figures and a total. getView inflates a row only when no recycled view is given. It
 * caches the row's TextViews in a TagHolder stored as the view tag, then fills them from the item
 * at that position.
 */
package com.IxleVan.basemodules.performance;

import com.IxleVan.basemodules.R;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.IxleVan.basemodules.performance.models.PerformanceData;

import java.util.ArrayList;

public class PerformanceAdapter extends BaseAdapter {

    private Context ctx;
    /**
     * Kept by reference, so changes the caller makes to this list appear once the list is redrawn.
     */
    private ArrayList<PerformanceData> items;

    public PerformanceAdapter(Context ctx, ArrayList<PerformanceData> items) {
        this.ctx = ctx;
        this.items = items;
    }

    /**
     * Returning false for every position makes all rows ignore clicks and selection.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    public int getCount() {
        // A null list shows as an empty list instead of throwing.
        if (items == null)
            return 0;
        return items.size();
    }

    public PerformanceData getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the ID, so IDs follow row order rather than the data.
        return position;
    }



    @Override
    public View getView(int position, View view, ViewGroup parent) {

        PerformanceData rowItem = getItem(position);

        if (view == null) {
            TagHolder holder = new TagHolder();
            // The context must be an Activity, since the inflater is taken from it.
            LayoutInflater mInflater = ((Activity) ctx).getLayoutInflater();
            view = mInflater.inflate(R.layout.performance_list_item, parent, false);
            holder.rowTitle = (TextView) view.findViewById(R.id.tvTitle);
            holder.hellomobile = (TextView) view.findViewById(R.id.tv_hellomobile);
            holder.cellc = (TextView) view.findViewById(R.id.tv_cellc);
            holder.mtn = (TextView) view.findViewById(R.id.tv_mtn);
            holder.vodacom = (TextView) view.findViewById(R.id.tv_vodacom);
            holder.total = (TextView) view.findViewById(R.id.tv_total);
            view.setTag(holder);
        }

        // Read back for both new and recycled rows, so a recycled row shows the current item's
        // values, not the stale ones.
        TagHolder holder = (TagHolder) view.getTag();

        holder.rowTitle.setText(rowItem.getTitle());
        holder.hellomobile.setText(rowItem.getHellomobile());
        holder.cellc.setText(rowItem.getCellc());
        holder.mtn.setText(rowItem.getMtn());
        holder.vodacom.setText(rowItem.getVodacom());
        holder.total.setText(rowItem.getTotal());

        return view;
    }

    public class TagHolder {
        TextView rowTitle, hellomobile, cellc, mtn, vodacom, total;
    }
}
