/*
 * Presents PortInIdType entries as rows in a dialog list, using the view_list_port_in row.
 * MyViewHolder.bind shows each entry's types text and a check mark driven by userSelection. A tap
 * dismisses the dialog and then hands the entry and its position to PortInIdListener.idSelected.
 * There is no filtering method, so myList is shown exactly as it was given.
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
import com.IxleVan.basemodules.portin.PortInIdType
import com.IxleVan.basemodules.portin.listeners.PortInIdListener

/** This adapter is used when selecting ID types from a list shown in a dialog.*/

class PortInIdAdapter(
    var myList: List<PortInIdType>,
    var context: Context,
    var listener: PortInIdListener,
    var dialog: Dialog
) : RecyclerView.Adapter<PortInIdAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(myList[position], position)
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
        fun bind(item: PortInIdType, position: Int) {
            // Recycled views keep their last visibility, so the mark is explicitly hidden for
            // unselected entries.
            if (item.userSelection) {
                imageViewSelected.visibility = View.VISIBLE
            } else {
                imageViewSelected.visibility = View.GONE
            }
            // The row label comes from the types field.
            textViewName.text = item.types

            // The dialog closes before the listener call, and the position is the index into
            // myList at bind time.
            view.setOnClickListener {
                dialog.dismiss()
                listener.idSelected(item, position)
            }
        }
    }
}
