/*
 * Lists a shop's products in a RecyclerView and hands each holder the OnItemClickListener so taps
 * reach the host. getItemViewType returns TYPE_OTHER_PRODUCT for every position, so all rows are
 * inflated as content rows and the header path is never chosen. The product list is kept by
 * reference, and its size is read on each getItemCount call.
 */
package com.IxleVan.basemodules.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;

import java.util.List;

public class StoreProductAdapter extends RecyclerView.Adapter {
    public static final int TYPE_PRODUCT_HEADER = 0;

    public static final int TYPE_OTHER_PRODUCT = 1;
    private List<Product> listOfProducts;

    private Context ctx;

    private OnItemClickListener itemListener;
    private LayoutInflater inflater;

    public StoreProductAdapter(Context ctx, List<Product> listOfProducts, OnItemClickListener listener) {

        this.ctx = ctx;
        this.itemListener = listener;
        this.listOfProducts = listOfProducts;

        // A null context leaves inflater null, so onCreateViewHolder would throw on its first
        // inflate.
        if (ctx == null) return;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        switch (viewType) {

            case TYPE_PRODUCT_HEADER:
                view = inflater.inflate(R.layout.shop_all_products_header, parent, false);
                return new StoreProductHeaderHolder(ctx, view, itemListener);
            case TYPE_OTHER_PRODUCT:
                view = inflater.inflate(R.layout.shop_all_products_layout_row, parent, false);
                return new StoreProductContentHolder(view, itemListener);
        }
        // Any view type other than the two constants gets a null holder.
        return null;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null.
        return this.listOfProducts.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_OTHER_PRODUCT;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An index outside the list or a holder of the wrong class lands in the catch and becomes
        // a long toast instead of a crash.
        try {
            Product displayItems = this.listOfProducts.get(position);

            if (getItemViewType(position) == TYPE_OTHER_PRODUCT) {
                int count = getItemCount();
                int size = listOfProducts.size();
                ((StoreProductContentHolder) holder).bindData(displayItems);
            }
            if (getItemViewType(position) == TYPE_PRODUCT_HEADER) {
                int count = getItemCount();
                int size = listOfProducts.size();
                ((StoreProductHeaderHolder) holder).bindData(displayItems);
            }
        } catch (Exception e) {
            Toast.makeText(holder.itemView.getContext(), "Exception: " + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Content rows and the header call viewProductDetails for detail taps and viewImageLarger for
     * image taps.
     */
    public interface OnItemClickListener {

        void viewProductDetails(Product response);

        void viewImageLarger(Product response);
    }
}
