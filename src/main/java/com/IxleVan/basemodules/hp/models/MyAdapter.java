/*
 * ArrayAdapter for a string list that draws each row, closed or dropped down, from
 * item_country_spinner with the string at that position. Like AdapterSpinnerIdTypes, it shows one
 * fewer row than the list holds. The last string is therefore counted out, while rows are read by
 * position from the full list.
 */
package com.IxleVan.basemodules.hp.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.IxleVan.basemodules.R;

import java.util.List;

public class MyAdapter extends ArrayAdapter {

    private Context context;
    private List<String> objects;
    public MyAdapter(Context context, int textViewResourceId, List<String> objects) {
        // The list is kept here as well, because getCount and getCustomView read it directly
        // instead of asking the superclass.
        super(context, textViewResourceId, objects);

        this.objects = objects;
        this.context = context;
    }
    @Override
    public int getCount() {
        // 3 strings give 2 rows; an empty list gives 0.
        if(objects.size()>0){
            return objects.size()-1;
        }else{
            return objects.size();
        }

    }
    /**
     * Both getView and getDropDownView come here, so the closed spinner and its list look the
     * same; a new view is inflated each time.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.item_country_spinner, parent, false);

        TextView name = (TextView) itemView.findViewById(R.id.tv_name_country);
        name.setText(objects.get(position));

        return itemView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }
}
