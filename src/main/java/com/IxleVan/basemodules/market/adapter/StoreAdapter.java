/*
 * Adapter for a list of ShopDetails shown with the store_row layout. Each row is a StoreHolder
 * that gets the shared visitStore listener and the store at its position. A null list still
 * reports three rows, and each of them is bound with null instead of a store.
 */
package com.IxleVan.basemodules.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShopDetails;

import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter {

    public static final int TYPE_STORES = 0;

    private OnItemClickListener itemListener;
    private LayoutInflater inflater;

    /**
     * May be null. getItemCount and onBindViewHolder both check for that case before reading the
     * list.
     */
    List<ShopDetails> storesList;
    private Context ctx;

    public StoreAdapter(Context ctx, List<ShopDetails> storesList, OnItemClickListener itemListener) {
        this.inflater = LayoutInflater.from(ctx);
        this.ctx = ctx;
        this.storesList = storesList;
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        if (storesList != null) {
            return storesList.size();
        }
        // With no list, three rows are reported, and onBindViewHolder gives each of them null.
        return 3;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_STORES;
    }

    /**
     * Implemented by the caller and passed to every StoreHolder.
     */
    public interface OnItemClickListener {
        void visitStore(ShopDetails store);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (storesList != null) {
            ShopDetails items = storesList.get(position);
            ((StoreHolder) holder).bindData(items);
        } else {
            ((StoreHolder) holder).bindData(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_STORES:
                View view = inflater.inflate(R.layout.store_row, parent, false);
                return new StoreHolder(ctx, view, itemListener);
        }
        // Any view type other than TYPE_STORES gets null. getItemViewType reports only
        // TYPE_STORES.
        return null;
    }
}
