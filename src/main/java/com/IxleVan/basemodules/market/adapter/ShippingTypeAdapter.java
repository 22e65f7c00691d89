/*
 * Shows shipping options as radio-button rows and reports the chosen option's price, carrier id
 * and title to a CheckoutListener. The selection is kept in lastCheckedPosition, which starts at
 * -1. While it is -1, each new holder pushes the first option's price and title and a carrier id
 * of 0. A list with one option is checked and reported on every bind. Tapping a row or its radio
 * button copies that row's non-null fields to the listener, then asks RecyclerView to rebind so
 * onBindViewHolder redraws the check marks. Each bind also starts a Picasso load of the row's
 * logo.
 */
package com.IxleVan.basemodules.market.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.market.core.CheckoutListener;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShippingDetail;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class ShippingTypeAdapter extends RecyclerView.Adapter<ShippingTypeAdapter.MyViewHolder> {
    private CheckoutListener listener;
    private List<ShippingDetail> listOfShipping;
    /**
     * -1 means nothing is chosen yet. This field is the check test in onBindViewHolder and also
     * decides whether new holders push the first option's defaults.
     */
    private int lastCheckedPosition = -1;
    private Context context;
    /**
     * Shared by all rows, and each bind replaces it with a new Target tied to that bind's holder.
     */
    private Target mTarget;

    public ShippingTypeAdapter(Context context, List<ShippingDetail> listOfShipping, CheckoutListener listener) {
        this.context = context;
        this.listOfShipping = listOfShipping;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ShippingTypeAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shipping_type_item, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ShippingTypeAdapter.MyViewHolder holder, final int position) {

        ShippingDetail items = listOfShipping.get(position);
        // Locale.US symbols keep '.' as the decimal separator whatever the device locale is. The
        // "#.##" pattern with HALF_UP keeps at most two decimals, so 12.345 becomes "12.35".
        DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        df.setGroupingUsed(false);//Set whether or not grouping will be used in this format
        df.setRoundingMode(RoundingMode.HALF_UP);
        df.setMinimumIntegerDigits(1);
        // The string form of the price decides the minimum fraction digits. For 12.5 the string
        // contains '.', so two digits are forced and the row shows "12.50". A value printed
        // without '.' gets no forced decimals.
        String pproductPrice = String.valueOf(items.getPrice());
        if(pproductPrice.contains(".")){
            df.setMinimumFractionDigits(2);
        }else{
            df.setMinimumFractionDigits(0);
        }
        df.setMaximumFractionDigits(2); //Set maximum Fraction Digits for this Format.

        String dd = items.getTitle();
        holder.shippingTypeName.setText(items.getTitle());
        holder.deliveryTime.setText(items.getDeliveryTime());
        // The formatted price and the sign view are set only when the price is non-null.
        if(items.getPrice() != null){
            holder.cost.setText(df.format(items.getPrice()));
            holder.rSign.setVisibility(View.VISIBLE);
        }
        // Runs after the formatting step, so a zero price shows "Free Shipping" instead of "0". A
        // null price also gets this text, without the sign being made visible.
        if(items.getPrice() == null || items.getPrice() == 0){
            holder.cost.setText("Free Shipping");
        }
        // With a single option, that option is checked and its id is sent to the listener on every
        // bind, whatever lastCheckedPosition holds.
        if(listOfShipping.size() == 1) {
            holder.rbSelect.setChecked(true);
            listener.setCarrierID(listOfShipping.get(0).getId());
        }
        else {
            // Only the row at lastCheckedPosition is checked, so all rows are unchecked while it
            // is -1.
            holder.rbSelect.setChecked(position == lastCheckedPosition);
        }
        // The Target captures this holder, so the loaded bitmap goes into this row's logo and
        // clears its background. A failed load leaves the logo unchanged.
        mTarget = new Target() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                String myImage = bitmap.toString();
                holder.logo.setBackground(null);
                holder.logo.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };

        String image = items.getLogoUrl();
        Picasso.get().load(items.getLogoUrl()).into(mTarget);
    }

    @Override
    public int getItemCount() {

        // A null list shows no rows.
        if(listOfShipping == null){
            return 0;
        }
        else {
            return listOfShipping.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView shippingTypeName, deliveryTime, cost, rSign;
        private RadioButton rbSelect;

        public MyViewHolder(View view) {
            super(view);

            logo = view.findViewById(R.id.title_picture);
            shippingTypeName = view.findViewById(R.id.shipping_type_name);
            cost = view.findViewById(R.id.costed);
            deliveryTime = view.findViewById(R.id.delivery_time_days);
            rbSelect = view.findViewById(R.id.radioButton);
            rSign = view.findViewById(R.id.rSign);
            // Until a row is chosen, each new holder pushes the first option's price and title as
            // defaults and resets the carrier id to 0. A non-null list must therefore have at least
            // one entry, or get(0) throws.
            if(listOfShipping != null && lastCheckedPosition == -1){
                if (listOfShipping.get(0).getPrice() != null) {
                    listener.setShippingPrice(listOfShipping.get(0).getPrice());
                }
                if (listOfShipping.get(0).getTitle() != null) {
                    listener.setShippingTitle(listOfShipping.get(0).getTitle());
                }
            }
            // Kept outside the null-list check above, so the carrier id is reset to 0 even when
            // the list is null.
            if (lastCheckedPosition == -1) {
                listener.setCarrierID(0);
            }

            rbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the tapped row's current index. Null fields are not
                    // sent, so the listener keeps its earlier value for them.
                    lastCheckedPosition = getAdapterPosition();
                    float shippingPrice = listener.getShippingPrice();

                    if (listOfShipping.get(lastCheckedPosition).getPrice() != null) {
                        listener.setShippingPrice(listOfShipping.get(lastCheckedPosition).getPrice());
                    }
                    if (listOfShipping.get(lastCheckedPosition).getId() != null) {
                        listener.setCarrierID(listOfShipping.get(lastCheckedPosition).getId());
                    }
                    if (listOfShipping.get(lastCheckedPosition).getTitle() != null) {
                        listener.setShippingTitle(listOfShipping.get(lastCheckedPosition).getTitle());
                    }
                    // Rebinding every row redraws each radio button against the new
                    // lastCheckedPosition.
                    notifyItemRangeChanged(0, listOfShipping.size());
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The loop runs once per row. Each pass rereads the same clicked position,
                    // sends the same values, and notifies row i, passing the list size as the
                    // payload.
                    for (int i = 0; i < getItemCount(); ++i) {
                        lastCheckedPosition = getAdapterPosition();
                        int last = lastCheckedPosition;
                        float shippingPrice = listener.getShippingPrice();

                        if (listOfShipping.get(lastCheckedPosition).getPrice() != null) {
                            listener.setShippingPrice(listOfShipping.get(lastCheckedPosition).getPrice());
                        }
                        if (listOfShipping.get(lastCheckedPosition).getId() != null) {
                            listener.setCarrierID(listOfShipping.get(lastCheckedPosition).getId());
                        }
                        if (listOfShipping.get(lastCheckedPosition).getTitle() != null) {
                            listener.setShippingTitle(listOfShipping.get(lastCheckedPosition).getTitle());
                        }
                        notifyItemChanged(i, listOfShipping.size());
                    }
                }
            });
        }
    }
}
