/*
 * Fills a RecyclerView with City rows for a list shown in a dialog. onCreateViewHolder inflates
 * the shared view_list_port_in row, and onBindViewHolder passes the City at each position to
 * MyViewHolder.bind, which sets the name and the check mark. Tapping a row closes the dialog and
 * then reports the City and its index to PortInCityListener. setFilteredList swaps the backing
 * list and redraws every row.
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
import com.IxleVan.basemodules.portin.fragments.City
import com.IxleVan.basemodules.portin.listeners.PortInCityListener

/** This adapter is used when selecting a city from a list shown in a dialog. */

class PortInCityAdapter(
    var cityList: List<City>,
    var context: Context,
    var listener: PortInCityListener,
    var dialog: Dialog
) : RecyclerView.Adapter<PortInCityAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return cityList.size
    }

    /** Sets filtered list and notifies the adapter which will refresh items list*/
    fun setFilteredList(filteredList: List<City>) {
        // Only the reference is replaced. From here on, getItemCount and every reported position
        // follow the filtered list: if 3 of 40 cities survive a filter, taps report positions 0 to
        // 2.
        this.cityList = filteredList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(cityList[position], position)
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
        fun bind(item: City, position: Int) {
            // Rows are recycled, so both branches must set visibility. Without the GONE branch, a
            // check mark left by an earlier selected City would stay on an unselected one.
            if (item.userSelection) {
                imageViewSelected.visibility = View.VISIBLE
            } else {
                imageViewSelected.visibility = View.GONE
            }
            textViewName.text = item.name

            // The lambda captures this item and position at bind time. The dialog is dismissed
            // before the listener runs.
            view.setOnClickListener {
                dialog.dismiss()
                listener.citySelected(item, position)
            }
        }
    }
}
