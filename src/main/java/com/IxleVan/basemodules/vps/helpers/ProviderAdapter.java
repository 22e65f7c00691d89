/*
 * Shows one list row per VPSProvider with its product name in upper case, and gives the row whose
 * product code matches the listener's selected provider a flat grey background. Each inflated row
 * keeps a TagHolder as its view tag, so a recycled row skips the findViewById lookup.
 */
package com.IxleVan.basemodules.vps.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.vps.Interface.IVPSProvider;
import com.IxleVan.basemodules.vps.models.VPSProvider;

import java.util.ArrayList;

public class ProviderAdapter extends BaseAdapter {
    /**
     * Held by reference and read on each call. A null list yields zero rows.
     */
    private ArrayList<VPSProvider> data;
    /**
     * getView asks this for the selected provider on every bind, so it must be non-null.
     */
    private IVPSProvider listener;
    private LayoutInflater layoutInflater;


    public ProviderAdapter(Context context, ArrayList<VPSProvider> data, IVPSProvider listener) {
        this.data = data;
        this.listener = listener;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (data == null)
            return 0;

        return data.size();
    }

    @Override
    public VPSProvider getItem(int position) {
        // There is no bounds check. This relies on the list widget asking only for positions below
        // getCount().
        return data.get (position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the provider.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        TagHolder tagHolder;

        // Only a freshly inflated row needs its TextView looked up. A recycled row already carries
        // its holder.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.vps_row_item, parent, false);

            tagHolder = new TagHolder();
            tagHolder.provider = view.findViewById(R.id.vps_provider);

            view.setTag (tagHolder);
        }
        else
        {
            tagHolder = (TagHolder)view.getTag();
        }

        tagHolder.provider.setText(getItem(position).getProductName().toUpperCase());

        // When no provider is selected, neither background branch runs.
        if (listener.getSelectedProvider() != null)
        {
            // The match ignores case, so a product code "abc" matches a selected "ABC" and gets
            // the grey fill. Every other row gets the selector drawable.
            if (getItem(position).getProductCode().equalsIgnoreCase(listener.getSelectedProvider().getProductCode()))
            {
                view.setBackgroundColor(0xFFF2F2F2);
            }
            else
            {
                view.setBackgroundResource(R.drawable.listselector);
            }
        }

            return view;
    }


    public class TagHolder
    {
        TextView provider;
    }




}
