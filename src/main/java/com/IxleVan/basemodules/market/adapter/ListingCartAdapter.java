/*
 * Binds cached cart items to rows with editable quantities, choosing a rounded or square layout
 * from the mode given at construction. Each bind wires delete, increment and decrement clicks to
 * ItemAmountListener callbacks and computes the unit price from the product or from its matching
 * attribute combination. It also shows a QMoola price when a conversion rate is set and limits the
 * quantity to the item's maximum amount, writing corrected quantities back to CachedCart. Holders
 * hide the quantity controls when CacheProductIntent reports the payment screen at creation time.
 */
package com.IxleVan.basemodules.market.adapter;

import logging.AppLogger;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.market.Cache.CacheProductIntent;
import com.IxleVan.basemodules.market.Cache.CachedCart;
import com.IxleVan.basemodules.market.core.MinMaxFilter;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CartItems;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;
import com.IxleVan.basemodules.market.qmart.client.modelV2.SpecialsAttributes;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListingCartAdapter extends RecyclerView.Adapter<ListingCartAdapter.MyViewHolder> {
    /**
     * Layout modes for the whole adapter: ROUNDED inflates listing_cart_qmart_item, and any other
     * value inflates square_listing_card_layout.
     */
    public static final int DEFAULT = 0;
    public static final int ROUNDED = 1;
    private List<CartItems> cartItemsList;
    private final ItemAmountListener listener;
    private Context ctx;
    private int viewType;
    /**
     * This constructor always uses the ROUNDED layout.
     */
    public ListingCartAdapter(Context ctx, ItemAmountListener listener, List<CartItems> arrayListFundItems) {
        this.viewType = ROUNDED;
        this.listener = listener;
        this.cartItemsList = arrayListFundItems;
        this.ctx =ctx;
    }

    public ListingCartAdapter(Context ctx, ItemAmountListener listener,int viewType, List<CartItems> arrayListFundItems) {
        this.listener = listener;
        this.cartItemsList = arrayListFundItems;
        this.viewType = viewType;
        this.ctx =ctx;

    }

    @Override
    public int getItemCount() {
        return cartItemsList != null? cartItemsList.size(): 0;
    }

    //This method will be called when bind view to item
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(cartItemsList.get(position), holder);
    }

    // This method will be called for create ViewHolder
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Decides the layout from the adapter-wide mode field, not from RecyclerView's viewType
        // parameter, so every row in one adapter uses the same layout.
        if(this.viewType==ROUNDED) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listing_cart_qmart_item, parent, false);
        } else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.square_listing_card_layout, parent, false);
        }

        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder  {

        private TextView productName;
        private TextView unitPrice;
        private TextView qmPrice;
        private LinearLayout qmLayout;
        private TextView decrementBtn;
        private LinearLayout quantityLayout;
        private TextView incrementBtn;
        private ImageButton deleteBtn;
        private EditText editTextItemAmount;
        private TextView colour;
        private TextView category;
        private LinearLayout colourLayout;
        private ImageView itemImg;

        public MyViewHolder(final View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.txt_card_title);
            unitPrice = itemView.findViewById(R.id.txt_item_price);
            colour = itemView.findViewById(R.id.color_name);

            itemImg = itemView.findViewById(R.id.image_right);
            qmPrice = itemView.findViewById(R.id.qmPrice);
            qmLayout = itemView.findViewById(R.id.qm_price_section);
            incrementBtn = itemView.findViewById(R.id.tv_increment_number);
            decrementBtn = itemView.findViewById(R.id.tv_decrement_number);
            deleteBtn = itemView.findViewById(R.id.btn_delete);
            deleteBtn.setClickable(true);
            editTextItemAmount = itemView.findViewById(R.id.editTextItemAmount);
            colourLayout = itemView.findViewById(R.id.color_layout);
            quantityLayout = itemView.findViewById(R.id.quantity_section);
            // The selected screen is read once when the holder is created. "PAYMENT SCREEN" hides
            // the quantity controls and "SUMMARY SCREEN" shows them; any other value leaves the
            // layout's default visibility.
            if ((CacheProductIntent.getInstance().getSelectedScreen().equalsIgnoreCase("PAYMENT SCREEN"))){
                quantityLayout.setVisibility(View.GONE);
            }else if(CacheProductIntent.getInstance().getSelectedScreen().equalsIgnoreCase("SUMMARY SCREEN")){
                quantityLayout.setVisibility(View.VISIBLE);
            }

        }

        private void onDecrementClick(MyViewHolder holder, View itemView) {
            listener.decrementItemOnClick(holder);
        }

        void onIncrementClick(MyViewHolder holder, View itemView) {
            listener.incrementItemOnClick(holder);
        }

        public void bind(final CartItems item, final MyViewHolder holder) {
                // Tags the row with its cart item so that listener callbacks receiving only the
                // holder can recover the item.
                holder.itemView.setTag(item);
                Product product = item.getProduct();


                // These listener callbacks run before the quantity text is written further down.
                // When the product is non-null, any text they place in the amount field is
                // replaced by the item's quantity.
                listener.modifyQuantityItem(holder);
                listener.insertDefaultQuantity(holder);

                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.deleteItemOnClick(holder, item);
                    }
                });

                incrementBtn.setOnClickListener(view -> onIncrementClick(holder, view));
                decrementBtn.setOnClickListener(view -> onDecrementClick(holder, view));
            // Tapping the row when the quantity is 0 restores it to 1, both in the field and in
            // CachedCart; any other quantity is left unchanged.
            itemView.setOnClickListener(view -> {
                holder.getAdapterPosition();
                int quantity = item.getQuantity();
                if (quantity==0) {
                    editTextItemAmount.setText("1");
                    item.setQuantity(1);
                    CachedCart.getInstance().updateQuantity(item.getProductId(), item.getCombinationId(), 1);
                }
            });
                if (product != null) {
                    productName.setText(item.getProductDetails().getTitle());

                    colourLayout.setVisibility(View.GONE);

                    // An empty default image string skips loading, so the holder keeps whatever
                    // image it already shows.
                    if (!item.getProduct().getDefaultImage().isEmpty()) {
                            item.getProduct().getDefaultImage();
                            Picasso.get()
                                    .load(item.getProduct().getDefaultImage())
                                    .into(itemImg);
                    }


                    // Unit price rule: combination id 0 uses the product's actual price. Otherwise
                    // the first attribute whose combination id matches gives its own price, or the
                    // actual price if that price is null. With no matching attribute the price
                    // stays 0. For example, combination 7 with an attribute priced 120 shows "R "
                    // plus the formatted 120.
                    float unitPriceValue = 0;
                    if (item.getCombinationId().intValue() == 0) {
                        unitPriceValue = item.getProduct().getActualPrice();
                    } else {
                        List<SpecialsAttributes> attributes = item.getProduct().getAttributes();
                        if (attributes != null) {
                            for (SpecialsAttributes attr : attributes) {
                                if (attr.getCombinationId() == item.getCombinationId()) {
                                    if (attr.getPrice() == null) {
                                        unitPriceValue = item.getProduct().getActualPrice();
                                    } else {
                                        unitPriceValue = attr.getPrice();
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    unitPrice.setText("R " + Helper.getFormattedPrice(unitPriceValue));

                    unitPrice.getText().toString();
                        // The QMoola price is shown only when a non-zero conversion rate is set.
                        // It is converted from the same unit price and displayed as an integer.
                        if (UIHelper.getConversionRate() != 0f) {
                        int qmCents;
                            qmCents = UIHelper.convertToQMoola(unitPriceValue);
                        qmPrice.setText(String.valueOf(qmCents));
                        qmLayout.setVisibility(View.VISIBLE);
                    } else {
                        qmLayout.setVisibility(View.GONE);
                    }

                    editTextItemAmount.setText(String.valueOf(item.getQuantity()));

                    // Runs after the quantity text is set, because the font choice depends on that
                    // text.
                    changeQuantityTextFont();

                    // A non-negative maximum amount bounds the field with MinMaxFilter(1,
                    // stockAmount); for example, stock 5 gives MinMaxFilter(1, 5). A negative
                    // maximum installs MinMaxFilter(0, 0).
                    if (item.getMaximumAmount() >= 0) {
                        int qty = item.getQuantity();
                        int stockAmount = item.getMaximumAmount();
                        // A quantity above stock is capped at stock and saved to the cached
                        // cart. For example, stock 5 with quantity 9 stores 5.
                        if (qty > stockAmount) {
                            AppLogger.d(getClass().getName(), "cart qty exceeds the stock amount " + qty + ", stock " + stockAmount);
                            qty = stockAmount;
                            item.setQuantity(qty);
                            holder.itemView.setTag(item);
                            CachedCart.getInstance().updateQuantity(item.getProductId(), item.getCombinationId(), qty);

                        }
                        product.getId();
                        editTextItemAmount.setFilters(new InputFilter[]{new MinMaxFilter(1, stockAmount)});
                    } else {
                        editTextItemAmount.setFilters(new InputFilter[]{new MinMaxFilter(0, 0)});
                    }
                } else {
                    AppLogger.d(getClass().getName(), "product is null in cart item. Deleting item");
                    // The delete listener was installed above, so this click reaches
                    // deleteItemOnClick with this holder and item.
                    deleteBtn.performClick();
                }
        }




    /**
     * Styles the amount field from its current text. Empty text is treated as 0 and gets the white
     * circle background; any other text gets the ash background. Values of 100 or more, such as
     * 120, use 15dip regular text, and smaller values such as 9 use 18dip bold.
     */
    public void changeQuantityTextFont(){
        String qty = editTextItemAmount.getText().toString();
        editTextItemAmount.setBackgroundResource(R.drawable.ash_background);
        if(qty.equalsIgnoreCase("")){
            qty = "0";
            editTextItemAmount.setBackgroundResource(R.drawable.white_circle_background);
        }
        if(Integer.parseInt(qty)>=100){
            editTextItemAmount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            editTextItemAmount.setTypeface(Typeface.DEFAULT);
        }else {

            editTextItemAmount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            editTextItemAmount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }}

    // ItemAmountListener interface
    public interface ItemAmountListener {
        /**
         * Callbacks take the holder rather than a position, and the item can be recovered from the
         * holder's itemView tag set during bind.
         */
        void decrementItemOnClick(ListingCartAdapter.MyViewHolder holder);
        void incrementItemOnClick(ListingCartAdapter.MyViewHolder holder);
        void deleteItemOnClick(ListingCartAdapter.MyViewHolder holder, CartItems item);
        void modifyQuantityItem(ListingCartAdapter.MyViewHolder holder);
        void insertDefaultQuantity(ListingCartAdapter.MyViewHolder holder);
    }
}
