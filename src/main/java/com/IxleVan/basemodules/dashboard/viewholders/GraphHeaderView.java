/*
 * Holder for the graph header row; it wraps the given item view and binds nothing itself.
 */
package com.IxleVan.basemodules.dashboard.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.dashboard.entities.IDashboardFragment;

public class GraphHeaderView extends RecyclerView.ViewHolder {

    public GraphHeaderView(View itemView, IDashboardFragment fragment) {
        super(itemView);
    }
}
