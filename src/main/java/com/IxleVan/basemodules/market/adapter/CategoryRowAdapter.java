/*
 * Adapts a list of categories to a RecyclerView, alternating between two row layouts. Even
 * positions inflate row_item_top into a RowRightHolder and odd positions inflate row_item_botton
 * into a RowLeftHolder. Both holders share the same click listener. On bind, each holder gets the
 * category through bindInfo, then gets the category and its index through rightRow or leftRow.
 */
package com.IxleVan.basemodules.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.market.qmart.client.model.Category;

import java.util.List;

public class CategoryRowAdapter extends RecyclerView.Adapter {
    private List<Category> categories;
    private final OnItemClickListener itemListener;
    private Context ctx;
    /**
     * View type codes returned by getItemViewType, which picks them by position parity.
     */
    public static final int TYPE_ROW_RIGHT = 0;
    public static final int TYPE_ROW_LEFT = 1;
    /**
     * Holds the most recently inflated row view; it is overwritten on every onCreateViewHolder
     * call.
     */
    private View view;
    private int truePosition;

    public CategoryRowAdapter(Context ctx, OnItemClickListener itemListener, List<Category> list) {
        this.itemListener = itemListener;
        this.categories = list;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_ROW_RIGHT:
                view = LayoutInflater.from(this.ctx).inflate(R.layout.row_item_top, parent ,false);
                viewHolder = new RowRightHolder(this.ctx, view, this.itemListener);
                break;
            case TYPE_ROW_LEFT:
                view = LayoutInflater.from(this.ctx).inflate(R.layout.row_item_botton, parent ,false);
                viewHolder = new RowLeftHolder(this.ctx, view, itemListener);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Category item = categories.get(position);
        if(getItemViewType(position) == TYPE_ROW_RIGHT) {
            // getItemCount returns categories.size(), so the subtracted offset is zero and
            // truePosition equals position. For example, position 4 in a list of 6 gives 4 - (6 -
            // 6) = 4.
            truePosition = position - (getItemCount() - categories.size());
            RowRightHolder item_right = (RowRightHolder) holder;
            item_right.bindInfo(item);
            item_right.rightRow(item, truePosition);
        }

        if(getItemViewType(position) == TYPE_ROW_LEFT) {
            truePosition = position - (getItemCount() - categories.size());

            RowLeftHolder item_left = (RowLeftHolder) holder;
            item_left.bindInfo(item);
            item_left.leftRow(item, truePosition);
        }

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions such as 0, 2 and 4 use the right-hand row, and odd positions such as 1
        // and 3 use the left-hand row. The rows therefore alternate starting with the right.
        if (position % 2 == 0) {
            return TYPE_ROW_RIGHT;
        }
        return TYPE_ROW_LEFT;
    }

    //------- CLICK LISTENER
    public interface OnItemClickListener {
        void onCategoryItemClick(Category item, int position);
    }
}
