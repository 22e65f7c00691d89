/*
 * Backs a list of checkable single-line rows, built either from a string list or from the keys of
 * a map. When a row is tapped, it reports that row's key and mapped value to an OnRowSelected
 * callback. Each constructor fills arr with the row labels, and the map constructors also keep the
 * map. rowClicked reads the value from the HashMap first, then from the LinkedHashMap, and falls
 * back to an empty string.
 */
package com.IxleVan.basemodules;

import logging.AppLogger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AdapterCommon extends BaseAdapter {
    private Context context;
    private ArrayList<String> arr;
    private LayoutInflater inflater;
    private HashMap<String, String> map;
    private LinkedHashMap<String, String> mapTree;
    private OnRowSelected onRowSelected;

    public AdapterCommon(Context context, HashMap<String, String> map, OnRowSelected onRowSelected) {
        this.context = context;
        // A null or empty source leaves arr null, which getCount reports as zero rows. HashMap key
        // order is unspecified, so rows may not follow insertion order.
        if (map != null && map.size() > 0) {
            this.arr = new ArrayList<>(map.keySet());
            this.map = map;
        }
        this.onRowSelected = onRowSelected;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public AdapterCommon(Context context, ArrayList<String> arrayList, OnRowSelected onRowSelected) {
        this.context = context;
        if (arrayList != null && !arrayList.isEmpty()) {
            this.arr = arrayList;
        }
        this.onRowSelected = onRowSelected;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        notifyDataSetChanged();
    }

    public AdapterCommon(Context context, LinkedHashMap<String, String> linkedHashMap, OnRowSelected onRowSelected) {
        this.context = context;
        if (linkedHashMap != null && linkedHashMap.size() > 0) {
            // LinkedHashMap keys keep their insertion order, so rows appear in the order the map
            // was filled.
            this.arr = new ArrayList<>(linkedHashMap.keySet());
            this.mapTree = linkedHashMap;
        }
        this.onRowSelected = onRowSelected;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public class ViewHolder {

        private CheckedTextView txt;
    }

    private ViewHolder holder = null;
    /**
     * The position is read from the tag that getView put on the text view, so it always matches
     * the label most recently bound to that view.
     */
    private void rowClicked(View view) {
        String foundValue;
        int pos = (Integer) view.getTag();
        String value = "";
        try {
            if (this.map == null || this.map.size() <= 0) {
                foundValue = (this.mapTree == null || this.mapTree.size() <= 0) ? value : this.mapTree.get(this.arr.get(pos));
            } else {
                foundValue = this.map.get(this.arr.get(pos));
            }
            value = foundValue;
        } catch (Exception e) {
            AppLogger.debug("mapTree  ", e.getMessage());
        }
        this.onRowSelected.onSelected(arr.get(pos), value);
    }
    /**
     * Item and id lookups are not backed by data; taps reach the caller through the click listener
     * set in getView, not through the list's item click.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getCount() {
        return this.arr == null ? 0 : this.arr.size();
    }


    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        try {
            // Recycled rows reuse the ViewHolder stored in the row's tag, which avoids another
            // findViewById. The position tag, text and click listener are set again on every bind
            // because a recycled view may have shown a different row.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.adapter_region, null);
                holder.txt = view.findViewById(R.id.txtItem);
                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
            }
            holder.txt.setTag(pos);
            holder.txt.setText(this.arr.get(pos));
            holder.txt.setOnClickListener(this::rowClicked);
        } catch (Exception e) {
            AppLogger.debug("getView ", e.getMessage());
        }
        return view;
    }

}
