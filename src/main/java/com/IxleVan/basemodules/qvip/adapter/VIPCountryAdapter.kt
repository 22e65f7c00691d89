/*
 * Shows countries in a RecyclerView, one row per CountryModel, with its name, a flag image and a
 * checkmark when it is selected. The whole list is replaced through setFilteredList, and each row
 * tap goes to the VIPCountryListener. The adapter keeps no selection state: the checkmark reads
 * item.selected, so callers set that flag and then refresh the list.
 */
package com.IxleVan.basemodules.qvip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.KotlinHelper
import com.IxleVan.basemodules.qvip.contract.VIPCountryListener
import com.IxleVan.basemodules.qvip.model.CountryModel
import com.squareup.picasso.Picasso

class VIPCountryAdapter(
    private var countryList: List<CountryModel>,
    var context: Context,
    var listener: VIPCountryListener

) :
    RecyclerView.Adapter<VIPCountryAdapter.MyViewHolder>() {
    override fun getItemCount(): Int {
        return countryList.size
    }

    /**
     * Replaces the whole list and redraws every row, so positions reported afterwards index into
     * this new list, not the unfiltered one.
     */
    fun setFilteredList(filteredList: List<CountryModel>) {
        this.countryList = filteredList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(countryList[position],position)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater =
            LayoutInflater.from(context).inflate(R.layout.item_vip_bottom_sheet, parent, false)
        return MyViewHolder(inflater)
    }

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private val textViewName: TextView = view.findViewById(R.id.textViewCountryName)
        private val imageViewSelected: ImageView = view.findViewById(R.id.imageViewCountrySelected)
        private val imageCountry: ImageView = view.findViewById(R.id.imageViewCountry)
        fun bind(item: CountryModel,position:Int) {
            // Both branches set visibility because holders are recycled. Without the else branch,
            // a reused row would keep a stale checkmark.
            if (item.selected) {
                imageViewSelected.visibility = View.VISIBLE
            } else {
                imageViewSelected.visibility = View.GONE
            }
            imageCountry.visibility=View.VISIBLE
            textViewName.text = item.countryName
            val flag= KotlinHelper.getCountryFlagUrl(item.countryName)
            // With no flag URL the placeholder is set directly. Otherwise Picasso loads the URL
            // and shows the same placeholder if the load fails.
            if(flag!=null){
                Picasso.get()
                    .load(flag)
                    .error(R.drawable.ic_placeholder_image)
                    .into(imageCountry)
            }
            else{
                imageCountry.setImageResource(R.drawable.ic_placeholder_image)
            }

            // Captures the item and position from this bind. For example, tapping the third row of
            // a filtered list reports position 2 of that filtered list.
            view.setOnClickListener {
                listener.onCountrySelected(item,position)
            }

        }

    }
}
