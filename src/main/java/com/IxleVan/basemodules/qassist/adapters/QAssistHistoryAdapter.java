/*
 * Fills a RecyclerView with QAssist transaction history rows, one QAssistTransactions per
 * position, using a single row layout that holds two sections. The adapter inflates each row and
 * hands binding to MyViewHolder, which caches the row's views once. bind shows either the
 * activation section or the payment section, chosen by the transaction type text. Amount strings
 * are parsed as floats and formatted through Helper before display. The list passed to the
 * constructor is kept by reference, so the row count follows its current size.
 */
package com.IxleVan.basemodules.qassist.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.qassist.models.QAssistTransactions;

import java.util.ArrayList;
import java.util.List;

public class QAssistHistoryAdapter extends RecyclerView.Adapter<QAssistHistoryAdapter.MyViewHolder> {
    private Context ctx;
    private LayoutInflater inflater;
    private List<QAssistTransactions> qAssistHistoryList;

    // data is passed into the constructor
    public QAssistHistoryAdapter(Context context, ArrayList<QAssistTransactions> qAssistHistoryList) {
        // The caller's list is stored as given, so later changes to it are visible here once the
        // RecyclerView is told the data changed.
        this.qAssistHistoryList = qAssistHistoryList;
        this.inflater = LayoutInflater.from(context);
        this.ctx = context;
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.qassist_history_item, parent, false);
        return new MyViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A position past the end of the list throws from List.get, so the list must not shrink
        // without a matching notify call.
        holder.bind(qAssistHistoryList.get(position), position);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return qAssistHistoryList.size();
    }

    @Override
    public long getItemId(final int position) {
        // Defers to RecyclerView.Adapter, which returns NO_ID unless stable ids are set up
        // elsewhere.
        return super.getItemId(position);
    }

    // stores and recycles views as they are scrolled off screen
    public class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView textViewQAssistActivatedDate,textViewQAssistActivatedTitle,
                textViewQAssistActivatedAmount,textViewQAssistAmount,textViewActivationFee,
                textViewQAssistPaymentDate,textViewQAssistPaymentTitle,textViewQAssistPaymentAmount,
                textViewQAssistOutstandingBalanceAmount;
        ConstraintLayout layoutQAssistActivation, layoutQAssistPayment;
        public MyViewHolder(View itemView) {
            super(itemView);

            this.view = itemView;

            // The lookups run once per holder and not once per bind, which is what makes recycling
            // cheap.
            textViewQAssistActivatedDate = (TextView) itemView.findViewById(R.id.textViewQAssistActivatedDate);
            textViewQAssistActivatedTitle = (TextView) itemView.findViewById(R.id.textViewQAssistActivatedTitle);
            textViewQAssistActivatedAmount = (TextView) itemView.findViewById(R.id.textViewQAssistActivatedAmount);
            textViewQAssistAmount = (TextView) itemView.findViewById(R.id.textViewQAssistAmount);
            textViewActivationFee = (TextView) itemView.findViewById(R.id.textViewActivationFee);
            layoutQAssistActivation = (ConstraintLayout) itemView.findViewById(R.id.layoutQAssistActivated);

            textViewQAssistPaymentDate = (TextView) itemView.findViewById(R.id.textViewQAssistPaymentDate);
            textViewQAssistPaymentTitle = (TextView) itemView.findViewById(R.id.textViewQAssistPaymentTitle);
            textViewQAssistPaymentAmount = (TextView) itemView.findViewById(R.id.textViewQAssistPaymentAmount);
            textViewQAssistOutstandingBalanceAmount = (TextView) itemView.findViewById(R.id.textViewQAssistOutstandingBalanceAmount);
            layoutQAssistPayment = (ConstraintLayout) itemView.findViewById(R.id.layoutQAssistPayment);

            // Set once at creation, so the selected state carries over to every transaction that
            // is later bound to this recycled view.
            itemView.setSelected(true);
        }

        public void bind(final QAssistTransactions QAssistTransactions, int position) {

            QAssistTransactions.getTransactionType();

            // The comparison ignores case, so "qassist activated" also matches. A null type
            // throws. A type matching neither string changes neither section, so the row keeps
            // whatever a previous bind left in it.
            if(QAssistTransactions.getTransactionType().equalsIgnoreCase("QAssist Activated")) {

                // Both sections live in one layout, and hiding the other one with GONE also
                // removes its space from the row.
                layoutQAssistActivation.setVisibility(View.VISIBLE);
                layoutQAssistPayment.setVisibility(View.GONE);

                textViewQAssistActivatedDate.setText(QAssistTransactions.getTransactionDate());
                textViewQAssistActivatedTitle.setText(QAssistTransactions.getTransactionType());

                // Amounts arrive as strings. For example, "1250.5" parses to 1250.5f before
                // formatting. Non-numeric text throws NumberFormatException and a null amount
                // throws NullPointerException, either of which fails the bind.
                textViewQAssistActivatedAmount.setText(Helper.getFormattedPrice(Float.parseFloat(QAssistTransactions.getTransactionAmount())));
                textViewQAssistAmount.setText(Helper.getFormattedPrice(Float.parseFloat(QAssistTransactions.getQassistAmount())));
                textViewActivationFee.setText(Helper.getFormattedPrice(Float.parseFloat(QAssistTransactions.getActivationFee())));

            } else if(QAssistTransactions.getTransactionType().equalsIgnoreCase("QAssist Payment")) {

                // The visibility is set again on every bind because a recycled holder may have
                // last shown an activation row.
                layoutQAssistPayment.setVisibility(View.VISIBLE);
                layoutQAssistActivation.setVisibility(View.GONE);

                textViewQAssistPaymentDate.setText(QAssistTransactions.getTransactionDate());
                textViewQAssistPaymentTitle.setText(QAssistTransactions.getTransactionType());

                textViewQAssistPaymentAmount.setText(Helper.getFormattedPrice(Float.parseFloat(QAssistTransactions.getTransactionAmount())));
                // Payment rows show the outstanding balance in place of the QAssist amount and
                // activation fee that activation rows show.
                textViewQAssistOutstandingBalanceAmount.setText(Helper.getFormattedPrice(Float.parseFloat(QAssistTransactions.getOutstandingBalance())));
            }
        }
    }

}
