/*
 * Shows the cities of the selected province as a list and reports taps through ProvinceInterface.
 * The city list comes from the listener at construction, can be replaced by filterList, and is
 * sorted by name on every bind so positions follow alphabetical order. When built with a
 * TransactionItem, each bind reselects the transaction's city and its providers on the listener
 * until a tap clears the item. A tap records the chosen city, redraws every row so only it stays
 * highlighted, then passes its providers on and moves to tab 2, or to tab 3 when the provider list
 * comes back null.
 */
package com.IxleVan.basemodules.electricity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.R;
import com.IxleVan.basemodules.electricity.interfaces.ProvinceInterface;
import com.IxleVan.basemodules.electricity.model.City;
import com.IxleVan.basemodules.vps.helpers.TransactionHelper;
import com.IxleVan.basemodules.vps.models.CityModel;
import com.IxleVan.basemodules.vps.models.ProviderModel;
import com.IxleVan.basemodules.vps.models.TransactionItem;
import com.IxleVan.basemodules.vps.models.VPSProvider;

import java.util.ArrayList;
import java.util.Collections;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.MyViewHolder> {
    /**
     * Holds the row most recently inflated in onCreateViewHolder; each holder keeps the row it was
     * created with in its own view field, and bind colours that one.
     */
    private View view;
    private ProvinceInterface listener;
    private ArrayList<City> cityList;
    /**
     * Transaction whose city is reselected on each bind; set only by the three-argument
     * constructor and cleared to null by any row tap.
     */
    private TransactionItem transactionItem;
    private LayoutInflater inflater;
    /**
     * Orders cities by name ignoring case; a null city name throws NullPointerException during the
     * sort.
     */
    private static int compareCities(City city1, City city2) {
        String name1 = city1.getCity_name();
        String name2 = city2.getCity_name();
        return name1.compareToIgnoreCase(name2);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public View view;
        public ProvinceInterface listener;

        public MyViewHolder(View view, ProvinceInterface listener) {
            super(view);
            this.view = view;
            this.listener = listener;
            name = view.findViewById(R.id.txCity);
        }

        /**
         * Returns the given city's own provider list as soon as any entry in cityList has the same
         * id; with no match, or an empty cityList, it returns an empty list. A matching city whose
         * provider list is null yields null, which the click handler sends to tab 3.
         */
        private ArrayList<VPSProvider> getProvidersFrom(City city) {
            ArrayList<VPSProvider> providers = new ArrayList<>();

            for (int j = 0; j < cityList.size(); j++) {
                int id = city.getCity_id();
                int id2 = cityList.get(j).getCity_id();
                if (id == id2) {
                    providers = city.getProviders();
                    return providers;
                } else {
                    providers = new ArrayList<>();
                }
            }
            if (providers == null || providers.size() == 0) {
                return new ArrayList<>();
            }
            return providers;
        }

        public void bind(final City city, int position) {

            // While a transaction is set, its provider and then its city are fetched and that city
            // becomes the listener's selection with its providers; cityObject must not be null,
            // and since getCity returns an empty City for an unknown id the listener is updated on
            // each such bind.
            if (transactionItem != null) {
                ProviderModel providerModel = TransactionHelper.fetchProvider(transactionItem);
                CityModel cityObject = TransactionHelper.fetchCity(providerModel);
                City selectedCity = getCity(cityObject.getCity_id());
                if (selectedCity != null) {
                    listener.setSelectedCity(selectedCity);
                    ArrayList<VPSProvider> vpsProviders = getProvidersFrom(selectedCity);
                    listener.setCurrentProviders(vpsProviders);
                }
            }
            // RecyclerView reuses rows, so both colours are set every time: light grey when the
            // name matches the selected city ignoring case, white otherwise or when nothing is
            // selected.
            if (listener.getSelectedCity() != null) {
                if (listener.getSelectedCity().getCity_name().equalsIgnoreCase(city.getCity_name())) {
                    view.setBackgroundColor(Color.parseColor("#F2F2F2"));
                } else {
                    view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
            else {
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            name.setText(city.getCity_name().toUpperCase());

            view.setOnClickListener(v -> {
                // Clearing the transaction stops later binds from reselecting its city over the
                // one just tapped.
                transactionItem = null;
                listener.setSelectedCity(city);
                String name = city.getCity_name();
                // Rebinding every row removes the highlight from the previous selection; the
                // tapped row is also coloured directly.
                notifyDataSetChanged();
                view.setBackgroundColor(Color.parseColor("#F2F2F2"));
                ArrayList<VPSProvider> vpsProviders = getProvidersFrom(city);
                if (vpsProviders == null) {
                    listener.moveToTab(3);
                }
                else {
                    listener.setCurrentProviders(vpsProviders);
                    listener.moveToTab(2);
                }
            });
        }

        /**
         * Linear search by id returning the first matching city, or a new empty City rather than
         * null when none matches.
         */
        public City getCity(int id) {
            for (int j = 0; j < cityList.size(); j++) {
                if (id == cityList.get(j).getCity_id()) {
                    return cityList.get(j);
                }
            }
            return new City();
        }

    }

    /**
     * With a listener the list is whatever getCurrentCities returns, which must not be null;
     * without one the adapter starts empty.
     */
    public CityAdapter(Context ctx, ProvinceInterface listener) {
        this.listener = listener;
        inflater = LayoutInflater.from(ctx);
        if (listener != null) {
            cityList = listener.getCurrentCities();

            cityList.size();
        }
        else {
            cityList = new ArrayList<>();
        }
    }
    public CityAdapter(Context ctx, ProvinceInterface listener, TransactionItem transactionItem) {
        this.listener = listener;
        inflater = LayoutInflater.from(ctx);
        if (listener != null) {
            cityList = listener.getCurrentCities();

            cityList.size();
        }
        else {
            cityList = new ArrayList<>();
        }
        this.transactionItem = transactionItem;

    }

    /**
     * Replaces the list reference and redraws all rows; the next bind sorts the new list in place.
     */
    public void filterList(ArrayList<City> filteredList) {
        cityList = filteredList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // sort the list
        Collections.sort(cityList, CityAdapter::compareCities);
        // Because the list was just sorted, position indexes alphabetical order: a list holding
        // Durban then cape town is reordered so position 0 binds cape town.
        holder.bind(cityList.get(position), position);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the custom Layout
        view = inflater.inflate(R.layout.listview_city, parent, false);
        return new MyViewHolder(view, listener);
    }
}
