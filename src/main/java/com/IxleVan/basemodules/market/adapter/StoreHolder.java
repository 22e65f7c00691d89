/*
 * Shows one shop in a store list cell and reports taps to the StoreAdapter listener. bindData
 * fills the cell from a ShopDetails: a non-null shop gets the bordered background, its name when
 * present, a blinking logo loaded by Picasso or a placeholder, and a click listener. A null shop
 * only gets the default background. A tap goes through onStoreClick to visitStore with the shop
 * captured at bind time.
 */
package com.IxleVan.basemodules.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShopDetails;
import com.squareup.picasso.Picasso;

public class StoreHolder extends RecyclerView.ViewHolder {

    private StoreAdapter.OnItemClickListener itemListener;
    private TextView storeTitle;
    private ImageView imageViewStore;

    public StoreHolder(Context ctx, View itemView, StoreAdapter.OnItemClickListener listener) {
        super(itemView);

        this.itemListener = listener;
        this.imageViewStore = itemView.findViewById(R.id.imageViewStore);
        this.storeTitle = itemView.findViewById(R.id.store_title);

    }

    // Entry point used by the shared click listener class
    public static void onStoreClick(StoreHolder holder, ShopDetails response, View v) {
        holder.handleStoreClick(response, v);
    }

    private void handleStoreClick(ShopDetails response, View v) {
        // The listener passed to the constructor is called here without a null check.
        itemListener.visitStore(response);
    }

    public void bindData(final ShopDetails response) {
        final Animation myAnim = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.blink_animation);
        // Hiding the title first means a null shop shows no name left over from the row this
        // holder displayed before.
        storeTitle.setVisibility(View.GONE);
        if (response != null) {
            itemView.setBackgroundResource(R.drawable.bg_market_boarder);
            if (response.getShopName() != null) {
                storeTitle.setText(response.getShopName());
                storeTitle.setVisibility(View.VISIBLE);
            } else {
                storeTitle.setVisibility(View.GONE);
            }
            // The blink starts before the logo request, so it plays while the image loads or the
            // placeholder is set.
            imageViewStore.startAnimation(myAnim);
            if (response.getShopLogoUrl() != null) {
                Picasso.get()
                        .load(response.getShopLogoUrl())
                        .into(imageViewStore, null);
            } else {
                imageViewStore.setImageResource(R.drawable.placeholder);
            }

            // The click is wired only for a non-null shop.
            itemView.setOnClickListener(view -> onStoreClick(this, response, view));
        } else {
            itemView.setBackgroundResource(R.drawable.default_background);
        }
    }
}
