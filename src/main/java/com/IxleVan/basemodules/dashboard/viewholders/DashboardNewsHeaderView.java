/*
 * Holder for the news header row; it wraps the inflated header view and binds no data.
 */
package com.IxleVan.basemodules.dashboard.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DashboardNewsHeaderView extends RecyclerView.ViewHolder {
    public DashboardNewsHeaderView(@NonNull View itemView) {
        super(itemView);
    }
}
