/*
 * Backs a dialog list of Suburb rows built from the shared view_list_port_in layout.
 * MyViewHolder.bind writes each suburb's name and shows the check mark only for entries whose
 * userSelection is true. A tap closes the dialog and reports the suburb and its index to
 * PortInSuburbListener.suburbSelected. setFilteredList lets a search narrow the list: it swaps in
 * the new list and triggers a full redraw.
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
import com.IxleVan.basemodules.portin.fragments.Suburb
import com.IxleVan.basemodules.portin.listeners.PortInSuburbListener

/** This adapter is used when selecting a suburb from a list shown in a dialog. */

class PortInSuburbAdapter(
    var suburbList: List<Suburb>,
    var context: Context,
    var listener: PortInSuburbListener,
    var dialog: Dialog
) : RecyclerView.Adapter<PortInSuburbAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return suburbList.size
    }

    /** Sets filtered list and notifies the adapter which will refresh items list*/
    fun setFilteredList(filteredList: List<Suburb>) {
        // The stored reference changes, so later counts and bound positions index into
        // filteredList. An empty filtered list leaves zero rows.
        this.suburbList = filteredList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(suburbList[position], position)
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
        fun bind(item: Suburb, position: Int) {
            // Each bind must set visibility both ways, since a recycled row may still show a check
            // mark from another suburb.
            if (item.userSelection) {
                imageViewSelected.visibility = View.VISIBLE
            } else {
                imageViewSelected.visibility = View.GONE
            }
            textViewName.text = item.name

            // The item and position are fixed when the row is bound. The dialog is dismissed
            // before suburbSelected is called.
            view.setOnClickListener {
                dialog.dismiss()
                listener.suburbSelected(item, position)
            }
        }
    }
}
