/*
 * Binds one Product to a content row: its title, a price prefixed with "R ", a QMoola figure, and
 * an image loaded through Picasso. Taps are sent to SpecialProductAdapter.OnItemClickListener.
 * bindData stores the product in displayItems and must run before any tap, because the details
 * handler reads that field. The discounted price is used when it is non-zero, and the original
 * price otherwise.
 */
package com.IxleVan.basemodules.market.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Objects;

public class SpecialProductContentHolder extends RecyclerView.ViewHolder {
    private TextView Name1, price1, qmPrice;
    private ImageView product;
    private ImageView viewProduct;
    private Target mTarget;
    private LinearLayout qmLayout;
    private ImageView viewDetail;
    /**
     * Set by bindData. The details and image callbacks pass this field to the listener, not the
     * product captured by the click handler.
     */
    Product displayItems;
    SpecialProductAdapter.OnItemClickListener itemListener;
    SpecialProductAdapter productAdapter;

    public SpecialProductContentHolder(View itemView, SpecialProductAdapter.OnItemClickListener listener) {
        super(itemView);

        this.itemListener = listener;

        this.Name1 = itemView.findViewById(R.id.product_name_by_members);
        this.price1 = itemView.findViewById(R.id.product_price_by_members);
        this.product = itemView.findViewById(R.id.pic_by_members);
        this.viewDetail = itemView.findViewById(R.id.viewProduct);
        this.viewProduct = itemView.findViewById(R.id.iconViewProduct);
        this.qmPrice = itemView.findViewById(R.id.qmoolPrice);
        this.qmLayout = itemView.findViewById(R.id.QMtextLayout1);
    }

    public void bindData(Product mdisplayItems) {
        this.displayItems = mdisplayItems;
        // A null title leaves whatever text a recycled row already showed.
        if (mdisplayItems.getTitle() != null) {
            this.Name1.setText(mdisplayItems.getTitle());
        }

        // The discounted price wins when it is non-zero. For example, discounted 0 and original
        // 150 shows "R " plus 150 formatted by Helper. If both are 0, neither branch runs and the
        // price text stays as it was.
        if (mdisplayItems.getDiscountedPrice() != 0) {

            String allPrice = "R " + Helper.getFormattedPrice(mdisplayItems.getDiscountedPrice());
            this.price1.setText(allPrice);
            float conv = UIHelper.getConversionRate();
            // A conversion rate above 0 shows the converted whole number. Otherwise the QMoola
            // layout is hidden.
            if(conv > 0) {
                int qmoolCon = UIHelper.convertToQMoola(mdisplayItems.getDiscountedPrice());
                String priceInQM = Integer.toString(qmoolCon);
                qmPrice.setText(priceInQM);
            } else {
                qmLayout.setVisibility(View.GONE);
            }
        } else {
            if (mdisplayItems.getOriginalPrice() != 0) {
                String allPrice = "R " + Helper.getFormattedPrice(mdisplayItems.getOriginalPrice());
                this.price1.setText(allPrice);
                float conv = UIHelper.getConversionRate();
                if(conv > 0) {
                    int qmoolCon = UIHelper.convertToQMoola(mdisplayItems.getOriginalPrice());
                    String priceInQM = Integer.toString(qmoolCon);
                    qmPrice.setText(priceInQM);
                } else {
                    qmLayout.setVisibility(View.GONE);
                }
            }
        }
        // The image is looked up again on every bind, so a recycled row gets the new product's
        // picture or is cleared.
        convertDrawableToBitmap(mdisplayItems);

        // The listeners are replaced on every bind, so each tap refers to the product most
        // recently bound.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDetailsClick(mdisplayItems, view);
            }
        });
        viewProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onImageClick(mdisplayItems, view);
            }
        });

    }
    public void convertDrawableToBitmap(Product mdisplayItems) {
        // A new Target is made on each call, and a loaded bitmap replaces product's image. Failure
        // and prepare do nothing.
        mTarget = new Target() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                product.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        // A null or empty URL hides the view-product icon and clears product's image.
        // A valid URL makes the icon visible again.
        if (mdisplayItems.getDefaultImage() != null && !mdisplayItems.getDefaultImage().equalsIgnoreCase("")) {
            viewProduct.setVisibility(View.VISIBLE);
            Picasso.get().load(mdisplayItems.getDefaultImage()).into(mTarget);
        } else {
            product.setImageDrawable(null);
            viewProduct.setVisibility(View.GONE);
        }
    }
    /**
     * Both a listener and a bound product are required. If either is missing, a short "error"
     * toast is shown instead.
     */
    private void onDetailsClick(Product item, View view) {
        Objects.toString(item);
        Objects.toString(itemListener);
        if(itemListener != null && displayItems != null ) {
            itemListener.viewProductDetails(displayItems);
        } else {
            Toast.makeText(view.getContext(), "error", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Only the listener is checked here, so displayItems is passed as it stands.
     */
    private void onImageClick(Product item, View view) {
        Objects.toString(item);
        Objects.toString(itemListener);
        if(itemListener != null) {
            itemListener.viewImageLarger(displayItems);
        } else {
            Toast.makeText(view.getContext(), "error", Toast.LENGTH_SHORT).show();
        }
    }
}
