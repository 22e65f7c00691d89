/*
 * Shows the selectable countries as RecyclerView rows, each with a name, a flag loaded by Picasso
 * and a background colour that marks top sellers and the current choice. Selection state lives in
 * the CountryListener, not in the adapter. bind reads the listener's country to paint the
 * highlight, and a row click writes the new country there, rebinds every row and asks the listener
 * to switch to tab 1. The list is held by reference and must not be null, because its size is read
 * directly.
 */
package com.IxleVan.basemodules.Airtime.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.Airtime.interfaces.CountryListener;
import com.IxleVan.basemodules.Airtime.model.Country;
import com.squareup.picasso.Picasso;

import logging.AppLogger;

import java.util.List;

public class InternationalAirtimeCountryAdapter extends RecyclerView.Adapter<InternationalAirtimeCountryAdapter.MyViewHolder> {

    private static final String TAG = InternationalAirtimeCountryAdapter.class.getName();
    private LayoutInflater inflater;
    /**
     * Only the reference is stored, so changes the caller makes to this list appear after the next
     * notify call.
     */
    private List<Country> countryList;
    private CountryListener listener;
    private Context context;

    public InternationalAirtimeCountryAdapter(Context context, List<Country> countryList, CountryListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.context = context;
        this.countryList = countryList;
        int count = countryList.size();
   }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.listitem_for_international_airtime_countries, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, int position) {

        final Country o = countryList.get(position);
        myViewHolder.bind(o,position);

    }

    @Override
    public int getItemCount() {
        return countryList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * These static accessors let the inner holder reach the adapter's context and listener through
     * the enclosing instance.
     */
    public static Context getContext(InternationalAirtimeCountryAdapter adapter) {
        return adapter.context;
    }

    public static CountryListener getListener(InternationalAirtimeCountryAdapter adapter) {
        return adapter.listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView image_view_country_flag;
        TextView text_view_country_name;
        android.view.View view;

        public MyViewHolder(android.view.View itemView) {
            super(itemView);

            this.view = itemView;
            text_view_country_name = itemView.findViewById(R.id.text_view_country_name);
            image_view_country_flag = itemView.findViewById(R.id.image_view_country_flag);
        }

        // Entry point used by the row click listener
        public static void onCountryClicked(MyViewHolder holder, Country country, android.view.View view) {
            holder.selectCountry(country, view);
        }

        public void bind(final Country c, int position){
            text_view_country_name.setText(c.getCountryName());
            // Null and empty URLs both fall back to the bundled default flag, which is set as the
            // image view's background rather than its image.
            if(c.getImageUrl() != null && !c.getImageUrl().equals("")){
                Picasso.get().load(c.getImageUrl()).into(image_view_country_flag, null);
            }
            else{
                AppLogger.d("CountryAdapter "," Image url is null for: "+c.getCountryName());
                image_view_country_flag.setBackgroundResource(R.drawable.ic_default_flag_image);
            }

            // Top sellers get Blue and all others White. The check below then overrides either
            // colour with bg_screen2 for the selected country, matched by name ignoring case, so
            // selection wins over top-seller colouring.
            if (c.isTopSeller()){
                view.setBackgroundColor(getContext(InternationalAirtimeCountryAdapter.this).getResources().getColor(R.color.Blue));
            }else {
                view.setBackgroundColor(getContext(InternationalAirtimeCountryAdapter.this).getResources().getColor(R.color.White));
            }
            if(listener.getCountry() != null && c.getCountryName().equalsIgnoreCase(listener.getCountry().getCountryName())){
                view.setBackgroundColor(getContext(InternationalAirtimeCountryAdapter.this).getResources().getColor(R.color.bg_screen2));
            }

            // Set again on every bind, so a recycled holder reports the country it now shows, not
            // the one it showed before.
            view.setOnClickListener(v -> onCountryClicked(this, c, v));

        }
        private void selectCountry(Country country, android.view.View view){
            // The previous network is cleared only when the names differ ignoring case. Tapping
            // the country already chosen, or making the first choice, keeps any network selection.
            if(listener.getCountry()!=null) {
                if (!country.getCountryName().equalsIgnoreCase(listener.getCountry().getCountryName())) {
                    listener.clearPreviousNetworkSelection();
                }
            }
            // Stored before the full rebind so that bind paints the new highlight; tab 1 is
            // requested last.
            listener.setCountry(country);
            notifyDataSetChanged();
            listener.moveToTab(1);
        }
    }



}
