/*
 * bindData copies one Product into the row, picks the price to show, loads the picture and
 * installs both click listeners, so it must run before any tap. It keeps the product in
 * displayItems, and both click handlers send that field to the adapter's listener rather than
 * their Product argument, so a tap reports the product from the latest bind. Picture loading goes
 * through a Picasso Target held in mTarget, which writes into the row_product image.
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

/**
 * Holder for one product row: title, rand price, optional QMoola price and image. A row click
 * opens the details, and viewProduct opens the product image.
 */
public class StoreProductContentHolder extends RecyclerView.ViewHolder {
    private ImageView product;
    private StoreProductAdapter productAdapter;
    private TextView Name1;
    private StoreProductAdapter.OnItemClickListener itemListener;
    private ImageView viewProduct;

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target; as a local variable
     * it could be collected before the bitmap arrives.
     */
    private Target mTarget;
    private TextView price1;
    private TextView qmPrice;
    private LinearLayout qmLayout;
    private ImageView viewDetail;
    /**
     * Set first in bindData and read by both click handlers.
     */
    private Product displayItems;

    public StoreProductContentHolder(View itemView, StoreProductAdapter.OnItemClickListener listener) {
        super(itemView);

        this.itemListener = listener;
        this.Name1 = itemView.findViewById(R.id.row_name);
        this.price1 = itemView.findViewById(R.id.row_price);
        this.product = itemView.findViewById(R.id.row_product);
        this.viewDetail = itemView.findViewById(R.id.iconViewProducts);
        this.viewProduct = itemView.findViewById(R.id.viewProduct);
        this.qmPrice = itemView.findViewById(R.id.qm_price);
        this.qmLayout = itemView.findViewById(R.id.qm_layout);
    }

    // Entry points used by the shared click listener classes
    public static void onProductDetailsClick(StoreProductContentHolder holder, Product r, View view) {
        holder.handleProductDetailsClick(r, view);
    }

    public static void onProductImageClick(StoreProductContentHolder holder, Product r, View view) {
        holder.handleProductImageClick(r, view);
    }

    private void convertDrawableToBitmap(Product response) {
        // Each bind creates a new Target and drops the previous one.
        mTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                getProductImage().setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                getProductImage().setImageResource(R.drawable.placeholder);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // The placeholder is set while loading, so a recycled row does not show the
                // previous product's picture in the meantime.
                getProductImage().setImageResource(R.drawable.placeholder);
            }
        };
        if (response.getDefaultImage() != null) {
            viewProduct.setVisibility(View.VISIBLE);
            Picasso.get().load(response.getDefaultImage()).into(mTarget);
        } else {
            // With no image the enlarge icon is hidden. It is shown again when the holder is
            // later bound to a product that has an image.
            product.setImageResource(R.drawable.placeholder);
            viewProduct.setVisibility(View.GONE);
        }
    }

    private void handleProductDetailsClick(Product r, View view) {

        Objects.toString(r);
        Objects.toString(itemListener);

        // With no listener, the tap only shows a short error toast.
        if (itemListener != null) {
            itemListener.viewProductDetails(displayItems);
        } else {
            Toast.makeText(view.getContext(), "error", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleProductImageClick(Product r, View view) {

        Objects.toString(r);
        Objects.toString(itemListener);

        if (itemListener != null) {
            itemListener.viewImageLarger(displayItems);
        } else {
            Toast.makeText(view.getContext(), "error", Toast.LENGTH_SHORT).show();
        }
    }

    public void bindData(final Product response) {
        this.displayItems = response;
        // With a null title, the name view keeps whatever text it had before.
        if (response.getTitle() != null) {
            Name1.setText(response.getTitle());
        }
        // The discounted price wins when it is non-zero; for example, a discounted price of 0 and
        // an original of 149.99 shows 149.99. When both are zero, no price or QMoola text is
        // written. getDiscountedPrice must not be null, or floatValue throws.
        if (response.getDiscountedPrice().floatValue() != 0.0f) {
            price1.setText("R " + Helper.getFormattedPrice(response.getDiscountedPrice().floatValue()));
            // A positive conversion rate writes the QMoola amount as the raw float text. Otherwise
            // the QMoola block is hidden, and this method never makes it visible again.
            if (UIHelper.getConversionRate() > 0f) {
                qmPrice.setText(String.valueOf(UIHelper.convertToQMoola(response.getDiscountedPrice().floatValue())));
            } else {
                qmLayout.setVisibility(View.GONE);
            }
        } else if (response.getOriginalPrice().floatValue() != 0.0f) {
            price1.setText("R " + Helper.getFormattedPrice(response.getOriginalPrice().floatValue()));
            if (UIHelper.getConversionRate() > 0f) {
                qmPrice.setText(String.valueOf(UIHelper.convertToQMoola(response.getOriginalPrice().floatValue())));
            } else {
                qmLayout.setVisibility(View.GONE);
            }
        }
        convertDrawableToBitmap(response);

        // The listeners are set again on every bind, so a recycled row routes taps with the new
        // product.
        itemView.setOnClickListener(view -> onProductDetailsClick(this, response, view));

        viewProduct.setOnClickListener(view -> onProductImageClick(this, response, view));
    }

    ImageView getProductImage() {
        return product;
    }
}
