/*
 * Shows store categories as cells that combine a title with a thumbnail, and forwards taps to a
 * StoreCategoryFragment. A null category list yields zero rows. Each bind sets the title, loads
 * the thumbnail URL through Picasso or falls back to a bundled logo, and installs a click handler
 * bound to that category and position.
 */
package com.IxleVan.basemodules.market.adapter;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.market.fragment.StoreCategoryFragment;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Category;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ElectronicStoreAdapter extends RecyclerView.Adapter<ElectronicStoreAdapter.MyViewHolder> {

    private List<Category> categories;
    /**
     * Held as the concrete fragment type; taps call its onCategoryItemClick method.
     */
    private final StoreCategoryFragment listener;
    private LayoutInflater inflater;


    public ElectronicStoreAdapter(Context ctx, StoreCategoryFragment listener, List<Category> arrayListFundItems) {
        this.listener = listener;
        this.categories = arrayListFundItems;
        inflater = LayoutInflater.from(ctx);
    }

    // Gets the number of categories in the list
    @Override
    public int getItemCount() {
        if(categories!=null) {
            return categories.size();
        }else{
            return 0;
        }
    }
    //This method will be called when bind view to item
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(categories.get(position), position);
    }
    // This method will be called for create ViewHolder
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.electronic_gateway_category_item, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewItemDescription;
        private ImageView imageViewItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageViewItem = itemView.findViewById(R.id.imageViewItem);
            textViewItemDescription = itemView.findViewById(R.id.textViewItemDescription);
            // Placeholder image shown until bind loads either the thumbnail or the fallback logo.
            imageViewItem.setImageResource(R.drawable.logo_ontrack);
        }

        private void onCategoryItemClick2(Category item, int position, View view) {
            try {
                listener.onCategoryItemClick(item, position);
            } catch (Exception ex) {
                ExceptionLogger.logException(ex, new StringBuilder(" "), "Error");
            }
        }

        public void bind(final Category item, final int position) {

            if (item.getTitle() != null) {
                textViewItemDescription.setText(item.getTitle());
            }else {
                // The title is cleared explicitly so that a recycled holder does not keep the
                // previous category's title.
                textViewItemDescription.setText("");
            }

            // Null or empty thumbnail strings fall back to the bundled logo. The logo is also
            // loaded through Picasso, so it replaces any request still pending on the same
            // ImageView.
            if(item.getThumbnail() != null && ! item.getThumbnail().equalsIgnoreCase("")) {
                Picasso.get().load(item.getThumbnail()).into(imageViewItem, null);
            }else{
                AppLogger.d("No Image from API", "");
                Picasso.get().load(R.drawable.logo_ontrack).into(imageViewItem, null);
            }
            // The category and position are captured at bind time and passed unchanged to the
            // fragment.
            itemView.setOnClickListener(view -> onCategoryItemClick2(item, position, view));
        }
    }


}
