/*
 * Shows one product card inside a shelf: a title, a price prefixed with R, a qMoola amount worked
 * out from the price, and an image. Each part is revealed after a timed delay once the card is
 * bound. bindData fills the views and schedules the reveals on the views' own message queues. The
 * static show* methods expose the private visibility setters to code outside the class. A click
 * first sends an analytics event and then hands the product to the ProductsOfShelfAdapter
 * listener. A holder bound with a null product, such as a placeholder card, gets no text, no image
 * and no click handler.
 */
package com.IxleVan.basemodules.market.adapter;

import com.IxleVan.basemodules.R;
import app.search.callbacks.DelayedShowTask;

import logging.AppLogger;

import logging.BarcodeLogger;
import androidx.core.content.ContextCompat;

import tasks.DelayedQmAmountTask;

import app.util.DelayedPriceTask;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;
import com.IxleVan.basemodules.market.qmart.client.modelV2.SpecialResponse;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

public class ShelfProductHolder extends RecyclerView.ViewHolder {
    private TextView title;
    private ProductsOfShelfAdapter.OnItemClickListener itemListener;
    private Context ctx;
    private TextView qmAmount, tvPrice;
    private ImageView productImage;
    private LinearLayout qmAmountLayout, productTitleLayout;

    public ShelfProductHolder(Context context, View itemView, ProductsOfShelfAdapter.OnItemClickListener listener) {
        super(itemView);
        this.ctx = context;
        this.itemListener = listener;

        title = itemView.findViewById(R.id.cardrow_product_name);
        qmAmountLayout = itemView.findViewById(R.id.cardrow_qmoola_layout);
        productTitleLayout = itemView.findViewById(R.id.cardrow_product_title);
        qmAmount = itemView.findViewById(R.id.cardrow_qmoola);
        tvPrice = itemView.findViewById(R.id.cardrow_price);
        productImage = itemView.findViewById(R.id.cardrow_product_image);
    }

    /**
     * Static forwarder used by the click lambda below; it also lets other classes raise a product
     * click on a given holder.
     */
    public static void productClick(ShelfProductHolder shelfProductHolder, SpecialResponse marketShelf, Product product, View view) {
        shelfProductHolder.onProductClick(marketShelf, product, view);
    }

    public static void showPrice(ShelfProductHolder shelfProductHolder) {
        shelfProductHolder.setPriceVisible();
    }

    public static void showQmAmountBackground(ShelfProductHolder shelfProductHolder) {
        shelfProductHolder.setQmAmountBackground();
    }

    public static void showProductTitle(ShelfProductHolder shelfProductHolder) {
        shelfProductHolder.setProductTitleVisible();
    }

    public static void showQmAmount(ShelfProductHolder shelfProductHolder) {
        shelfProductHolder.setQmAmountVisible();
    }

    public static void showProductImage(ShelfProductHolder shelfProductHolder) {
        shelfProductHolder.setProductImageVisible();
    }

