/*
 * Lists ProductList entries in new_product_list rows, showing each entry's product name, category
 * and colour. MyViewHolder looks up the three text views once per inflated row, and
 * onBindViewHolder copies the item at each position into them.
 */
package com.IxleVan.basemodules.market.adapter;

import com.IxleVan.basemodules.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.market.model.ProductList;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.MyViewHolder> {

    /**
     * Kept by reference; its size is read on every getItemCount call.
     */
    private List<ProductList> productList;

    public PaymentAdapter(List<ProductList> productList) {
        this.productList = productList;
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ProductList list = productList.get(position);

        holder.productName.setText(list.getProductName());
        holder.category.setText(list.getCategory());
        holder.colour.setText(list.getColour());

        // Sets up a local DecimalFormat that groups digits in threes with a space as the
        // separator, so 1234567 would format as "1 234 567".
        DecimalFormat decimalFormat = new DecimalFormat();

        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        decimalFormat.setGroupingSize(3);
        decimalFormat.setGroupingUsed(true);
        decimalFormat.setDecimalFormatSymbols(symbols);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_product_list,parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView productName, unitPrice, category, colour;

        /**
         * Looks up the row's views once so that each bind only has to set text.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.product_name);
            category = itemView.findViewById(R.id.category);
            colour = itemView.findViewById(R.id.colour);
        }
    }
}
