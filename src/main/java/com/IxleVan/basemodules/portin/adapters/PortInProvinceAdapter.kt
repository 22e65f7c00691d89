/*
 * Lists provinces in a dialog, but each row is a PortInIdType, the same model the ID picker uses,
 * so the label comes from its types field. Rows use view_list_port_in. bind sets the check mark
 * from userSelection and, on a tap, dismisses the dialog and then calls
 * PortInProvinceListener.provinceSelected with the item and its index. myList is never replaced
 * inside this class.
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
import com.IxleVan.basemodules.portin.listeners.PortInProvinceListener

/** This adapter is used when selecting a province from a list shown in a dialog.*/

class PortInProvinceAdapter(
    var myList: List<PortInIdType>,
    var context: Context,
    var listener: PortInProvinceListener,
    var dialog: Dialog
) : RecyclerView.Adapter<PortInProvinceAdapter.MyViewHolder>() {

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
            // The GONE branch clears a mark that a reused row may carry over from a previously
            // bound selected province.
            if (item.userSelection) {
                imageViewSelected.visibility = View.VISIBLE
            } else {
                imageViewSelected.visibility = View.GONE
            }
            // Provinces reuse PortInIdType, so the displayed name is read from types.
            textViewName.text = item.types

            // The captured position indexes into myList. Dismissing first means the dialog is
            // already closing when the listener runs.
            view.setOnClickListener {
                dialog.dismiss()
                listener.provinceSelected(item, position)
            }
        }
    }
}
