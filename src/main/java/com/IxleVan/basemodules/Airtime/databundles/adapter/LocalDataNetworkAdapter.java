/*
 * Shows data network operators as tappable rows, each with an icon, a shortened name and a tick
 * when the item is flagged as the user's selection. The adapter keeps the list and passes the
 * context, listener and FragmentSwitcher to every holder it creates. On each bind the holder
 * refreshes the row and installs a click handler. A tap reports the item and position to the
 * listener, records it in LocalDataBundleSelections, then opens a new LocalDataBundleFragment
 * through the switcher.
 */
package com.IxleVan.basemodules.Airtime.databundles.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.R;
import com.IxleVan.basemodules.Airtime.databundles.LocalDataBundleFragment;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataBundleSelections;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse;
import com.IxleVan.basemodules.Airtime.databundles.mvvm.LocalDataNetworkListener;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class LocalDataNetworkAdapter extends RecyclerView.Adapter<LocalDataNetworkAdapter.MyViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Holds the caller's list reference, so the item count and every bind read it live rather than
     * a snapshot.
     */
    private final List<LocalDataNetworkResponse> localDataNetworkResponseList;
    private final LocalDataNetworkListener listener;
    private final FragmentSwitcher fragmentSwitcher;

    public LocalDataNetworkAdapter(Context context, List<LocalDataNetworkResponse> localDataNetworkListResponse,
                                   LocalDataNetworkListener listener, FragmentSwitcher fragmentSwitcher) {
        // Built once from the context and reused for every row inflated in onCreateViewHolder.
        this.inflater = LayoutInflater.from(context);
        this.localDataNetworkResponseList = localDataNetworkListResponse;
        this.context = context;
        this.listener = listener;
        this.fragmentSwitcher = fragmentSwitcher;
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows and no holders are bound.
        return localDataNetworkResponseList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LocalDataNetworkAdapter.MyViewHolder holder, int position) {
        // The position is passed on so the click handler can report the index this row was bound
        // at.
        holder.bind(localDataNetworkResponseList.get(position), position);
    }

    @NonNull
    @Override
    public LocalDataNetworkAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = inflater.inflate(R.layout.q_local_data_network, parent, false);
        return new MyViewHolder(view, context, listener, fragmentSwitcher);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final Context context;
        private final LocalDataNetworkListener listener;
        private final FragmentSwitcher fragmentSwitcher;
        private final View view;
        private final ImageView imageViewNetwork;
        private final ImageView imageViewSelected;
        private final TextView textviewNetworkName;

        public MyViewHolder(@NonNull View itemView, Context context, LocalDataNetworkListener listener, FragmentSwitcher fragmentSwitcher) {
            super(itemView);
            this.view = itemView;
            this.context = context;
            this.listener = listener;
            this.fragmentSwitcher = fragmentSwitcher;
            // Views are looked up once per holder and reused each time the holder is rebound to
            // another item.
            this.imageViewNetwork = itemView.findViewById(R.id.imageViewLocalDataNetwork);
            this.textviewNetworkName = itemView.findViewById(R.id.textviewLocalDataNetwork);
            this.imageViewSelected = itemView.findViewById(R.id.imageViewGreenTick);
        }

        /**
         * The order is listener first, then the shared selection, then navigation, so both are set
         * before the new fragment opens.
         */
        private void selectNetwork(LocalDataNetworkResponse selected, int position, View view) {
            listener.LocalDataNetworkSelected(selected, position);
            LocalDataBundleSelections.setSelectedNetwork(selected);
            LocalDataBundleFragment fragment = LocalDataBundleFragment.newInstance(fragmentSwitcher);
            fragmentSwitcher.openFragment(fragment);
        }

        @SuppressLint("SetTextI18n")
        public void bind(LocalDataNetworkResponse localDataNetworkResponse, int position) {
            // Both branches set visibility because holders are recycled, and a row once ticked
            // would otherwise keep its tick when rebound to an unselected item.
            if (localDataNetworkResponse.isUserSelection()) {
                imageViewSelected.setVisibility(View.VISIBLE);
            } else {
                imageViewSelected.setVisibility(View.GONE);
            }

            // Removes "South Africa" anywhere in the operator name and trims the rest, so "Vodacom
            // South Africa" becomes "Vodacom".
            textviewNetworkName.setText(localDataNetworkResponse.getOperatorName().replace("South Africa", "").trim());
            Picasso picasso = Picasso.get();
            picasso.setIndicatorsEnabled(false);
            // The icon loads without a fade-in, through ImageTransformation, with a null callback,
            // so load results are not reported back here.
            RequestCreator request = picasso.load(localDataNetworkResponse.getIconUrl());
            request.noFade();
            request.transform(new imaging.ImageTransformation());
            request.into(imageViewNetwork, null);

            // The handler is replaced on every bind and captures this bind's item and position.
            view.setOnClickListener(v -> selectNetwork(localDataNetworkResponse, position, v));
        }
    }
}
