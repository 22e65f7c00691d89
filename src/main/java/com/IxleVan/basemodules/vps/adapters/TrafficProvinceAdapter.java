/*
 * Shows the provinces as image rows in a RecyclerView and turns a tap into the selected province
 * for the rest of the flow. Each tap logs an analytics event, stores the province and its
 * providers through the TrafficProvinceInterface, clears the 'other' flag and asks for tab 1.
 * Binding highlights the row whose name matches the stored province and picks a drawable from the
 * lowercased name. An optional transaction item makes binding select the province of that
 * transaction's provider instead.
 */
package com.IxleVan.basemodules.vps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.vps.Interface.TrafficProvinceInterface;
import com.IxleVan.basemodules.vps.helpers.TransactionHelper;
import com.IxleVan.basemodules.vps.models.ProviderModel;
import com.IxleVan.basemodules.vps.models.ProvinceModel;
import com.IxleVan.basemodules.vps.models.TrafficProvince;
import com.IxleVan.basemodules.vps.models.TransactionItemforFP;
import com.IxleVan.basemodules.vps.models.VPSProvider;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class TrafficProvinceAdapter extends RecyclerView.Adapter<TrafficProvinceAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * Held as given and never changed here; the lookups below search it by province id.
     */
    private List<TrafficProvince> data;
    private TrafficProvinceInterface listener;
    private Context ctx;
    /**
     * Set by the four-argument constructor and cleared only by a row tap.
     */
    private TransactionItemforFP transactionItem;

    public TrafficProvinceAdapter(Context context, TrafficProvinceInterface listener, ArrayList<TrafficProvince> data) {
        this.listener = listener;
        this.data = data;
        inflater = LayoutInflater.from(context);
        transactionItem = null;
        ctx = context;

    }

    public TrafficProvinceAdapter(Context context, TrafficProvinceInterface listener, ArrayList<TrafficProvince> data, TransactionItemforFP item) {
        this.listener = listener;
        this.data = data;
        inflater = LayoutInflater.from(context);
        transactionItem = item;
        ctx = context;


    }


    public class MyViewHolder extends RecyclerView.ViewHolder {


        ImageView imageView;
        TrafficProvinceInterface listener;
        View view;

        /**
         * The row is marked selected at creation; the visible highlight is drawn by bind through
         * the background colour.
         */
        public MyViewHolder(View itemView, TrafficProvinceInterface listener) {

            super(itemView);
            view = itemView;
            this.listener = listener;
            imageView = itemView.findViewById(R.id.province_name);
            itemView.setSelected(true);

        }


        public void bind(TrafficProvince province, int position) {


            // With a transaction item, the province of its provider is selected again and its
            // providers loaded on every bind until the user taps a province, before the highlight check.
            if (TrafficProvinceAdapter.this.transactionItem != null) {

                ProviderModel fetchProvider = TransactionHelper.fetchProvider(transactionItem);
                if (fetchProvider != null) {
                    // The province is resolved through the transaction's provider, then matched
                    // against this adapter's list by id.
                    ProvinceModel fetchProvince = TransactionHelper.fetchTrafficProvince(fetchProvider);
                    TrafficProvince provinceIn = getProvince(fetchProvince.getProvince_id());

                    if (provinceIn != null) {
                        listener.setSelectedProvince(provinceIn);
                        // A transaction preselection clears the 'other' flag, just as a tap does.
                        listener.setOtherSelected(false);
                        // The providers are read from the matched entry of data, so the listener
                        // receives the same list a tap on that row would give.
                        ArrayList<VPSProvider> provincesList = getProvidersList(provinceIn);
                        listener.setCurrentProviders(provincesList);
                    }


                }
            }

            // Making Selected Province Viewable
            if (listener.getSelectedProvince() != null && listener.getSelectedProvince().getProvince_name().equalsIgnoreCase(province.getProvince_name())) {

                itemView.setBackgroundColor(0xFFF2F2F2);

            } else {
                // Other rows are reset because recycled views may still carry an earlier
                // highlight.
                itemView.setBackgroundColor(ctx.getResources().getColor(R.color.navy_background));
            }

            // Using a switch Statement to fill the imageView with locations

            switch (province.getProvince_name().toLowerCase()) {

                // Names are matched after lowercasing, so "Western Cape" selects the western
                // drawable; "other" shows a transparent image and any unlisted name falls back to
                // flag_small.
                case "kwa-zulu natal":
                    imageView.setImageResource(R.drawable.kwa);
                    break;

                case "western cape":
                    imageView.setImageResource(R.drawable.western);
                    break;

                case "eastern cape":
                    imageView.setImageResource(R.drawable.eastern);
                    break;


                case "free state":
                    imageView.setImageResource(R.drawable.fs);
                    break;

                case "mpumalanga":
                    imageView.setImageResource(R.drawable.mp);
                    break;

                case "northern cape":
                    imageView.setImageResource(R.drawable.nc);
                    break;


                case "limpopo":
                    imageView.setImageResource(R.drawable.limpopopp);
                    break;

                case "north west":
                    imageView.setImageResource(R.drawable.nw);
                    break;


                case "gauteng":
                    imageView.setImageResource(R.drawable.gp);
                    break;

                case "other":
                    imageView.setImageResource(android.R.color.transparent);
                    break;

                default:
                    imageView.setImageResource(R.drawable.flag_small);
                    break;
            }

            // Setting onClickListener to view
            View.OnClickListener clickListener = (View v) -> {

                // The category is the vps_province string plus " - UI/UX", the label is the agent
                // id from Prefs, and the action is the tapped province's name.
                Tracker tracker = Helper.getTracker(ctx);
                HitBuilders.EventBuilder builder =
                        new HitBuilders.EventBuilder()
                                .setCategory(ctx.getResources().getString(R.string.vps_province) +
                                        " - UI/UX")
                                .setLabel(new Prefs(ctx).getQAgentId())
                                .setAction(province.getProvince_name());

                tracker.send(builder.build());

                // Clearing the item first stops later binds from re-selecting the transaction's
                // province over the user's choice.
                TrafficProvinceAdapter.this.transactionItem = null;
                listener.setOtherSelected(false);
                listener.setSelectedProvince(province);
                // Redraws every row so the previously selected province loses its highlight.
                notifyDataSetChanged();
                itemView.setBackgroundColor(0xFFF2F2F2);
                ArrayList<VPSProvider> providerList = getProvidersList(province);
                listener.setCurrentProviders(providerList);
                // Index 1 is the page that FineTabAdapter titles Municipality.
                listener.moveToTab(1);

            };
            itemView.setOnClickListener(clickListener);

        }

        /**
         * Confirms that the selected province's id occurs in data, then returns that province's
         * own provider list; if no id matches, an empty list is returned.
         */
        public ArrayList<VPSProvider> getProvidersList(TrafficProvince selected) {

            int size = data.size();
            for (int i = 0; i < data.size(); i++) {


                if (selected.getProvince_id() == data.get(i).getProvince_id()) {

                    int size2 = selected.getVpsProviders().size();

                    return selected.getVpsProviders();

                }

            }

            return new ArrayList<>();
        }


        /**
         * Linear search by province id; a miss returns a new TrafficProvince rather than null.
         */
        public TrafficProvince getProvince(int code) {

            for (int i = 0; i < data.size(); i++) {


                if (code == data.get(i).getProvince_id()) {

                    return data.get(i);

                }

            }


            return new TrafficProvince();
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Rows use province_list_item__2, whose province_name view holds the province image.
        View view = inflater.inflate(R.layout.province_list_item__2, viewGroup, false);
        return new MyViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        // data is never reordered here, so positions follow the list passed to the constructor.
        holder.bind(this.data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
}
