/*
 * Shows PortInCountry entries as rows in a dialog list, using the same view_list_port_in row
 * layout as the other pickers. MyViewHolder.bind writes the country name and shows the check mark
 * only when userSelection is true. A tap dismisses the dialog first and then calls
 * PortInCountryListener.countrySelected with the item and its index. setFilteredList replaces
 * countryList and refreshes everything, so the count and indexes always describe the most recently
 * set list.
 */
package com.IxleVan.basemodules.portin.adapters

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.portin.listeners.PortInCountryListener
import com.IxleVan.basemodules.portin.models.PortInCountry

/** This Adapter is used when selecting a country from a list shown in a dialog.*/

class PortInCountryAdapter(
    var countryList: List<PortInCountry>,
    var context: Context,
    var listener: PortInCountryListener,
    var dialog: Dialog
) : RecyclerView.Adapter<PortInCountryAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return countryList.size
    }

    /** Sets filtered list and notifies the adapter which will refresh items list*/
    fun setFilteredList(filteredList: List<PortInCountry>) {
        // After a filter, position 0 is the first matching country, not the first country of the
        // full list.
        this.countryList = filteredList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(countryList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_list_port_in, parent, false)
        return MyViewHolder(view)
    }

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        private val textViewName: TextView = view.findViewById(R.id.textViewName)
        private val imageViewSelected: ImageView = view.findViewById(R.id.imageViewSelected)

        /** Binds each item according to its position inside the list*/
        fun bind(item: PortInCountry, position: Int) {
            // Because views are reused, the check mark is explicitly hidden here. Skipping this
            // would let a previous row's mark show on this country.
            if (item.userSelection) {
                imageViewSelected.visibility = View.VISIBLE
            } else {
                imageViewSelected.visibility = View.GONE
            }
            textViewName.text = item.name

            // The listener gets the position captured during this bind, which indexes into
            // countryList as it stood then.
            view.setOnClickListener {
                dialog.dismiss()
                listener.countrySelected(item, position)
            }
        }
    }
}
