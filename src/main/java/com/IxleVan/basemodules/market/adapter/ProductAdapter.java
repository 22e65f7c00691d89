/*
 * Supplies the rows of a product list: position 0 uses a header layout and every later position
 * uses the regular product layout. getItemViewType makes that split. onCreateViewHolder inflates
 * products_details_header into a ProductHeaderHolder or products_details into a
 * ProductContentHolder and hands each the shared OnItemClickListener. The listener declares
 * callbacks for adding to the basket, enlarging an image and opening details; the holders call the
 * last two.
 */
package com.IxleVan.basemodules.market.adapter;

import com.IxleVan.basemodules.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.market.qmart.client.model.Product;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private OnItemClickListener itemListener;
    private Context ctx;

    /**
     * Kept by reference; the product at index 0 is the one shown as the header.
     */
    List<Product> listOfProducts;
    public static final int TYPE_PRODUCT_HEADER = 0;
    public static final int TYPE_OTHER_PRODUCT = 1;
    public ProductAdapter(Context context, List<Product> list, OnItemClickListener listener) {
       inflater = LayoutInflater.from(context);
       this.itemListener = listener;
       listOfProducts = list;
       ctx = context;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // The header is the list's first product, not an extra row, so the count equals the list
        // size.
        return listOfProducts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == TYPE_OTHER_PRODUCT){
           int i1 = getItemCount() - 1;
           int i2 =listOfProducts.size();
        }

        else if(getItemViewType(position) == TYPE_PRODUCT_HEADER){
           int i1 = getItemCount() - 1;
           int i2 =listOfProducts.size();
        }
    }


    @Override
    public int getItemViewType(int position) {
       // With five products, position 0 gets TYPE_PRODUCT_HEADER and positions 1 to 4 get
       // TYPE_OTHER_PRODUCT.
       if(position == 0){
           return TYPE_PRODUCT_HEADER;
       }
       return TYPE_OTHER_PRODUCT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType){
            case TYPE_PRODUCT_HEADER:
                 view = inflater.inflate(R.layout.products_details_header, parent, false);
                // Only the header holder receives the Context.
                return new ProductHeaderHolder(ctx, view, itemListener);

            case TYPE_OTHER_PRODUCT:
                view = inflater.inflate(R.layout.products_details, parent, false);
                return new ProductContentHolder(view, itemListener);
        }
        // Reached only for a view type other than the two that getItemViewType returns.
        return null;
    }

    /**
     * Implemented by the screen that hosts the list; the holders call it with the Product bound to
     * the tapped row.
     */
    public interface OnItemClickListener{
        void addOnBasketClick(Product items);
        void viewImageLarger(Product items);
        void viewProductDetails(Product items);
    }
}
