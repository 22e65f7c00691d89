/*
 * Shows airtime options in a RecyclerView and reports the tapped option to an
 * OnAirtimeSelectedListener. Each bind styles the row, sets a title and an icon, and attaches a
 * click lambda. The lambda calls the holder's static entry point, which forwards to the adapter's
 * listener with the option and the position captured at bind time. The option list is held by
 * reference, so edits to it made elsewhere show up only after the adapter is notified.
 */
package com.IxleVan.basemodules.Airtime.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.Airtime.model.AirtimeOption;
import com.IxleVan.basemodules.R;

import java.util.List;

public class SelectAirtimeAdapter  extends RecyclerView.Adapter<SelectAirtimeAdapter.MyViewHolder>{
    private LayoutInflater inflater;
    private List<AirtimeOption> airtimeOptionList;

    /**
     * Set once in the constructor and used for every row. Holders reach it through the enclosing
     * adapter, not through their own field.
     */
    private final OnAirtimeSelectedListener listener;
    public interface OnAirtimeSelectedListener{
        void selectAirtime(AirtimeOption airtimeOption,int position);
    }
    public SelectAirtimeAdapter(Context context, OnAirtimeSelectedListener listener, List<AirtimeOption> airtimeOptionList) {
        this.listener = listener;
        this.airtimeOptionList = airtimeOptionList;

        // The inflater is made once from the given context and reused by onCreateViewHolder for
        // every row.
        inflater = LayoutInflater.from(context);

    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder while the
        // list is null.
        return airtimeOptionList != null ? airtimeOptionList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView.Adapter, which returns NO_ID, so items have no stable ids.
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AirtimeOption current = airtimeOptionList.get(position);
        holder.bind(current,position);

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself, while the parent still supplies
        // layout parameters.
        View itemView = inflater.inflate(R.layout.grid_option_custom_layout, parent, false);
        return new MyViewHolder(itemView,listener);
    }
    public  class MyViewHolder extends RecyclerView.ViewHolder  {
        private ImageView icon;
        private TextView airtimeOptionTitle;

        /**
         * The listener argument is not stored. selectOption reads the enclosing adapter's listener
         * field instead.
         */
        public MyViewHolder(View itemView, OnAirtimeSelectedListener listener) {
            super(itemView);
            icon = (ImageView)itemView.findViewById(R.id.menu_icon);
            airtimeOptionTitle = (TextView) itemView.findViewById(R.id.tv_menu);
        }

        // Entry point for the row click listener.
        public static void handleOptionClick(MyViewHolder holder, AirtimeOption currentOption, int pos, View view) {
            holder.selectOption(currentOption, pos, view);
        }

        public void bind(AirtimeOption airtimeOption,int pos) {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.cell_bg));
            airtimeOptionTitle.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.ic_chevron_right_dark, 0);
            // A missing title falls back to a one-based label, so a null title at position 2 shows
            // "Option 3".
            airtimeOptionTitle.setText( airtimeOption.getAirtimeOptionTitle() != null ? airtimeOption.getAirtimeOptionTitle() : "Option " + (pos + 1) );
            airtimeOptionTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_color));
            // getAirtimeIcon must return a drawable resource id, as setImageResource expects.
            icon.setImageResource(airtimeOption.getAirtimeIcon());

            // The click goes back to this holder with the position captured now.
            itemView.setOnClickListener(v -> handleOptionClick(this, airtimeOption, pos, v));
        }
        /**
         * The position passed on is the one bound at bind time, not getAdapterPosition, so it can
         * be stale if rows move before a rebind.
         */
        private void selectOption(AirtimeOption currentOption, int pos, View view) {
            listener.selectAirtime(currentOption,pos);
        }
    }
}