    private void setProductTitleVisible() {
        productTitleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the amount block a solid colour, while fadeInBackgroundColor animates between two
     * drawables instead.
     */
    private void setQmAmountBackground() {
        qmAmountLayout.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.possible_result_points));
    }

    private void setProductImageVisible() {
        productImage.setVisibility(View.VISIBLE);
    }

    private void setPriceVisible() {
        tvPrice.setVisibility(View.VISIBLE);
    }

    private void setQmAmountVisible() {
        qmAmount.setVisibility(View.VISIBLE);
    }

    private void onProductClick(SpecialResponse marketShelf, Product product, View view) {
        try {
            // Tracking has its own try, so an analytics failure, for example a null tracker or
            // shelf, is only logged and the listener call below still runs. For a shelf titled
            // Deals and a product titled Milk, the action is "Deals Click" and custom dimension 1
            // is "Milk".
            Tracker t = Helper.getTracker(itemView.getContext());

            t.send((new HitBuilders.EventBuilder()
                    .setCategory("Qstore Main - UIX")
                    .setAction(marketShelf.getTitle() + " Click")
                    .setCustomDimension(1, product.getTitle()))
                    .setLabel(new Prefs(itemView.getContext()).getQAgentId()).build());

        } catch (Exception e) {
            AppLogger.logError(getClass().getName(), e.toString());
        }

        // This call is outside the try, so an exception from the listener goes back to the click
        // dispatch.
        itemListener.viewProduct(product);
    }


    public void bindData(final Product product, SpecialResponse marketShelf) {
        Animation topincomingAnimation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.anim_top_incoming);
        Animation animationIn = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.anim_item_transition_in);

        if (product != null) {
            // getTitle must not return null here. An empty title writes "" so that no text from an
            // earlier product stays in a recycled card.
            if (!product.getTitle().isEmpty()) {
                title.setText(product.getTitle());
            } else {
                title.setText("");
            }

            // A non-zero discounted price always wins; zero counts as no discount, and the card
            // falls back to the original price. For example, 49.99 shows "R " plus the formatted
            // 49.99, and 49.99 is converted to qMoola.
            if (product.getDiscountedPrice() != 0) {
                Float price = product.getDiscountedPrice();
                tvPrice.setText("R " + Helper.getFormattedPrice(price));

                if (UIHelper.getConversionRate() > 0) {
                    // Show qMoola if conversion rate OK, and conversion rate != 0
                    int convertedPrice = UIHelper.convertToQMoola(price);
                    String stringText = String.valueOf(convertedPrice);
                    qmAmount.setText(stringText);
                } else {
                    // Hide QMoola if conversion rate fails to RETURN a value
                    qmAmountLayout.setVisibility(View.GONE);
                }

            } else {
                // With a non-zero original price the label shows getActualPrice through
                // BarcodeLogger.setPriceText, while the qMoola amount below converts
                // getOriginalPrice. When both prices are zero the label reads "R 0.00" and the
                // amount converts 0.
                if (product.getOriginalPrice() != 0) {
                    BarcodeLogger.setPriceText("R ", Helper.getFormattedPrice(product.getActualPrice()), tvPrice);
                } else {
                    tvPrice.setText("R 0.00");
                }

                if (UIHelper.getConversionRate() > 0) {
                    // Show qMoola if conversion rate OK, and conversion rate != 0
                    int convertedPrice = UIHelper.convertToQMoola(product.getOriginalPrice());
                    String stringText = Integer.toString(convertedPrice);
                    qmAmount.setText(stringText);
                } else {
                    // Hide QMoola if conversion rate fails to RETURN a value
                    qmAmountLayout.setVisibility(View.GONE);
                }
            }

            // A null or empty image URL sets the ic_no_image drawable instead of loading, which
            // also replaces any image left from an earlier product.
            if (product.getDefaultImage() != null && !product.getDefaultImage().equalsIgnoreCase("")) {
                Picasso.get().load(product.getDefaultImage()).into(productImage, null);

            } else {
                productImage.setImageResource(R.drawable.ic_no_image);
            }

            // Staggered reveals, each run on the UI thread after its delay: the qMoola layout at
            // 800 ms, then the title, price and amount at 1000 ms, and the image at 2000 ms.
            productTitleLayout.postDelayed(new DelayedShowTask(this, 5), 1000);
            qmAmountLayout.postDelayed(new TaskRunnable(this, 0), 800);
            productImage.postDelayed(() -> showProductImage(this), 2000);
            tvPrice.postDelayed(new DelayedPriceTask(this, 2), 1000);
            qmAmount.postDelayed(new DelayedQmAmountTask(this, 1), 1000);

            // The lambda captures this bind's product and shelf, so a recycled card reports the
            // product it shows now.
            itemView.setOnClickListener(view -> productClick(this, marketShelf, product, view));
        }
    }

    public void fadeInBackgroundColor() {
        Drawable[] layers = {
                ContextCompat.getDrawable(itemView.getContext(), R.drawable.ico_discount_top_right_red),
                ContextCompat.getDrawable(itemView.getContext(), R.drawable.ico_discount_top_right_green)
        };
        // Cross-fades the amount block's background from the first drawable to the second over
        // 3000 ms.
        TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
        qmAmountLayout.setBackground(transitionDrawable);
        transitionDrawable.startTransition(3000);
    }


}
