/*
 * Fills one regular product row from a Product: the title, the price prefixed with "R " and
 * formatted by UIHelper, an optional second amount from UIHelper.convertToQMoola, and an image
 * loaded through Picasso. bindData stores the product, writes the texts, starts the image load in
 * convertDrawableToBitmap, and sets click handlers on the row and on the view_product icon. The
 * handlers read displayItems when tapped, so they pass on the product from the latest bind to the
 * ProductAdapter listener.
 */
package com.IxleVan.basemodules.market.adapter;

import com.IxleVan.basemodules.R;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.qmart.client.model.Product;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ProductContentHolder extends RecyclerView.ViewHolder {
    private ProductAdapter productAdapter;
    private ProductAdapter.OnItemClickListener itemListener;
    private TextView Name1;
    private TextView Price1;
    private ImageView product;
    private ImageView viewProduct;
    /**
     * The product from the most recent bindData call; the click handlers read it at tap time.
     */
    private Product displayItems;
    private TextView qmPrice;
    private LinearLayout qmLayout;
    /**
     * Kept in a field because Picasso holds targets only weakly; without this reference the target
     * could be collected before the image arrives.
     */
    private Target target;

    public ProductContentHolder(View itemView, ProductAdapter.OnItemClickListener listener) {
        super(itemView);
        itemListener = listener;
        Name1 = itemView.findViewById(R.id.product_variation_name);
        Price1 = itemView.findViewById(R.id.product_variation_price);
        product = itemView.findViewById(R.id.other_product_image);
        ImageView viewProductOther = itemView.findViewById(R.id.view_product_other);
        viewProduct = itemView.findViewById(R.id.view_product);
        qmPrice = itemView.findViewById(R.id.qm_price);
        qmLayout = itemView.findViewById(R.id.qmpaymentIcon);
    }

    public void bindData(Product items){
        this.displayItems = items;
        // A null title leaves whatever text the view already had.
        if(items.getTitle() != null){
            Name1.setText(items.getTitle());
        }

        if(items.getDisplayPrice() != null){
            // The display price is a string parsed with Float.parseFloat, so a non-numeric value
            // throws NumberFormatException out of bindData.
            Price1.setText("R "+ UIHelper.getAmountWithComma(Float.parseFloat(items.getDisplayPrice())));

            // The second amount is shown only when UIHelper reports a positive conversion rate.
            // Math.round rounds half up to an int, so a converted 149.5 shows as "150".
            if(UIHelper.getConversionRate() > 0) {
                int qmPriceF = Math.round(UIHelper.convertToQMoola(Float.parseFloat(items.getDisplayPrice())));
                qmPrice.setText(Integer.toString(qmPriceF));
            } else {
                // With no usable rate, the whole block holding the second amount is hidden.
                qmLayout.setVisibility(View.GONE);
            }


        }

        convertDrawableToBitmap(items);

        // With no listener, a tap only shows an "error" toast.
        itemView.setOnClickListener(v -> {
            Product data = displayItems;

            if (itemListener != null) {
                itemListener.viewProductDetails(data);
            } else {
                Toast.makeText(v.getContext(), "error", Toast.LENGTH_SHORT).show();
            }

        });

        viewProduct.setOnClickListener(v -> {
            Product data = displayItems;

            if (itemListener != null) {
                itemListener.viewImageLarger(data);
            } else {
                Toast.makeText(v.getContext(), "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Static accessor used by the Target callback to reach this holder's image view.
     */
    public static ImageView getProductImage(ProductContentHolder holder){
        return holder.product;
    }

    public void convertDrawableToBitmap(Product products){

        // Each call builds a new target and replaces the field, so only the latest load stays
        // strongly referenced.
        target = new Target() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Picasso delivers the bitmap on the main thread, so the image view can be set
                // directly.
                ProductContentHolder.getProductImage(ProductContentHolder.this).setImageBitmap(bitmap);
            }

            // On failure the image view keeps whatever it showed before.
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };

        if(products.getImage() != null){
            Picasso.get().load(products.getImage()).into(target);
        }
        else{
            // Without an image URL, the enlarge icon is hidden, since there is nothing to enlarge.
            viewProduct.setVisibility(View.GONE);
        }
    }


}
