/*
 * Lists airtime products for the selected network with two prices each, and lets the user pick one
 * only when the stored balance covers its selling price. Choice state lives in the shared
 * CountryListener. bind highlights the row whose getProduct value matches the listener's product,
 * ignoring case, and a permitted click stores the product, rebinds all rows and moves to tab 3.
 * The Prefs used for the balance check is created on each click and kept in pref.
 */
package com.IxleVan.basemodules.Airtime.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.Airtime.interfaces.CountryListener;
import com.IxleVan.basemodules.Airtime.model.Denominator;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private List<Denominator> listOfProducts;
    /**
     * Null until selectProduct runs; each click replaces it with a new Prefs for the adapter
     * context, which is then read back through getPref.
     */
    private Prefs pref;
    private CountryListener listener;
    private Context context;

    public ProductAdapter(Context context, CountryListener listener, List<Denominator> result) {
        this.listener = listener;
        this.listOfProducts = result;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public ProductAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.listitem_for_product, parent, false);
        return new ProductAdapter.MyViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(final ProductAdapter.MyViewHolder vHolder, int position) {
        final Denominator o = listOfProducts.get(position);

        vHolder.bind(o);

    }

    @Override
    public int getItemCount() {
        return (listOfProducts != null) ? listOfProducts.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title, price;
        private CountryListener listener;

        public MyViewHolder(View itemView, CountryListener listener) {
            super(itemView);

            this.listener = listener;
            title = (TextView) itemView.findViewById(R.id.productTitle);
            price = (TextView) itemView.findViewById(R.id.productPrice);
        }

        // Entry point used by the row click listener
        public static void onProductClicked(MyViewHolder holder, Denominator product, android.view.View v) {
            holder.selectProduct(product, v);
        }

        public void bind(final Denominator d) {

            // The title joins getCurrency with the international price, and the price line joins
            // the originating currency with the selling price, each pair separated by one space.
            title.setText(d.getCurrency() + " " + d.getInternationalPrice());
            price.setText(d.getOriginatingCurrency() + " " + d.getSellingPrice());

            // The selected row gets the opaque ARGB colour below and the others get
            // defaultBackgroundColor as a resource. While a product is selected, d.getProduct()
            // must not be null.
            if (listener.getProduct() != null && d.getProduct().equalsIgnoreCase(listener.getProduct().getProduct())) {
                itemView.setBackgroundColor(0xfff2f2f2);
            } else {
                itemView.setBackgroundResource(R.color.defaultBackgroundColor);
            }
            itemView.setOnClickListener(v -> onProductClicked(this, d, v));
        }

        /*
         * Checking the product price against the balance and selecting the product
         */
        private void selectProduct(Denominator product, android.view.View v) {
            pref = new Prefs(getContext(ProductAdapter.this));

            // Parsed before the balance is checked, so a non-numeric selling price throws
            // NumberFormatException even when no balance is stored.
            float productPrice = Float.parseFloat(product.getSellingPrice());
            String currentBal = getPref(ProductAdapter.this).getBalance();

            // A null or empty balance only shows the connectivity message and selects nothing.
            if (currentBal == null || currentBal.equalsIgnoreCase("")) {
                AppData.showToast(getContext(ProductAdapter.this).getResources().getString(R.string.check_internet_connection), getContext(ProductAdapter.this));
            } else {

                // Only a price strictly greater than the balance is refused. A price of 50.00
                // against a balance of 49.99 fails, while a balance of exactly 50 allows the
                // selection.
                if (productPrice > Float.parseFloat(currentBal)) {
                    AppData.showToast(itemView.getContext().getResources().getString(R.string.balance_insufficient), itemView.getContext());

                } else {

                    // Stored before the rebind so that bind highlights the new row; tab 3 is
                    // requested last.
                    listener.setProduct(product);
                    notifyDataSetChanged();
                    listener.moveToTab(3);
                }
            }
        }

    }

    public static Context getContext(ProductAdapter productAdapter) {
        return productAdapter.context;
    }

    public static Prefs getPref(ProductAdapter productAdapter) {
        return productAdapter.pref;
    }

    public static void setPref(ProductAdapter productAdapter, Prefs prefs) {
        productAdapter.pref = prefs;
    }

}
