/*
 * Shows provinces as icon tiles and drives the first step of a province, city and provider
 * selection through ProvinceInterface. Each bind may reapply a transaction's province and its
 * cities. It then highlights the tile whose name matches the listener's selected province unless
 * the other flag is set, and picks a drawable from the province name. A tap clears that flag and
 * the transaction, records the province, redraws all tiles, hands its cities to the listener and
 * moves to tab 1. The list keeps the order it was given in.
 */
package com.IxleVan.basemodules.electricity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.R;
import com.IxleVan.basemodules.electricity.interfaces.ProvinceInterface;
import com.IxleVan.basemodules.electricity.model.City;
import com.IxleVan.basemodules.electricity.model.Province;
import com.IxleVan.basemodules.vps.helpers.TransactionHelper;
import com.IxleVan.basemodules.vps.models.CityModel;
import com.IxleVan.basemodules.vps.models.ProviderModel;
import com.IxleVan.basemodules.vps.models.TransactionItem;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.MyViewHolder> {
    /**
     * Province list supplied by the caller and shown in its given order; must be non-null because
     * getItemCount calls isEmpty on it.
     */
    private List<Province> data;
    private LayoutInflater inflater;
    private ProvinceInterface listener;
    /**
     * Set only by the four-argument constructor and cleared to null by any tile tap.
     */
    private TransactionItem transactionItem;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public View view;
        public ProvinceInterface listener;

        private MyViewHolder(View itemView, ProvinceInterface listener) {
            super(itemView);
            this.view = itemView;
            this.listener = listener;
            // The layout's caption TextView is hidden, so each tile shows only the icon.
            imageView = itemView.findViewById(R.id.imageViewDashboardIcon);
            TextView textView = itemView.findViewById(R.id.textViewIconName);
            textView.setVisibility(View.GONE);

            itemView.setSelected(true);
        }

        public void bind(final Province province) {
            // Runs on every bind until a province is tapped. Only providerModel is null-checked; the transaction's city and
            // that city's province must both be present.
            if (transactionItem != null) {
                ProviderModel providerModel = TransactionHelper.fetchProvider(transactionItem);
                if (providerModel != null) {
                    CityModel city = TransactionHelper.fetchCity(providerModel);
                    // getProvince returns a new empty Province for an unknown id, so
                    // originalProvince is never null and the listener is updated on each such
                    // bind.
                    Province originalProvince = getProvince(TransactionHelper.fetchProvince(city).getProvince_id());
                    if (originalProvince != null) {
                        listener.setSelectedProvince(originalProvince);
                        ArrayList<City> cities = getCitiesFrom(originalProvince);
                        listener.setCurrentCities(cities);
                    }
                }
            }
            // A highlight needs a selected province, the other flag off and a non-null name; the
            // match ignores case, so a selected "Gauteng" highlights the tile named "gauteng".
            if (listener.getSelectedProvince() != null && !listener.isOtherSelected() && listener.getSelectedProvince().getProvince_name() != null) {
                String selectedProvince = listener.getSelectedProvince().getProvince_name();
                if (selectedProvince.equalsIgnoreCase(province.getProvince_name())) {
                    view.setBackgroundColor(Color.parseColor("#F2F2F2"));
                } else {
                    view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
            else {
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

            // use the province_name to detect which icon to use
            switch(province.getProvince_name().toLowerCase()) {
                // The name is lowercased before matching, so "Free State" hits "free state"; a
                // null name throws NullPointerException, and "other" or any unlisted name shows a
                // transparent image.
                case "gauteng":
                    imageView.setImageResource(R.drawable.thumbnail_icon_gauteng);
                    break;

                case "eastern cape":
                    imageView.setImageResource(R.drawable.thumbnail_icon_easterncape);
                    break;

                case "kwa-zulu natal":
                    imageView.setImageResource(R.drawable.thumbnail_icon_kwazulu);
                    break;

                case "free state":
                    imageView.setImageResource(R.drawable.thumbnail_icon_freestate);
                    break;

                case "limpopo":
                    imageView.setImageResource(R.drawable.thumbnail_icon_limpopo);
                    break;

                case "mpumalanga":
                    imageView.setImageResource(R.drawable.thumbnail_icon_mpumalanga);
                    break;

                case "north west":
                    imageView.setImageResource(R.drawable.thumbnail_icon_nothwest);
                    break;

                case "northern cape":
                    imageView.setImageResource(R.drawable.thumbnail_icon_northerncape);
                    break;

                case "western cape":
                    imageView.setImageResource(R.drawable.thumbnail_icon_westerncape);
                    break;

                case "other":
                default:
                    imageView.setImageResource(android.R.color.transparent);
                    break;
            }

            // intercept click of the item view
            view.setOnClickListener(v -> {
                // The other flag is reset before the province is recorded so the highlight rule in
                // bind applies to this tile.
                listener.setOtherSelected(false);
                transactionItem = null;
                listener.setSelectedProvince(province);
                ArrayList<City> cities = getCitiesFrom(province);
                // Every tile is rebound so the previous highlight clears; only afterwards are the
                // cities handed over and tab 1 shown.
                notifyDataSetChanged();
                listener.setCurrentCities(cities);
                listener.moveToTab(1);
            });
        }

        /**
         * Linear search by province id returning the first match, or a new empty Province rather
         * than null when none matches.
         */
        public Province getProvince(int id) {
            for (Province province : data) {
                if (id == province.getProvince_id()) {
                    int index = province.getProvince_id();
                    return province;
                }
            }
            return new Province();
        }

        /**
         * Returns the given province's own city list once any entry in data has the same id, which
         * is null if that province has none; with no matching id, or empty data, it returns an
         * empty list.
         */
        private ArrayList<City> getCitiesFrom(Province province) {
            ArrayList<City> cities = new ArrayList<>();

            for (int i = 0; i < data.size(); i++) {
                int id = province.getProvince_id();
                int id2 = data.get(i).getProvince_id();
                if (id == id2) {
                    int idx=data.get(i).getProvince_id();
                    cities = province.getCityList();
                    return cities;
                } else {
                    cities = new ArrayList<>();
                }
            }
            if (cities == null || cities.size() == 0) {
                return new ArrayList<>();
            }
            return cities;
        }

    }

    /**
     * Without a transaction bind preselects nothing; listener and data must be non-null because
     * bind and getItemCount use them directly.
     */
    public ProvinceAdapter(Context ctx, ProvinceInterface listener, List<Province> data) {
        this.listener = listener;
        this.data = data;
        inflater = LayoutInflater.from(ctx);
    }
    public ProvinceAdapter(Context ctx, List<Province> data, TransactionItem transactionItem, ProvinceInterface listener) {
        this.listener = listener;
        this.data = data;
        inflater = LayoutInflater.from(ctx);
        this.transactionItem = transactionItem;

    }
    @Override
    public int getItemCount() {
        // Both branches give data.size(); the check only returns zero early for an empty list.
        if (data.isEmpty()) {
            return 0;
        }
        return data.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // position maps straight into data because this adapter never reorders it.
        holder.bind(data.get(position));

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the custom Layout
        View view = inflater.inflate(R.layout.item_dashboard_icons, parent, false);
        return new MyViewHolder(view, listener);
    }
}
