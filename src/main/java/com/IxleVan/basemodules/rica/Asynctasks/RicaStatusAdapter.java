/*
 * List adapter that shows one row per RicaStatusSetGet entry with a date, SIM serial and status.
 * Each label is prefixed by a string resource, and a value is written only when it is non-null and
 * non-empty.
 */
package com.IxleVan.basemodules.rica.Asynctasks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.IxleVan.basemodules.R;

import java.util.ArrayList;

public class RicaStatusAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<RicaStatusSetGet> arrRicas;

    public RicaStatusAdapter(Context c, ArrayList<RicaStatusSetGet> arrRicas) {
        this.mContext = c;
        this.arrRicas = arrRicas;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // A null or empty list reports no rows. Otherwise there is one row per entry.
        return arrRicas != null ? arrRicas.size() : 0;
    }

    /**
     * Rows expose no item object and no id: getItem returns null and getItemId returns 0 for every
     * position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class ViewHolder {
        TextView textViewRicaDate, textViewRicaSimSerial, textViewRicaStatus;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused. The ViewHolder is
        // stored as the tag but never read back.
        View view = inflater.inflate(R.layout.adapter_verify_rica_status, parent, false);

        ViewHolder holder = new ViewHolder();

        holder.textViewRicaDate = (TextView) view.findViewById(R.id.textViewRicaDate);
        holder.textViewRicaSimSerial = (TextView) view.findViewById(R.id.textViewRicaSimSerial);
        holder.textViewRicaStatus = (TextView) view.findViewById(R.id.textViewRicaStatus);

        view.setTag(holder);

        // When a value is null or empty, the TextView keeps whatever text the layout gives it.
        if (arrRicas.get(position).getRicad_date() != null && !arrRicas.get(position).getRicad_date().equalsIgnoreCase(""))
            holder.textViewRicaDate.setText(mContext.getResources().getString(R.string.add_agent_date_of_birth) + ": " + arrRicas.get(position).getRicad_date());
        if (arrRicas.get(position).getSimserial() != null && !arrRicas.get(position).getSimserial().equalsIgnoreCase(""))
            holder.textViewRicaSimSerial.setText(mContext.getResources().getString(R.string.sim_serial) + ": " + arrRicas.get(position).getSimserial());
        if (arrRicas.get(position).getIsSuccessful() != null && !arrRicas.get(position).getIsSuccessful().equalsIgnoreCase(""))
            holder.textViewRicaStatus.setText(mContext.getResources().getString(R.string.status) + ": " + arrRicas.get(position).getIsSuccessful());

        return view;
    }


}
