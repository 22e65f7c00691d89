/*
 * Shows one shelf's products in a horizontal RecyclerView, where each cell is either a product
 * card or one trailing overflow card. The cell count and each cell's view type come from the shelf
 * passed to the constructor. A null shelf gives three placeholder product cards, and a shelf with
 * one or two products gets one extra overflow cell at the end. onCreateViewHolder picks the layout
 * and holder from the view type. onBindViewHolder works the type out again for each position, then
 * casts the holder and passes it either a product or the whole shelf.
 */
package com.IxleVan.basemodules.market.adapter;

import com.IxleVan.basemodules.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;
import com.IxleVan.basemodules.market.qmart.client.modelV2.SpecialResponse;

import java.util.List;

public class ProductsOfShelfAdapter extends RecyclerView.Adapter {
    /**
     * View type values returned by getItemViewType and handled in onCreateViewHolder; TYPE_DEFAULT
     * marks the overflow cell, which DefaultHolder binds.
     */
    public static final int TYPE_PRODUCT = 0;
    public static final int TYPE_DEFAULT = 1;
    private SpecialResponse marketShelf;
    private Context ctx;
    private LayoutInflater inflater;
    private OnItemClickListener itemListener;
    private List<Product> productList;

    public ProductsOfShelfAdapter(Context context, SpecialResponse marketShelf, OnItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.ctx = context;
        this.marketShelf = marketShelf;
        this.itemListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null shelf means there is no data yet, so three placeholder cells are shown.
        if (marketShelf == null) {
            return 3;
        }

        if (marketShelf.getProducts() == null) {
            return 0;
        }

        // Only one or two products get the extra overflow cell: 1 product gives 2 cells and 2 give
        // 3. An empty list gives 0, and 3 or more give exactly the product count.
        if (marketShelf != null && marketShelf.getProducts() != null && (marketShelf.getProducts().size() == 1 || marketShelf.getProducts().size() == 2)) {
            return marketShelf.getProducts().size() + 1;
        }

        return marketShelf.getProducts().size();
    }

    @Override
    public int getItemViewType(int position) {
        if (marketShelf == null)
            return TYPE_PRODUCT;

        // With 1 product the count is 2, so position 1 is the overflow cell.
        if (getItemCount() < 4 && marketShelf.getProducts().size() == 1 && position == getItemCount() - 1) {
            //If item count is less than 4 and there is only 1 product, then display overflow cell on last position
            return TYPE_DEFAULT;
        }

        // With 2 products the count is 3, so position 2 is the overflow cell; every other position
        // is a product whose list index equals its position.
        if (marketShelf.getProducts().size() == 2 && position == getItemCount() - 1) {
            //If there are only 2 products then display overflow cell
            return TYPE_DEFAULT;
        }

        if (marketShelf.getProducts().size() == 3) {
            getItemCount();
        }

        return TYPE_PRODUCT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (marketShelf != null) {
            productList = marketShelf.getProducts();

            if (getItemViewType(position) == TYPE_PRODUCT) {
                // A product position is always below the product count, so get(position) stays in
                // range, and the overflow cell never reads the list.
                Product product = productList.get(position);
                ((ShelfProductHolder) holder).bindData(product, marketShelf);
            } else if (getItemViewType(position) == TYPE_DEFAULT) {
                ((DefaultHolder) holder).bindData(marketShelf);
            }
        } else {
            ((ShelfProductHolder) holder).bindData(null, null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        if (marketShelf != null) {
            if (viewType == TYPE_PRODUCT) {
                view = inflater.inflate(R.layout.cardview_shelfrow_inner_product, parent, false);
                holder = new ShelfProductHolder(ctx, view, itemListener);
            } else if (viewType == TYPE_DEFAULT) {
                view = inflater.inflate(R.layout.cardview_shelfrow_inner_default, parent, false);
                holder = new DefaultHolder(view);
            } else {
                // A view type other than the two constants falls back to a product card with no
                // listener.
                view = inflater.inflate(R.layout.cardview_shelfrow_inner_product, parent, false);
                holder = new ShelfProductHolder(ctx, view, null);
            }
        } else {
            // Placeholder holders get no listener; onBindViewHolder only ever passes them null, so
            // they never set a click handler.
            view = inflater.inflate(R.layout.cardview_shelfrow_inner_product, parent, false);
            holder = new ShelfProductHolder(ctx, view, null);
        }
        return holder;
    }

    public interface OnItemClickListener {
        void viewProduct(Product product);
    }
}
