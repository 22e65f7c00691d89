/*
 * Lists port-in ID types as selectable rows inside a dialog. Each row shows the type text, plus a
 * marker when its userSelection flag is set. Tapping a row closes the dialog first and then
 * reports the item and its position to the PortInTitleListener.
 */
package com.IxleVan.basemodules.portin.adapters

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.portin.PortInIdType
import com.IxleVan.basemodules.portin.listeners.PortInTitleListener

class PortInTitleAdapter(
    var myList: List<PortInIdType>,
    var context: Context,
    var listener: PortInTitleListener,
    var dialog: Dialog) : RecyclerView.Adapter<PortInTitleAdapter.MyViewHolder>() {

    override fun getItemCount() = myList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = myList[position]
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.card_view_airtime_title_selection,
            parent, false
        )
        return MyViewHolder(view)

    }

    /**
     * Looks up its child views once, at construction, so each bind only reassigns their content.
     */
    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        private val textViewName = view.findViewById<TextView>(R.id.textViewText)
        private val imageViewSelected = view.findViewById<ImageView>(R.id.imageViewSelected)

        fun bind(item: PortInIdType, position: Int) {

            // Both branches are set because a recycled holder may still show the marker from an
            // earlier item.
            if (item.userSelection) {
                imageViewSelected.visibility = VISIBLE
            } else {
                imageViewSelected.visibility = GONE
            }

            textViewName.text = item.types

            view.setOnClickListener {
                dismissAndSelect(item, position)
            }
        }

        /**
         * Dismissal happens before the callback, so the listener runs with the dialog already
         * closed.
         */
        private fun dismissAndSelect(item: PortInIdType, position: Int) {
            dialog.dismiss()
            listener.titleSelected(item, position)
        }
    }
}
