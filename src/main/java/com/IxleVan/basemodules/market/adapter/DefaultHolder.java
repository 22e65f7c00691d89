/*
 * Binds a placeholder card for a specials section. It always plays a slide-in animation and sets a
 * fixed description. When the section has fewer than three products, it shows an icon and a title
 * chosen by the section title; otherwise it hides the placeholder layout.
 */
package com.IxleVan.basemodules.market.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.market.qmart.client.modelV2.SpecialResponse;

public class DefaultHolder extends RecyclerView.ViewHolder {
    private ImageView imDefault;
    private LinearLayout defaultLinear;
    private TextView title, description;

    public DefaultHolder(View itemView){
        super(itemView);
        imDefault = itemView.findViewById(R.id.imDefault);
        defaultLinear = itemView.findViewById(R.id.layoutDefault);
        title = itemView.findViewById(R.id.tvTitle);
        description = itemView.findViewById(R.id.tvDescription);

    }

    public void bindData(SpecialResponse item){
        Animation animation = AnimationUtils.loadAnimation(itemView.getContext() , R.anim.slide_in_up);
        itemView.startAnimation(animation);

        description.setText("We are working on getting\non getting more products for you!");
        // Counts the section's products. With 0, 1 or 2 products the placeholder content is filled
        // in.
        if (item.getProducts().size() < 3){

            // Only the exact, case-sensitive title "Daily Deals" gets the retail icon and deals
            // text. Any other title with fewer than three products gets the generic icon.
            if (item.getTitle().equals("Daily Deals")){

                imDefault.setImageResource(R.drawable.retail_default);
                title.setText("No other deals available");


            } else {
                imDefault.setImageResource(R.drawable.no_item_icon);
                title.setText("No else new");

            }
        } else {
            // With three or more products, for example 3, the placeholder layout is set to GONE.
            defaultLinear.setVisibility(View.GONE);
        }


    }
}
