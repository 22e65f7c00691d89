/*
 * RecyclerView adapter that shows donation options, each as an image and a caption inflated from
 * layout_spruit_option. The constructor copies the given option into a one-item list, and tapping
 * any row reports to the DonationOptionInterface listener without saying which row.
 */
package com.IxleVan.basemodules.donation.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.donation.DonationOptionInterface;
import com.IxleVan.basemodules.donation.model.DonationOptionModel;

import java.util.ArrayList;
import java.util.List;

public class DonationOptionAdapter extends RecyclerView.Adapter<DonationOptionAdapter.OptionViewHolder>
{

   private LayoutInflater inflater;
   private DonationOptionInterface listener;
   /**
    * Holds exactly one entry after construction; nothing in this class adds to it afterwards.
    */
   private List<DonationOptionModel> donationOptionModelList = new ArrayList<>();
   DonationOptionModel model;

   public DonationOptionAdapter(Context context, DonationOptionModel optionModel, DonationOptionInterface
      donationOptionInterface)
   {

      this.inflater = LayoutInflater.from(context);
      this.listener = donationOptionInterface;
      // A new model is built from the option's name and image resource instead of storing the
      // caller's object.
      model = new DonationOptionModel(optionModel.getOptionName(), optionModel.getImageView());
      donationOptionModelList.add(model);

   }

   @Override
   public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
   {
      View root = inflater.inflate(R.layout.layout_spruit_option, parent, false);
      return new OptionViewHolder(root);
   }

   @Override
   public void onBindViewHolder(OptionViewHolder holder, int position)
   {
      holder.bind(donationOptionModelList.get(position));
   }

   @Override
   public int getItemCount()
   {
      // Equivalent to size(): an empty list gives 0 either way.
      return donationOptionModelList.isEmpty() ? 0 : donationOptionModelList.size();
   }

   public class OptionViewHolder extends RecyclerView.ViewHolder
   {
      View view;
      ImageView imageViewOption;
      TextView textViewItemDescription;

      public OptionViewHolder(View root)
      {
         super(root);
         this.view = root;
         imageViewOption = (ImageView) root.findViewById(R.id.image_view_spruit_option);
         textViewItemDescription = (TextView) root.findViewById(R.id.text_view_item_description);
      }

      /**
       * The tapped view and the row position are ignored, so every row triggers the same callback.
       */
      private void onItemClick(View view)
      {
         listener.onItemClicked();
      }

      public void bind(final DonationOptionModel bundle)
      {
         // A null item leaves the holder showing whatever it was last bound to.
         if (bundle == null)
            return;

         imageViewOption.setImageResource(bundle.getImageView());
         textViewItemDescription.setText(bundle.getOptionName());
         // The listener is set again on each bind, replacing the one from a recycled row.
         view.setOnClickListener(this::onItemClick);

      }
   }
}
