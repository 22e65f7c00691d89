/*
 * Shows past product transactions as rows that expand to reveal order details. onBindViewHolder
 * formats the price, loads the image through Picasso, copies the item's texts into the views,
 * shows the colour section only when a colour name is present, and tints the colour swatch. A tap
 * on transac_item calls toggleDetails, which swaps the visibility of the product_info panel and
 * the two arrow buttons. The expanded state is stored only in those views' visibility, not in the
 * list items. MyViewHolder looks up every view once and exposes each through a static accessor
 * that the adapter uses while binding.
 */
package com.IxleVan.basemodules.market.adapter;

import com.IxleVan.basemodules.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.market.model.ProductTransList;
import com.squareup.picasso.Picasso;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ProductTransactionAdapter extends RecyclerView.Adapter<ProductTransactionAdapter.MyViewHolder> {

    /**
     * Kept by reference; null counts as zero rows.
     */
    private List<ProductTransList> listOfProduct;
    private Context context;

    public ProductTransactionAdapter(List<ProductTransList> listOfProduct, Context context) {
        this.listOfProduct = listOfProduct;
        this.context = context;
    }

    /**
     * A visible panel is collapsed, which shows the down arrow and hides the up arrow. Otherwise
     * the panel is expanded and the arrows swap. The two arrows always end in opposite states.
     */
    private static void toggleDetails(MyViewHolder holder, View view) {
        if(MyViewHolder.getProductInfo(holder).getVisibility() == View.VISIBLE){
            MyViewHolder.getArrowDown(holder).setVisibility(View.VISIBLE);
            MyViewHolder.getProductInfo(holder).setVisibility(View.GONE);
            MyViewHolder.getArrowUp(holder).setVisibility(View.GONE);
        }else{
            MyViewHolder.getArrowDown(holder).setVisibility(View.GONE);
            MyViewHolder.getProductInfo(holder).setVisibility(View.VISIBLE);
            MyViewHolder.getArrowUp(holder).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return listOfProduct != null ? listOfProduct.size(): 0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ProductTransList item = listOfProduct.get(position);

        // Locale.US fixes the decimal separator to a dot whatever the device locale is, and
        // grouping is turned off, so 1234.5 never prints with a thousands separator.
        NumberFormat formatter = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        formatter.setGroupingUsed(false);
        // HALF_UP together with at most two decimals turns 3.456 into "3.46" and 2.005 into "2.01"
        // when the value is exact.
        formatter.setRoundingMode(RoundingMode.HALF_UP);

        // Keeps a leading zero, so 0.5 prints as "0.50" rather than ".50".
        formatter.setMinimumIntegerDigits(1);

        int minimunFractionDigit = 0;
        // The fraction is padded to two digits only when the price's string form contains a dot. A
        // value whose string form is "12.5" prints as "12.50", and one printed as "12" stays "12".
        if(String.valueOf(item.getProductPrice()).contains(".")) {
            minimunFractionDigit = 2;
        }

        formatter.setMinimumFractionDigits(minimunFractionDigit);
        formatter.setMaximumFractionDigits(2);

        // Picasso loads the product image into the row's image view without a callback.
        Picasso.get().load(item.getProductImage()).into(MyViewHolder.getProdImage(holder),null);
        MyViewHolder.getProdName(holder).setText(item.getProductName());
        MyViewHolder.getProdPrice(holder).setText(formatter.format(item.getProductPrice()));
        MyViewHolder.getPurchaseTime(holder).setText( item.getProductTime());
        // Each space in the date string becomes " | ", so "X Y" is shown as "X | Y".
        MyViewHolder.getPurchaseDate(holder).setText(item.getProductDate().replace(" ", " | "));
        MyViewHolder.getPaymentMethod(holder).setText(item.getPaymentMethod());
        MyViewHolder.getDeliveryMethod(holder).setText(item.getDeliveryMethod());
        MyViewHolder.getOrderNo(holder).setText(item.getOrderNo());
        MyViewHolder.getOrderStatus(holder).setText(item.getOrderStatus());
        MyViewHolder.getSkv(holder).setText(item.getSku());
        // A null or whitespace-only colour hides the colour section and blanks its texts.
        if(item.getProductColour() == null || item.getProductColour().trim().isEmpty()) {
            MyViewHolder.getColourInfo(holder).setVisibility(View.GONE);
            MyViewHolder.getColourProduct(holder).setText("");
            MyViewHolder.getLblColour(holder).setText("");
        } else {
            MyViewHolder.getColourInfo(holder).setVisibility(View.VISIBLE);
            // Restores the label text captured when the row was inflated, because a recycled row
            // may have had it blanked by the branch above.
            MyViewHolder.getLblColour(holder).setText(holder.lblColourText);
            MyViewHolder.getColourProduct(holder).setText(item.getProductColour());
        }
        // Converted with String.valueOf, because passing an int to setText would be taken as a
        // string resource id.
        MyViewHolder.getQuantity(holder).setText(String.valueOf(item.getProductQuantity()));
        item.getColour();
        // The colour string must be a form that Color.parseColor accepts, such as "#RRGGBB";
        // otherwise parseColor throws IllegalArgumentException. SRC_ATOP tints only the swatch's
        // non-transparent pixels.
        if(item.getColour() != null) MyViewHolder.getProdColour(holder).setColorFilter(Color.parseColor(item.getColour()), PorterDuff.Mode.SRC_ATOP);

        // Set on every bind so that the handler toggles this holder's own views.
        MyViewHolder.getTransacItem(holder).setOnClickListener(view -> toggleDetails(holder, view));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.individual_product,parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView prodImage, prodColour;
        private TextView prodName, purchaseTime, purchaseDate, paymentMethod, deliveryMethod,
                orderNo, orderStatus, skv, quantity, colourProduct, lblColour;
        private TextView prodPrice;
        /**
         * The label's text as inflated from the layout, saved so that binding can put it back
         * after it has been cleared.
         */
        private CharSequence lblColourText;
        private Button arrowUp, arrowDown;
        private LinearLayout transac_item, productInfo, arrowInfo, colourInfo;

        public MyViewHolder(View itemView) {
            super(itemView);
            prodImage = itemView.findViewById(R.id.purchasedImg);
            prodName = itemView.findViewById(R.id.product_name);
            prodPrice = itemView.findViewById(R.id.product_price);
            purchaseDate = itemView.findViewById(R.id.purchase_date);
            purchaseTime = itemView.findViewById(R.id.purchase_time);
            arrowUp = itemView.findViewById(R.id.arrowUp);
            arrowDown = itemView.findViewById(R.id.arrowDown);
            paymentMethod = itemView.findViewById(R.id.payment_method);
            deliveryMethod = itemView.findViewById(R.id.delivery_method);
            orderNo = itemView.findViewById(R.id.trans_no);
            orderStatus = itemView.findViewById(R.id.order_status);
            skv = itemView.findViewById(R.id.skv);
            quantity = itemView.findViewById(R.id.quantity);
            productInfo = itemView.findViewById(R.id.product_info);
            arrowInfo = itemView.findViewById(R.id.arrow_info);
            prodColour = itemView.findViewById(R.id.imgColour);
            colourInfo = itemView.findViewById(R.id.colour_info);
            colourProduct = itemView.findViewById(R.id.product_colour);
            lblColour = itemView.findViewById(R.id.lblColour);
            // Read before any bind changes the label, so it holds the layout's original text.
            lblColourText = lblColour.getText();
            transac_item = itemView.findViewById(R.id.transac_item);
        }

        /**
         * Static accessors through which the adapter and toggleDetails reach a holder's views.
         */
        public static Button getArrowDown(MyViewHolder holder) {
            return holder.arrowDown;
        }

        public static LinearLayout getProductInfo(MyViewHolder holder) {
            return holder.productInfo;
        }

        public static Button getArrowUp(MyViewHolder holder) {
            return holder.arrowUp;
        }

        public static ImageView getProdImage(MyViewHolder holder) {
            return holder.prodImage;
        }

        public static TextView getProdName(MyViewHolder holder) {
            return holder.prodName;
        }

        public static TextView getProdPrice(MyViewHolder holder) {
            return holder.prodPrice;
        }

        public static TextView getPurchaseTime(MyViewHolder holder) {
            return holder.purchaseTime;
        }

        public static TextView getPurchaseDate(MyViewHolder holder) {
            return holder.purchaseDate;
        }

        public static TextView getPaymentMethod(MyViewHolder holder) {
            return holder.paymentMethod;
        }

        public static TextView getDeliveryMethod(MyViewHolder holder) {
            return holder.deliveryMethod;
        }

        public static TextView getOrderNo(MyViewHolder holder) {
            return holder.orderNo;
        }

        public static TextView getOrderStatus(MyViewHolder holder) {
            return holder.orderStatus;
        }

        public static TextView getSkv(MyViewHolder holder) {
            return holder.skv;
        }

        public static TextView getQuantity(MyViewHolder holder) {
            return holder.quantity;
        }

        public static ImageView getProdColour(MyViewHolder holder) {
            return holder.prodColour;
        }

        public static LinearLayout getColourInfo(MyViewHolder holder) {
            return holder.colourInfo;
        }

        public static TextView getColourProduct(MyViewHolder holder) {
            return holder.colourProduct;
        }

        public static TextView getLblColour(MyViewHolder holder) {
            return holder.lblColour;
        }

        public static LinearLayout getTransacItem(MyViewHolder holder) {
            return holder.transac_item;
        }
    }
}
