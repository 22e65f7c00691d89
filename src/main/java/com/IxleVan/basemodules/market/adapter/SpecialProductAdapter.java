/*
 * Adapter for a product list that can build two row kinds, a header row and a content row. Each
 * row gets the Product at its position and the shared click listener. getItemViewType reports
 * TYPE_OTHER_PRODUCT for every position, so onCreateViewHolder builds SpecialProductContentHolder
 * rows and onBindViewHolder calls their bindData.
 */
package com.IxleVan.basemodules.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;

import java.util.List;

public class SpecialProductAdapter extends RecyclerView.Adapter {

    /**
     * View type values that onCreateViewHolder and onBindViewHolder both switch on.
     */
    public static final int TYPE_PRODUCT_HEADER = 0;
    public static final int TYPE_OTHER_PRODUCT = 1;

    private OnItemClickListener itemListener;
    private LayoutInflater inflater;

    private List<Product> listOfProducts;
    private Context ctx;

    public SpecialProductAdapter(Context ctx, List<Product> listOfproducts, OnItemClickListener itemListener) {
        this.inflater = LayoutInflater.from(ctx);
        this.itemListener = itemListener;
        this.listOfProducts = listOfproducts;
        this.ctx = ctx;
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list given to the constructor must be non-null.
        return listOfProducts.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_OTHER_PRODUCT;
    }

    /**
     * Implemented by the screen and called from both holder types: a row or details tap calls
     * viewProductDetails, and an image icon tap calls viewImageLarger.
     */
    public interface OnItemClickListener {
        void viewProductDetails(Product product);
        void viewImageLarger(Product product);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Product displayItems = listOfProducts.get(position);
        // The cast in each branch must match the holder that onCreateViewHolder built for the same
        // view type, or a ClassCastException is thrown.
        if (getItemViewType(position) == TYPE_OTHER_PRODUCT) {
            int nRecCount = getItemCount();
            int nListItems = listOfProducts.size();
            ((SpecialProductContentHolder) holder).bindData(displayItems);
        }
        if (getItemViewType(position) == TYPE_PRODUCT_HEADER) {
            int nRecCount = getItemCount();
            int nListItems = listOfProducts.size();
            ((SpecialProductHeaderHolder) holder).bindData(displayItems);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_OTHER_PRODUCT:
                View view1 = inflater.inflate(R.layout.special_product_row_by_members, parent, false);
                return new SpecialProductContentHolder(view1, itemListener);
            case TYPE_PRODUCT_HEADER:
                View view = inflater.inflate(R.layout.special_product_row_header, parent, false);
                return new SpecialProductHeaderHolder(ctx, view, itemListener);
        }
        // Any view type other than the two constants gets null.
        return null;
    }
}
