/*
 * Shows a list of account names as tappable logo rows and lets the user pick one. The chosen
 * account is kept in the DmcpAccountsInterface listener, not in the adapter. Each row reads it
 * back while binding to decide its highlight colour. A tap writes the selection to the listener,
 * rebinds every row so the highlight follows the selection, logs an analytics event, then moves to
 * and unlocks tab index 1.
 */
package com.IxleVan.basemodules.dmcp.adapters;

import analytics.AnalyticsTracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dmcp.interfaces.DmcpAccountsInterface;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class DmcpAccountAdapter extends RecyclerView.Adapter<DmcpAccountAdapter.MyViewHolder> {

    /**
     * Shared with every view holder; it holds the current selection and the tab controls.
     */
    private DmcpAccountsInterface listener;

    /**
     * Row count and order come from this list; a null list fails in getItemCount, and a null entry
     * fails in bind at toLowerCase.
     */
    private List<String> accountsList;
    private LayoutInflater inflater;
    private Context ctx;

    /**
     * Static accessor that the inner holder uses through DmcpAccountAdapter.this to reach the
     * constructor's Context for colour lookups.
     */
    public static Context getCtx(DmcpAccountAdapter adapter) {
        return adapter.ctx;
    }

    public DmcpAccountAdapter(Context context, DmcpAccountsInterface listener, ArrayList<String> accountList) {
        this.listener = listener;
        this.accountsList = accountList;
        inflater = LayoutInflater.from(context);
        this.ctx = context;
    }

    @Override
    public DmcpAccountAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the item layout's layout params apply.
        View view = inflater.inflate(R.layout.dmcp_account_item, parent, false);
        DmcpAccountAdapter.MyViewHolder holder = new DmcpAccountAdapter.MyViewHolder(view, listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(DmcpAccountAdapter.MyViewHolder holder, int position) {
        String currentAccount = accountsList.get(position);
        holder.bind(currentAccount, position);
    }

    @Override
    public int getItemCount() {
        return accountsList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    /**
     * Non-static so the click handler can call the adapter's notifyDataSetChanged and reach its
     * Context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        DmcpAccountsInterface listener;
        ImageView imageViewAccountLogo;
        View view;

        public MyViewHolder(View itemView, DmcpAccountsInterface listener) {
            super(itemView);
            this.view = itemView;
            this.listener = listener;
            imageViewAccountLogo = (ImageView) itemView.findViewById(R.id.img_dmcp_account_logo);
            itemView.setSelected(true);
        }

        /**
         * Highlight matching ignores case, so a selection of "DSTV" highlights the "dstv" row;
         * with no selection, every row gets background_view. The click listener is replaced on
         * each bind, so it always captures the row's current account.
         */
        public void bind(final String currentAccount, int position) {

            //region to set background colour depending on the selected account
            if (listener.getSelectedDmcpAccount() != null && listener.getSelectedDmcpAccount().equalsIgnoreCase(currentAccount)) {
                view.setBackgroundColor(getCtx(DmcpAccountAdapter.this).getResources().getColor(R.color.chip_selected_color));
            } else {
                view.setBackgroundColor(getCtx(DmcpAccountAdapter.this).getResources().getColor(R.color.background_view));
            }
            //endregion

            //region to set resources to image view for displaying accounts logo
            switch (currentAccount.toLowerCase()) {
                // Only these three names, after lowercasing, set a logo; any other name leaves the
                // ImageView as it was.
                case "boxoffice":
                    imageViewAccountLogo.setImageResource(R.drawable.ic_accnt_boxoffice);
                    break;
                case "dstv":
                    imageViewAccountLogo.setImageResource(R.drawable.ic_accnt_dstv);
                    break;
                case "gotv":
                    imageViewAccountLogo.setImageResource(R.drawable.ic_accnt_gotv);
                    break;
            }

            //endregion

            view.setOnClickListener(v -> {

                // Written before the rebind so that bind, reading it back, highlights the new row
                // and clears the old one.
                listener.setSelectedDmcpAccount(currentAccount);

                notifyDataSetChanged();

                //region Google analytics
                // Get the Tracker instance
                Tracker googleLogger = Helper.getTracker(v.getContext());
                // Sets the event category for the event about to be emitted and sends the event.
                HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                        .setCategory(view.getResources().getString(R.string.google_tracker_DMCP_category_id))
                        .setAction(listener.getSelectedDmcpAccount());
                // The event action is the selection read back from the listener, which by now
                // equals currentAccount.
                AnalyticsTracker.sendEvent(new Prefs(view.getContext()), eventBuilder, googleLogger);
                //endregion

                //region to move & unlock to next tab account;
                listener.moveToTab(1);
                // In DigitalMediaContentProviderTabAdapter, index 1 is the Subscriber page; both
                // calls run on every tap, even on the account already selected.
                listener.unlockTab(1);
                //endregion

            });
        }
    }

}
