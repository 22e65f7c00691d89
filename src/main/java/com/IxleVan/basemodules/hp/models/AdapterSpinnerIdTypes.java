/*
 * Spinner adapter that shows one chosen column from a list of string maps. The constructor's
 * strRefCol says which map key gives each row its text. It always leaves the last map out of the
 * visible count, while getItem and getView index the full list by position.
 */
package com.IxleVan.basemodules.hp.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.IxleVan.basemodules.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ViewHolder")
public class AdapterSpinnerIdTypes extends BaseAdapter {

    Context context;
    ArrayList<HashMap<String, String>> data;
    /**
     * Map key read from each row for its displayed text.
     */
    private String strRefCol;


    LayoutInflater inflater;

    HashMap<String, String> resultp = new HashMap<>();

    public AdapterSpinnerIdTypes(Context context, ArrayList<HashMap<String, String>> arryList, String strRefCol) {

        this.context = context;
        this.data = arryList;
        this.strRefCol = strRefCol;
    }

    @Override
    public int getCount() {
        // Reports one fewer row than there are maps, so the last map is never shown: 4 maps give 3
        // rows, and an empty list gives 0.
        if(data.size()>0){
            return data.size()-1;
        }else{
            return data.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Reads the full list, so positions 0 to count-1 match the first maps in order.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated every call, and convertView is ignored.
        View itemView = inflater.inflate(R.layout.adapter_list_recipients_design_combo, parent, false);

        resultp = data.get(position);

        TextView name = (TextView) itemView.findViewById(R.id.tv_name_country);
        name.setText(resultp.get(strRefCol));

        return itemView;
    }
}
