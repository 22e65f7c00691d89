/*
 * Lists the networks for the chosen country and records the user's pick in the shared
 * CountryListener. bind highlights the row whose operator name matches the listener's network,
 * ignoring case. A click stores the tapped network, rebinds every row so that only it stays
 * highlighted, then asks the listener to move to tab 2.
 */
package com.IxleVan.basemodules.Airtime.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.Airtime.interfaces.CountryListener;
import com.IxleVan.basemodules.Airtime.model.Network;

import java.util.List;

public class NetworkAdapter extends RecyclerView.Adapter<NetworkAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private List<Network> listOfNetworks;
    private CountryListener listener;
    private Context context;

    public NetworkAdapter(Context context, CountryListener listener, List<Network> result) {
        this.listener = listener;
        this.listOfNetworks = result;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public static Context getContext(NetworkAdapter networkAdapter) {
        return networkAdapter.context;
    }

    @Override
    public NetworkAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.listitem_for_operators, parent, false);
        return new NetworkAdapter.MyViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(final NetworkAdapter.MyViewHolder vHolder, int position) {
        final Network o = listOfNetworks.get(position);
        vHolder.bind(o);

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached for it.
        return (listOfNetworks != null) ? listOfNetworks.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The same listener the adapter received, handed over when the holder is created.
         */
        private CountryListener listener;
        private TextView textViewTitle;

        public MyViewHolder(View itemView, CountryListener listener) {
            super(itemView);

            this.listener = listener;
            textViewTitle = (TextView) itemView.findViewById(R.id.provider_list_title);
        }

        // Entry point used by the row click listener
        public static void onNetworkClicked(MyViewHolder holder, Network network, android.view.View v) {
            holder.selectNetwork(network, v);
        }

        public void bind(final Network n) {

            textViewTitle.setText(n.getDisplayName());

            // The default colour applies when nothing is selected or when the selected network has
            // no operator name. n's own operator name may be null, because equalsIgnoreCase(null)
            // returns false.
            if (listener.getNetwork() != null) {

                if (listener.getNetwork().getOperatorName() != null && listener.getNetwork().getOperatorName().equalsIgnoreCase(n.getOperatorName())) {
                    itemView.setBackgroundColor(getContext(NetworkAdapter.this).getResources().getColor(R.color.product_selected_color));
                } else {
                    itemView.setBackgroundColor(getContext(NetworkAdapter.this).getResources().getColor(R.color.defaultBackgroundColor));
                }
            } else {
                itemView.setBackgroundColor(getContext(NetworkAdapter.this).getResources().getColor(R.color.defaultBackgroundColor));
            }

            // Reset on each bind, so a recycled holder passes the network it currently shows.
            itemView.setOnClickListener(v -> onNetworkClicked(this, n, v));
        }

        private void selectNetwork(Network network, android.view.View v) {

            String op = network.getDisplayName();
            // Stored before notifyDataSetChanged so that the rebind sees the new choice; the move
            // to tab 2 comes last.
            listener.setNetwork(network);
            notifyDataSetChanged();
            listener.moveToTab(2);
        }

    }


}
