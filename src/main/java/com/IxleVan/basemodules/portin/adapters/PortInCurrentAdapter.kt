/*
 * Lists network operators, each with an icon loaded from a URL, a name and a selected mark.
 * onBindViewHolder passes each PortInOperators entry to MyViewHolder.bind, which loads the icon
 * through Picasso and sets the text. There is no dialog and no setFilteredList: myList is only
 * read here. A tap just forwards the operator and its position to PortInOperatorSelection, and the
 * check mark changes only when the list is rebound from outside this class.
 */
package com.IxleVan.basemodules.portin.adapters

import imaging.ImageTransformation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.portin.PortInOperators
import com.IxleVan.basemodules.portin.listeners.PortInOperatorSelection
import com.squareup.picasso.Picasso

/** This Adapter shows the network operators as a selectable list with their icons.*/

class PortInCurrentAdapter(
    var myList: List<PortInOperators>,
    var context: Context,
    var listener: PortInOperatorSelection
) : RecyclerView.Adapter<PortInCurrentAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(myList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(context)
        // This uses its own row layout, view_port_in_current_items, which holds the icon, name and
        // check mark views found below.
        val view = inflater.inflate(R.layout.view_port_in_current_items, parent, false)
        return MyViewHolder(view)
    }

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        private val textViewNetworkName: TextView = view.findViewById(R.id.textViewNetworkName)
        private val imageViewIcon: ImageView = view.findViewById(R.id.imageViewIcon)
        private val imageViewSelected: ImageView = view.findViewById(R.id.imageViewSelected)

        /** Binds each item according to its position inside the list*/
        fun bind(item: PortInOperators, position: Int) {
            // Both branches are needed because recycled rows keep the visibility set by their
            // previous item.
            if (item.userSelection) {
                imageViewSelected.visibility = View.VISIBLE
            } else {
                imageViewSelected.visibility = View.GONE
            }
            // noFade makes the loaded icon appear without Picasso's fade-in animation.
            val requestCreator = Picasso.get()
                .load(item.iconUrl)
                .noFade()
            // The transformation is added before into, which starts the load into imageViewIcon;
            // adding it afterwards would not affect this request.
            requestCreator.transform(ImageTransformation())
            requestCreator.into(imageViewIcon)
            textViewNetworkName.text = item.opName

            // No dialog is dismissed here. The listener is the only reaction to a tap.
            view.setOnClickListener {
                listener.userSelection(item, position)
            }
        }
    }
}
