/*
 * Binds one Product to the larger header row: its title, a comma-formatted price, a QMoola figure
 * and an image, and sends taps to SpecialProductAdapter.OnItemClickListener. bindData stores the
 * product, fills the views through setHeaderText, then attaches the click listeners. Each handler
 * reads displayItems when the tap happens. Taps on the row, the picture or the details button open
 * the product details, and the icon opens the larger image.
 */
package com.IxleVan.basemodules.market.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class SpecialProductHeaderHolder extends RecyclerView.ViewHolder {
    private TextView Name, Price, qmPrice;
    private ImageView pictureHeader;
    private ImageView iconViewProduct;
    private Target mTarget;
    private Button viewDetails;
    /**
     * Looked up with the same id as pictureHeader, so it refers to the same ImageView.
     */
    private ImageView pictureClick;
    private LinearLayout qmLayout;
    private Product displayItems;
    private Context ctx;

    private SpecialProductAdapter.OnItemClickListener itemListener;

    public SpecialProductHeaderHolder(Context ctx, View v, SpecialProductAdapter.OnItemClickListener listener) {
        super(v);
        this.ctx = ctx;
        this.itemListener = listener;

        this.Name = itemView.findViewById(R.id.product_name_header);
        this.Price = itemView.findViewById(R.id.product_price_header);
        this.pictureHeader = itemView.findViewById(R.id.picture_header);
        this.iconViewProduct = itemView.findViewById(R.id.iconViewProduct);
        this.viewDetails = itemView.findViewById(R.id.view_details);
        this.pictureClick = itemView.findViewById(R.id.picture_header);
        this.qmPrice = itemView.findViewById(R.id.qmoolPrice);
        this.qmLayout = itemView.findViewById(R.id.QMtextLayout);
    }

    /**
     * These handlers call itemListener without a null check, so the constructor must be given a
     * non-null listener.
     */
    private void onHeaderDetailsClick(View view) {
        itemListener.viewProductDetails(displayItems);
    }

    private void onPictureDetailsClick(View view) {
        itemListener.viewProductDetails(displayItems);
    }

    private void onViewDetailsClick(View view) {
        itemListener.viewProductDetails(displayItems);
    }
    private void onIconImageClick(View view) {
        itemListener.viewImageLarger(displayItems);
    }

    private void setHeaderText() {

        if (displayItems.getTitle() != null) {
            Name.setText(displayItems.getTitle());
        }

        String result;

        // Only the original price is shown. The comparison unboxes getOriginalPrice, so it must
        // not be null. When it is 0, the price and QMoola text keep their previous values.
        if (displayItems.getOriginalPrice() != 0) {
            float resultPrice = displayItems.getOriginalPrice();
            result = UIHelper.getAmountWithComma(resultPrice);
            Price.setText("R " + result);
            // A rate above 0 shows the converted value rounded to the nearest whole number.
            // Otherwise the QMoola layout is hidden.
            float conv = UIHelper.getConversionRate();
            if(conv > 0) {
                int qmoolCon = Math.round(UIHelper.convertToQMoola(displayItems.getOriginalPrice().floatValue()));
                String priceInQM = Integer.toString(qmoolCon);
                qmPrice.setText(priceInQM);
            } else {
                qmLayout.setVisibility(View.GONE);
            }
        }

        mTarget = new Target() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The bitmap is wrapped using Resources.getSystem(), not the context's resources.
                // A failed load leaves the picture unchanged.
                BitmapDrawable drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
                pictureHeader.setImageDrawable(drawable);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        // Only a null or blank URL hides the icon. Any other value is passed to
        // Picasso.
        if (displayItems.getDefaultImage() != null && !displayItems.getDefaultImage().trim().isEmpty()) {
            Picasso.get().load(displayItems.getDefaultImage()).into(mTarget);
        } else {
            iconViewProduct.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before any tap, because each handler reads displayItems. The listeners are
     * reattached on every bind.
     */
    public void bindData(Product mProduct) {
        this.displayItems = mProduct;
        setHeaderText();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHeaderDetailsClick(view);
            }
        });

        pictureClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPictureDetailsClick(view);
            }
        });

        viewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewDetailsClick(view);
            }
        });

        iconViewProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onIconImageClick(view);
            }
        });
    }
}
