/*
 * Turns product attributes into a flat list of colour options and shows each option as a name plus
 * a tinted swatch. The list is built once in the constructor into a new ArrayList, so later
 * changes to the attributes list are not reflected. On bind, each holder reports its option
 * through onProductReceived and highlights itself if it is the selected position. On click, a
 * holder records the new selection, redraws the rows and reports the option through
 * onProductVariantClicked.
 */
package com.IxleVan.basemodules.market.adapter;

import logging.AppLogger;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.market.qmart.client.modelV2.SpecialsAttributes;
import com.IxleVan.basemodules.market.qmart.client.modelV2.SpecialsOptions;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.MyViewHolder> {

    private List<SpecialsAttributes> attributes;
    private List<SpecialsOptions> listOfColors;
    private final OnItemClickListener listener;
    private LayoutInflater inflater;
    /**
     * Adapter position of the highlighted swatch. The value -1 means none, so no row matches until
     * the first click.
     */
    private int mSelectedItem = -1;

    public ColorAdapter(Context ctx, List<SpecialsAttributes> attributes, OnItemClickListener listener) {
        this.listener = listener;
        this.attributes = attributes;
        inflater = LayoutInflater.from(ctx);
        listOfColors = processColorList();
    }

    /**
     * A null attributes list yields an empty list, so the adapter shows zero rows.
     */
    private List<SpecialsOptions> processColorList(){
        List<SpecialsOptions> legendList = new ArrayList<>();
        if (attributes != null) {
            for (SpecialsAttributes specialsAttributes : attributes) {

                // Only attributes with a non-empty option list and a non-null stock value
                // contribute, and their options are appended in order. For example, qualifying
                // attributes with 2 and 3 options give 5 rows.
                if (specialsAttributes.getOptions() != null && specialsAttributes.getOptions().size() !=0 && specialsAttributes.getStockAvailable()!=null) {
                    List<SpecialsOptions> tempList = new ArrayList<>();
                    tempList.addAll(specialsAttributes.getOptions());
                    legendList.addAll(tempList);
                }
            }
        }
        return legendList;
    }
    // Gets the number of colors in the list
    @Override
    public int getItemCount() {
        listOfColors.size();
        return listOfColors.size();
    }
    //This method will be called when bind view to item
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        listOfColors.size();
        holder.bind(listOfColors.get(position), position);
    }
    // This method will be called for create ViewHolder
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.color_product_item, parent, false);
        return new MyViewHolder(view,listener);
    }
        public class MyViewHolder extends RecyclerView.ViewHolder  {
            private OnItemClickListener listener;
            private TextView colorName;
            private SpecialsOptions color;
            private ImageView imageView;

            public MyViewHolder(View view, OnItemClickListener listener) {
                super(view);

                this.listener = listener;
                colorName = view.findViewById(R.id.color_name);
                imageView = view.findViewById(R.id.color_item);
                imageView.setSelected(true);
            }

            void onColorItemClick(int position, View view) {
                color.toString();
                try{
                    // Stores the clicked row's current adapter position, then invalidates the rows
                    // so that bind re-evaluates the highlight. The clicked row gets the blue
                    // background and every other row gets white. Exceptions thrown by the listener
                    // or the notifications are logged rather than rethrown.
                    mSelectedItem = getAdapterPosition();
                    notifyItemRangeChanged(0, listOfColors.size());
                    listener.onProductVariantClicked(color, position);
                    notifyDataSetChanged();
                    notifyDataSetChanged();
                }catch (Exception ex){
                    AppLogger.d("Issue","colorClick" + ex.toString());
                }
            }

            public void bind(final SpecialsOptions color, final int position) {
                this.color = color;
                if (this.color.getName() != null) {
                    colorName.setText(this.color.getName());
                }
                if (this.color.getCode() != null) {
                    try {
                        // Color.parseColor throws on codes it cannot parse. In that case the
                        // swatch's colour filter is left unchanged and the code is logged.
                        int colorInt = Color.parseColor(this.color.getCode());
                        imageView.setColorFilter(colorInt);
                    }catch(Exception e){
                        AppLogger.d(ColorAdapter.class.getName(), "failed to parse " + this.color.getCode());
                    }
                }

                // This runs on every bind, including the rebinds that follow each click, so the
                // listener can receive the same option many times.
                listener.onProductReceived(this.color);

                if (getAdapterPosition() == mSelectedItem) {
                    imageView.setBackgroundResource(R.drawable.calendar_blue_background);
                }else{
                    imageView.setBackgroundResource(R.color.white);
                }
                // The position passed to the listener is captured at bind time, while the
                // highlight uses getAdapterPosition read at click time.
                itemView.setOnClickListener(view -> onColorItemClick(position, view));
            }
        }

        // color item interface
        public interface OnItemClickListener {
            void onProductVariantClicked(SpecialsOptions color, int position);
            void onProductReceived(SpecialsOptions color);
        }
    }
