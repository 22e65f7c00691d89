/*
 * Shows Category items as rows with a title and an icon and reports row taps to an
 * OnItemClickListener. onCreateViewHolder inflates categories_item for each holder, and
 * onBindViewHolder passes the item at a position to MyViewHolder.bind. bind fills the title, loads
 * the thumbnail with Picasso or falls back to the ic_market drawable, and installs the click
 * handler. The list is kept by reference and read on every count and bind, so the adapter must be
 * notified after the caller changes it.
 */
package com.IxleVan.basemodules.market.adapter;

import com.IxleVan.basemodules.R;
import logging.AppLogger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Category;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewCategoryAdapter extends RecyclerView.Adapter<NewCategoryAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied; null is allowed and counts as zero rows.
     */
    private List<Category> categories;
    private final OnItemClickListener listener;

    public NewCategoryAdapter(Context context, OnItemClickListener listener, List<Category> categories) {
        this.listener = listener;
        this.categories = categories;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        // Returns the base adapter's default, RecyclerView.NO_ID.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Category item = categories.get(position);
        holder.bind(item, position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.categories_item, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView categoryText;
        private ImageView icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.category_image);
            categoryText = itemView.findViewById(R.id.category_text);
            // Placeholder icon shown until the first bind sets an image.
            icon.setImageResource(R.drawable.ic_market);
        }

        public void bind(Category item, int position){
            // Puts the roundedgradient drawable at the right end of the title text.
            categoryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.roundedgradient, 0);

            // A null title clears the text, so a recycled row does not keep the previous
            // category's title.
            if(item.getTitle()!=null){
                categoryText.setText(item.getTitle());
            }
            else{
                categoryText.setText("");
            }

            // Picasso loads the thumbnail into the icon without a callback, so a failed load is
            // not reported here.
            if(item.getThumbnail() != null){
                item.getThumbnail();
                Picasso.get().load(item.getThumbnail()).into(icon, null);
            }
            else{
                // Resetting to ic_market stops a recycled row from showing another category's
                // thumbnail.
                icon.setImageResource(R.drawable.ic_market);
            }

            // The position is the one captured at bind time. Any exception from the listener,
            // including a null listener, is caught and logged at debug level under the holder's
            // class name.
            itemView.setOnClickListener(v -> {
                try{
                    listener.onCategoryItemClick(item, position);
                }catch (Exception e){
                    AppLogger.d(getClass().getName(),e.toString());
                }
            });
        }
    }

    public interface OnItemClickListener{
        void onCategoryItemClick(Category items, int position);
    }
}
