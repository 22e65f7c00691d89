/*
 * Dispatches a click by kind to one of three static handlers, passing the stored owner and value,
 * cast at click time, plus the clicked view. Kind 0 goes to GenerateDealerQR with a bottom sheet
 * owner, kind 1 goes to DealerPerformanceTableOptionAdapter's holder with a String value, and any
 * other kind goes to LinkedOutletsAdapter's unlinked-click handler.
 */
package com.IxleVan.basemodules.dealerportal.fragment;

import android.view.View;

import com.IxleVan.basemodules.performances.dealerPerformance.adapters.DealerPerformanceTableOptionAdapter;
import com.IxleVan.basemodules.vps.cocacola.LinkedOutletsAdapter;
import com.IxleVan.basemodules.vps.cocacola.model.LinkedOutletsResponse;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class DealerOutletClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object value;

    public DealerOutletClickListener(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                GenerateDealerQR.onRegenerateSheetClick((BottomSheetDialogFragment) this.owner, (GenerateDealerQR) this.value, view);
                return;
            case 1:
                // Unlike the other cases, the owner here is a view holder rather than an adapter
                // or a sheet.
                DealerPerformanceTableOptionAdapter.MyViewHolder.handleClick((DealerPerformanceTableOptionAdapter.MyViewHolder) this.owner, (String) this.value, view);
                return;
            default:
                LinkedOutletsAdapter.LinkedOutletsViewHolder.onUnlinkedClick((LinkedOutletsAdapter) this.owner, (LinkedOutletsResponse) this.value, view);
                return;
        }
    }
}
