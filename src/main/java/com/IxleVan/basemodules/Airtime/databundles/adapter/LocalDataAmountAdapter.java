/*
 * Shows a list of local data products as selectable rows and reports a tap to a listener with the
 * product and its position. A row is greyed out and disabled when its cost price is above the
 * balance stored in Prefs. The adapter keeps the list reference it is given, and all holders share
 * the same Prefs, Context and listener. bind reads the balance again on every call, so a changed
 * balance appears when rows are rebound. If the balance text cannot be parsed as a float, every
 * bound row is disabled. A toast is shown only while LocalDataAmountMessage reports that none has
 * been sent yet.
 */
package com.IxleVan.basemodules.Airtime.databundles.adapter;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.Airtime.databundles.LocalDataAmountListener;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataAmountMessage;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataProduct;
import com.IxleVan.basemodules.utils.Prefs;

import java.util.List;

public class LocalDataAmountAdapter extends RecyclerView.Adapter<LocalDataAmountAdapter.MyViewHolder> {

    private final Context context;
    /**
     * Stored by reference and read directly by getItemCount and onBindViewHolder. Changes made to
     * this list by its owner show only after the adapter is notified.
     */
    private final List<LocalDataProduct> localDataProductList;
    private final LayoutInflater inflater;
    private final LocalDataAmountListener listener;
    private final Prefs prefs;


    public LocalDataAmountAdapter(Context context, List<LocalDataProduct> localDataProductList, Prefs prefs, LocalDataAmountListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.localDataProductList = localDataProductList;
        this.prefs = prefs;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return localDataProductList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The position is captured at bind time and handed to the click listener together with the
        // product.
        holder.bind(localDataProductList.get(position), position);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = inflater.inflate(R.layout.data_amount_item, parent, false);
        return new MyViewHolder(view, prefs, context, listener);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final ImageView imageViewSelected;
        private final TextView textViewDataAmount;
        private final TextView textViewRetailPrice;
        private final TextView textViewCostPrice;
        private final TextView textViewErrorMsg;
        private final TextView textViewCostTitle;
        private final Prefs prefs;
        private final Context context;
        private final LocalDataAmountListener listener;

        public MyViewHolder(View itemView, Prefs p, Context context, LocalDataAmountListener listener) {
            super(itemView);
            prefs = p;
            view = itemView;
            this.context = context;
            this.listener = listener;

            textViewDataAmount = itemView.findViewById(R.id.text_view_data_amount);
            textViewRetailPrice = itemView.findViewById(R.id.tv_retail_price);
            textViewCostPrice = itemView.findViewById(R.id.tv_cost_price);
            textViewErrorMsg = itemView.findViewById(R.id.text_view_error_msg);
            textViewCostTitle = itemView.findViewById(R.id.cost_tile);
            imageViewSelected = itemView.findViewById(R.id.iv_selected);
        }

        /**
         * Greys every text field. This is the only visual cue for a disabled row apart from the
         * error message view.
         */
        private void disableView() {
            textViewDataAmount.setTextColor(ContextCompat.getColor(context, R.color.colorTextGrey400));
            textViewRetailPrice.setTextColor(ContextCompat.getColor(context, R.color.colorTextGrey400));
            textViewCostPrice.setTextColor(ContextCompat.getColor(context, R.color.colorTextGrey400));
            textViewCostTitle.setTextColor(ContextCompat.getColor(context, R.color.colorTextGrey400));
        }

        /**
         * Restores the normal colours. Recycled holders may arrive greyed, so the enabled path
         * must set every colour that disableView changed.
         */
        private void enableView() {
            textViewDataAmount.setTextColor(ContextCompat.getColor(context, R.color.colorGreen6));
            textViewRetailPrice.setTextColor(ContextCompat.getColor(context, R.color.colorTextGrey));
            textViewCostPrice.setTextColor(ContextCompat.getColor(context, R.color.colorTextGrey));
            textViewCostTitle.setTextColor(ContextCompat.getColor(context, R.color.colorTextGrey));
        }

        public void bind(final LocalDataProduct mResponse, int position) {

            if (!prefs.getBalance().isEmpty() || prefs.getBalance() != null) {

                if (mResponse.isUserSelection())
                    imageViewSelected.setVisibility(View.VISIBLE);
                else
                    imageViewSelected.setVisibility(View.GONE);

                // Built as "R", a space, then the cost price as Java string concatenation renders
                // it.
                String cost = "R" + " " + mResponse.getCostPrice();
                textViewDataAmount.setText(mResponse.getDisplayName());
                textViewCostPrice.setText(cost);

                // To check the balance of the customer against the cost of the data amount.
                try {
                    // Parsed on every bind. Example: with a balance of "50", a product costing 60
                    // is disabled and shows the error message. A product costing exactly 50 stays
                    // enabled, because the test is strictly greater-than.
                    float balance = Float.parseFloat(prefs.getBalance());
                    if (mResponse.getCostPrice() > balance) {
                        textViewErrorMsg.setVisibility(View.VISIBLE);
                        // Both branches set visibility, enabled and clickable state and colours,
                        // because a recycled holder keeps whatever the previous product left.
                        view.setEnabled(false);
                        view.setClickable(false);
                        disableView();
                    } else {
                        textViewErrorMsg.setVisibility(View.GONE);
                        view.setEnabled(true);
                        view.setClickable(true);
                        enableView();
                    }
                } catch (NumberFormatException numberFormatException) {
                    // The flag is read and set through static calls on LocalDataAmountMessage, so
                    // the toast appears once across all rows instead of once per bound row.
                    if (!LocalDataAmountMessage.isErrorMessageSent()) {
                        Toast.makeText(context, "There was an error loading your balance. Please re-try the process", Toast.LENGTH_SHORT).show();
                        LocalDataAmountMessage.setErrorMessageSent(true);
                    }
                    textViewErrorMsg.setVisibility(View.VISIBLE);
                    view.setEnabled(false);
                    view.setClickable(false);
                    disableView();
                }
            }

            // Set on every bind, including disabled rows. A disabled view does not turn touches
            // into clicks, so the balance check decides whether tapping reaches the listener.
            view.setOnClickListener(v -> listener.onLocalDataItemSelected(mResponse, position));
        }
    }
}
