/*
 * Builds the outer vertical list of shelves, where each row is a ShelfHolder that holds its own
 * horizontal product list. When the shelf list is null, one placeholder row is bound with null,
 * and that row then shows placeholder product cards. Otherwise each position binds the shelf at
 * the same index. The listener given here goes to every ShelfHolder and receives view-more and
 * product clicks.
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

public class ShelfAdapter extends RecyclerView.Adapter {
    private static final int TYPE_SHELVES = 0;
    private List<SpecialResponse> marketShelfList;
    private Context ctx;
    private LayoutInflater inflater;
    private OnItemClickListener itemListener;

    public ShelfAdapter(Context context, List<SpecialResponse> marketShelfList, OnItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.ctx = context;
        this.marketShelfList = marketShelfList;
        this.itemListener = listener;
    }


    @Override
    public int getItemCount() {
        if (marketShelfList != null) {
            return marketShelfList.size();
        }
        //Show default cardrow as there are no data set.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Uses the base class result, which is RecyclerView.NO_ID unless stable ids are set up, so
        // rows carry no stable ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row type exists, so every position uses the shelf layout.
        return TYPE_SHELVES;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (marketShelfList != null) {
            // position is always below marketShelfList.size(), because that size is what
            // getItemCount reported.
            final SpecialResponse marketShelf = marketShelfList.get(position);
            ((ShelfHolder) holder).bindData(marketShelf);
        } else {
            ((ShelfHolder) holder).bindData(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Without a context, or for an unknown type, no holder is built and null is returned.
        if (ctx == null)
            return null;
        View view;
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_SHELVES) {

            view = inflater.inflate(R.layout.cardview_shelfrow, parent, false);
            holder = new ShelfHolder(ctx, view, itemListener);
        } else {
            holder = null;
        }

        return holder;
    }

    /**
     * Callbacks raised from a ShelfHolder: a view-more tap sends the whole shelf, and a product
     * tap sends the product with its shelf.
     */
    public interface OnItemClickListener {
        void viewMoreProducts(SpecialResponse product);

        void viewSpecialProduct(Product product, SpecialResponse marketShelf);

    }


}
