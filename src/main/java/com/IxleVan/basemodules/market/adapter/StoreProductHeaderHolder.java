/*
 * Binds one featured product into the header layout: title, rand price with a comma-formatted
 * whole part, optional QMoola price and a large picture. bindData stores the product in
 * displayItems, fills the views through setHeaderText and wires four tap targets. The item view,
 * the picture and the details button end in viewProductDetails, while the small icon ends in
 * viewImageLarger. Each handler sends displayItems to a listener that is not null-checked, so
 * bindData must come before any tap.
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

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class StoreProductHeaderHolder extends RecyclerView.ViewHolder {

    private Context ctx;
    private ImageView pictureHeader;
    private Button viewDetails;
    private ImageView iconViewProduct;
    StoreProductAdapter.OnItemClickListener itemListener;
    private TextView Name;
    private TextView price;
    private Target mTarget;
    private TextView qmPrice;
    private LinearLayout qmLayout;
    private ImageView pictureClick;
    private Product displayItems;

    public StoreProductHeaderHolder(Context context, View itemView, StoreProductAdapter.OnItemClickListener listener) {
        super(itemView);
        this.ctx = context;

        this.itemListener = listener;
        this.Name = itemView.findViewById(R.id.header_title);
        this.price = itemView.findViewById(R.id.header_price_old);
        this.pictureHeader = itemView.findViewById(R.id.imageViewHeaderStoreProducts);
        iconViewProduct = itemView.findViewById(R.id.iconViewProduct);
        this.viewDetails = itemView.findViewById(R.id.button_view_details);
        // Same view id as pictureHeader, so the view that shows the picture also takes the details
        // tap.
        this.pictureClick = itemView.findViewById(R.id.imageViewHeaderStoreProducts);
        this.qmPrice = itemView.findViewById(R.id.qm_price_header);
        this.qmLayout = itemView.findViewById(R.id.qm_layout);
    }

    // Entry points used by the shared click listener classes
    public static void onDetailsClick(StoreProductHeaderHolder holder, View v) {
        holder.handleDetailsClick(v);
    }

    public static void onTitleClick(StoreProductHeaderHolder holder, View v) {
        holder.handleTitleClick(v);
    }

    public static void onIconClick(StoreProductHeaderHolder holder, View v) {
        holder.handleIconClick(v);
    }

    public static void onPictureClick(StoreProductHeaderHolder holder, View view) {
        holder.handlePictureClick(view);
    }

    private void handleTitleClick(View v) {
        itemListener.viewProductDetails(displayItems);
    }

    private void handleDetailsClick(View v) {
        itemListener.viewProductDetails(displayItems);
    }

    private void handleIconClick(View v) {
        itemListener.viewProductDetails(displayItems);
    }

    private void handlePictureClick(View view) {
        itemListener.viewImageLarger(displayItems);
    }

    private void setHeaderText() {

        if (displayItems.getTitle() != null) {
            Name.setText(displayItems.getTitle());
        }
        // Only the original price is shown here; a zero value leaves the price and QMoola views as
        // they were.
        if (displayItems.getOriginalPrice().floatValue() != 0.0f) {
            // US symbols make '.' the decimal point whatever the device locale, which the split
            // below depends on, and grouping is off so the whole part parses as a float.
            DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
            df.setGroupingUsed(false);
            df.setRoundingMode(RoundingMode.HALF_UP);
            df.setMinimumIntegerDigits(1);
            // Two fraction digits are forced when the price's text contains a dot: 1234.5 formats
            // as 1234.50 and splits into 1234 and 50, and the text becomes "R " plus
            // getAmountWithComma(1234) plus ".50". tempSplit[1] exists only when the formatted
            // text has a decimal part.
            int decimalFraction = (String.valueOf(displayItems.getOriginalPrice()).contains(".")) ? 2 : 0;
            df.setMinimumFractionDigits(decimalFraction);
            df.setMaximumFractionDigits(2);
            String formattedNumber = df.format(displayItems.getOriginalPrice());
            String[] tempSplit = formattedNumber.split("\\.");

            float withDecimal = Float.parseFloat((tempSplit[0]));
            price.setText("R " + (UIHelper.getAmountWithComma(withDecimal) + "." + tempSplit[1]));

            if (UIHelper.getConversionRate() > 0f) {
                // The QMoola amount is rounded to a whole number, unlike the content row, which
                // prints the raw float.
                int convertedQM = Math.round(UIHelper.convertToQMoola(displayItems.getOriginalPrice().floatValue()));
                qmPrice.setText(Integer.toString(convertedQM));

            } else {
                qmLayout.setVisibility(View.GONE);
            }
        }

        // Kept in a field so that Picasso's weak reference to the Target does not let it be
        // collected mid-load.
        mTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The drawable takes its density from the system resources, not from the holder's
                // context.
                BitmapDrawable ob = new BitmapDrawable(Resources.getSystem(), bitmap);
                getPictureHeader().setImageDrawable(ob);
            }

            // Failure and prepare do nothing, so the view keeps its earlier picture while loading
            // or after a failed load.
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };

        if (displayItems.getDefaultImage() != null) {
            Picasso.get().load(displayItems.getDefaultImage()).into(mTarget);
        } else {
            // Without an image the enlarge icon is hidden, and setHeaderText never sets it visible
            // again.
            iconViewProduct.setVisibility(View.GONE);
        }

    }

    public void bindData(Product response) {

        this.displayItems = response;
        setHeaderText();
        itemView.setOnClickListener(view -> onTitleClick(this, view));
        pictureClick.setOnClickListener(view -> onDetailsClick(this, view));
        viewDetails.setOnClickListener(view -> onDetailsClick(this, view));
        iconViewProduct.setOnClickListener(view -> onPictureClick(this, view));
    }

    ImageView getPictureHeader() {
        return pictureHeader;
    }

}
