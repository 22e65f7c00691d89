/*
 * Fills the header row of the product list from one Product: name, price prefixed with "R ", an
 * optional second amount from UIHelper, and a large picture loaded through Picasso. bindData
 * stores the product in displayItems and then calls setHeaderText, which reads that field, so the
 * order matters. bindData then wires the row, the picture and the view details button to the
 * listener's viewProductDetails, and the view_product icon to viewImageLarger. The handlers call
 * the listener with no null check, so it must be non-null.
 */
package com.IxleVan.basemodules.market.adapter;

import com.IxleVan.basemodules.R;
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

import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.qmart.client.model.Product;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ProductHeaderHolder extends RecyclerView.ViewHolder {
    /**
     * Called by every click handler without a null check, so it must be set whenever a tap can
     * happen.
     */
    ProductAdapter.OnItemClickListener itemListener;
    private TextView Name;
    private TextView Price;
    private Context ctx;
    private ImageView pictureHeader;
    private ImageView iconViewProduct;
    private Product displayItems;
    /**
     * Held in a field so the Picasso target, which the library references weakly, stays alive
     * until the load finishes.
     */
    private Target mTarget;
    private Button viewDetails;
    private TextView qmPrice;
    /**
     * Looked up with the same id as pictureHeader, so both fields point to one ImageView.
     */
    private ImageView pictureClick;
    private LinearLayout qmLayout;

    public ProductHeaderHolder(Context context, View itemView, ProductAdapter.OnItemClickListener listener) {
        super(itemView);
        itemListener = listener;
        ctx = context;
        Name = itemView.findViewById(R.id.header_product_name);
        Price = itemView.findViewById(R.id.header_product_price);
        pictureHeader = itemView.findViewById(R.id.main_product_image);
        iconViewProduct = itemView.findViewById(R.id.view_product);
        viewDetails = itemView.findViewById(R.id.view_details);
        pictureClick = itemView.findViewById(R.id.main_product_image);
        qmPrice = itemView.findViewById(R.id.qm_price);
        qmLayout = itemView.findViewById(R.id.qmpaymentIcon);
    }

    /**
     * Static accessor used by the Target callback to reach this holder's picture.
     */
    public static ImageView getPictureHeader(ProductHeaderHolder holder){
        return holder.pictureHeader;
    }

    /**
     * Bound as a method reference to the whole row; it sends the product from the latest bind.
     */
    private void openDetails(View v){
        Product data = displayItems;
        itemListener.viewProductDetails(data);
    }

    /**
     * Behaves the same as openDetails; it is attached to the picture.
     */
    private void openDetailsFromPicture(View v){
        Product data = displayItems;
        itemListener.viewProductDetails(data);
    }

    /**
     * Reads displayItems, so it must run after bindData has assigned it.
     */
    private void setHeaderText(){
        if(displayItems.getTitle() != null){
            Name.setText(displayItems.getTitle());
        }

        if(displayItems.getDisplayPrice() != null){
            // Float.parseFloat throws NumberFormatException for a display price that is not
            // numeric.
            Price.setText("R "+UIHelper.getAmountWithComma(Float.parseFloat(displayItems.getDisplayPrice())));

            // The second amount is rounded half up by Math.round, so a converted 99.5 shows as
            // "100". If the rate is not positive, its block is hidden.
            if(UIHelper.getConversionRate() > 0) {
                int qmPriceF = Math.round(UIHelper.convertToQMoola(Float.parseFloat(displayItems.getDisplayPrice())));
                qmPrice.setText(Integer.toString(qmPriceF));
            } else {
                qmLayout.setVisibility(View.GONE);
            }

        }

        mTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Wraps the bitmap in a drawable built with the system Resources before it is put
                // into the header picture.
                Drawable drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
                ProductHeaderHolder.getPictureHeader(ProductHeaderHolder.this).setImageDrawable(drawable);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };

        // Without an image URL, the icon that enlarges the image is hidden and the picture is left
        // as it was.
        if(displayItems.getImage() != null){
            Picasso.get().load(displayItems.getImage()).into(mTarget);
        }
        else{
            iconViewProduct.setVisibility(View.GONE);
        }

    }

    /**
     * Store first, then fill the texts, because setHeaderText and the handlers all read
     * displayItems.
     */
    public void bindData(Product item){
        displayItems = item;
        setHeaderText();

        itemView.setOnClickListener(this::openDetails);
        // Sets a listener on the picture itself; otherwise taps on it would go to the picture
        // rather than the row.
        pictureClick.setOnClickListener(this::openDetailsFromPicture);

        viewDetails.setOnClickListener(v -> {
            itemListener.viewProductDetails(displayItems);
        });

        // Opens the enlarged image for the product from the latest bind.
        iconViewProduct.setOnClickListener(v -> {
            itemListener.viewImageLarger(displayItems);
        });

    }

}
